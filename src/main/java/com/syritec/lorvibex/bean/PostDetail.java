/*
 * Serializable detail payload: the post itself in schary plus its comment_list; PostDetailActivity
 * reads schary.id for praise and comment requests.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDetail implements Serializable {
	public String user_id;
	public String id;
	// 帖子来源
	public String type;
	public PostDetailInfo schary;
	public ArrayList<Comment> comment_list;
}
