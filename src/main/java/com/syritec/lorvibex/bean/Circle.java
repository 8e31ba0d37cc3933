/*
 * A serializable circle record that can also stand for a group heading: the one-argument
 * constructor sets mIsGroup to true and stores the name in mGroupName, while the no-argument
 * constructor leaves them false and null.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class Circle implements Serializable
{
    public String id;
    public String title;
    public String description;
    public String logo;
    public String member_count;
    public String post_count;
    
    //消息 已读or未读
    public String is_read;
    //消息 阅读数
    public String read_sum;
    
    public String status;
    
    // 标识圈子所属组
    public boolean mIsGroup = false;
    public String mGroupName = null;
    
    public Circle(){}
    public Circle(String name)
    {
        mIsGroup = true;
        mGroupName = name;
    }
}
