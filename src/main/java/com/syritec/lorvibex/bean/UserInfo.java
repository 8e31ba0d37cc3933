/*
 * Serializable profile like User with an extra info field; InfoResponse carries one as its result.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class UserInfo implements Serializable
{
    public String user_id;
    public String nick_name;
    public String sex;
    public String info;
    public String area;
    public String avatarurl;
    public String signature;
    public String background_pic;
}
