package com.lorvibex.study.setting;

import org.json.JSONObject;

/**
 * One coin record: what it was for, the amount (a recharge adds, a purchase takes away) and when.
 */
public class CoinRecord {

	private final String title;
	private final String money;
	private final String inputTime;

	public CoinRecord(JSONObject json) {
		this.title = json.optString("title");
		this.money = json.optString("money");
		this.inputTime = json.optString("input_time");
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getInputTime() {
		return inputTime;
	}
}
