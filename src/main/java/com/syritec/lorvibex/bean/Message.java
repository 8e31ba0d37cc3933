package com.syritec.lorvibex.bean;

import java.io.Serializable;

/**
 * Message entry; read and is_read both record read state, and counts are strings.
 */
public class Message implements Serializable {
	//消息 类型
	public String type;
	
	public String to_user_id;
	public String username;
	public String msgtime;
	
	//用户头像
	public String user_img;
	public String count;
	public String nick_name;
	//消息 标题
	public String title;
	//消息 内容
	public String content;
	public String id;
	
	//消息 已读or未读
	public String read;
	//消息 已读or未读
	public String is_read;
	//消息 阅读数
	public String read_sum;
	
	public String pic;
	
	public String sys_status;
	public String target_id;
}
