/*
 * Serializable user profile whose fields are all strings; UserResponse carries a list of them.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class User implements Serializable {
    public String user_id;
    public String nick_name;
    public String sex;
    public String signature;
    public String area;
    public String avatarurl;
    public String background_pic;
}
