/*
 * Serializable holder for two flags, a selected state and an online state, both false until
 * changed.
 */
package com.lorvibex.study.application;

import java.io.Serializable;

public class CityEntity implements Serializable{
	
	private static final long serialVersionUID = 4108463159693044737L;
	//选中状态 默认为没有选中
	private boolean selected = false;

	//在线状态 默认为不在线
	private boolean enabled = false;


}
