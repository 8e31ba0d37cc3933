/*
 * Holds three integer fee amounts for a university and fills them from a JSON object; it is
 * Serializable, so it can be placed in an Intent extra.
 */
package com.lorvibex.study.university;

import java.io.Serializable;

import org.json.JSONObject;

public class UniversityFeeEntity implements Serializable{
	private static final long serialVersionUID = -6212105104448959295L;
	private int sundry;
	private int board;
	private int application;
	public int getSundry() {
		return sundry;
	}
	public void setSundry(int sundry) {
		this.sundry = sundry;
	}
	public int getBoard() {
		return board;
	}
	public void setBoard(int board) {
		this.board = board;
	}
	public int getApplication() {
		return application;
	}
	public void setApplication(int application) {
		this.application = application;
	}
	/**
	 * optInt yields 0 for a missing or non-numeric key, so an absent fee reads as 0 instead of
	 * throwing. It returns this, so the call can be chained after construction.
	 */
	public UniversityFeeEntity fromJson(JSONObject json) {
		setSundry(json.optInt("sundry"));
		setBoard(json.optInt("board"));
		setApplication(json.optInt("application"));
		return this;
	}
}
