/*
 * Serializable label and text pair for one list row, small enough to travel back to a caller as an
 * Intent extra.
 */
package com.lorvibex.study.master;

import java.io.Serializable;

public class MasterCommonListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String label;
	private String text;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
