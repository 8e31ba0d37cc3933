/*
 * Response carrying a Message list in result and a Post list in post_list.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class MessageResponse extends BaseResponse {
	public ArrayList<Message> result;
	public ArrayList<Post> post_list;
}
