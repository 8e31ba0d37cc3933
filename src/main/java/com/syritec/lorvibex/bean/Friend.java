/*
 * Serializable friend record of string fields, plus the nickname's pinyin and, in sortPy, its
 * first letter.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class Friend implements Serializable {
	public String type;
	public String user_id;
	public String username;
	public String nick_name;
	public String attention_user_id;
	public String avatarurl;
	public String picture;
	/**
	 * 昵称拼音
	 */
	public String pinyin;

	public String sortPy;// 显示数据拼音的首字母
}
