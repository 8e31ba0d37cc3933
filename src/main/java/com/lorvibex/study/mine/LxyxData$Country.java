package com.lorvibex.study.mine;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LxyxData$Country implements Serializable
{
	private static final long serialVersionUID = 5845596987434959587L;
	String code, title;

	public LxyxData$Country()
	{

	}

	public LxyxData$Country(String code,String title)
	{
		this.code=code;
		this.title=title;
	}
	/**
	 * The code comes from id when present; ct_id is tried only if reading id throws. title is
	 * required.
	 */
	public LxyxData$Country(JSONObject record) throws JSONException
	{
		try {
			code = record.getString("id");
		} catch (Exception e) {
			code = record.getString("ct_id");
		}
		title = record.getString("title");
	}

}
