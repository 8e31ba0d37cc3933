/*
 * Serializable comment record whose fields are all strings except good, the praise flag. The
 * constructor sets good to 0, so a new comment starts unpraised.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class Comment implements Serializable {
	public String id;
	public String status;
	public String content;
	public String avatarurl;
	public String create_time;
	public String username;
	public String nick_name;
	public String type;
	public String user_id;
	public String comment_id;
	public String parent_id;

	public String good_count;
	public String comment_count;
	public String picture;
	// 显示点赞状态：0:未点赞，1：已点赞
	public int good;

	public Comment() {
		super();
		good = 0;
	}
}
