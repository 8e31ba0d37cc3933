/*
 * Serializable post list entry whose counts and times are kept as strings, while good is an int
 * praise flag that starts at 0. Unlike PostDetailInfo, its picary holds plain strings rather than
 * PostImage objects. The no-argument constructor only calls super, so all other fields start null.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Post implements Serializable
{
    public String id;
    public String title;
    public String content;
    public String picture;
    public String nick_name;

    // 帖子来源
    public String type;

    public String type_id;

    public String create_time;
    public String username;
    public String avatarurl;

    public String apply_count;//报名人数
    public String apply_end_time;//报名截至时间
    
    public String read_count;//阅读人数
    public String like_count;//喜欢人数

    // 显示点赞状态：0:未点赞，1：已点赞
    public int good = 0;
    //点赞人数
    public String good_count;

    public String user_id;

    public String circle_name;

    // 评论人数
    public String commnet_count;
    public String circle_id;

    //状态
    public String status;
    
    //图片数量
    public String picnum;
    //多图图集
    public ArrayList<String> picary;
    public Post()
    {
        super();
    }
}
