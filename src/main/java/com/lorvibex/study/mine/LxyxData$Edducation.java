package com.lorvibex.study.mine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same code and title shape as Country, parsed with the same id or ct_id fallback.
 */
public class LxyxData$Edducation extends LxyxData$Country
{	
	private static final long serialVersionUID = -4859030327820944206L;

	public LxyxData$Edducation()
	{

	}

	public LxyxData$Edducation(String code,String title)
	{
		this.code=code;
		this.title=title;
	}
	
	public LxyxData$Edducation(JSONObject record) throws JSONException
	{
		super(record);
	}

}
