/*
 * Serializable login account record; CircleActivity saves it into its instance state and restores
 * it to SessionManager, and PostDetailActivity sends its user_id.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class LoginUser implements Serializable
{
    public String user_id;
    public String ease_user;
    public String ease_pass;
    public String nick_name;
    public String username;
    public String avatar;
    public String sex;
    public String mobile;
    public String usertype;
    public String role;
}
