package com.syritec.lorvibex.bean;

/**
 * Status fields shared by every typed response; all three are kept as strings.
 */
public class BaseResponse2
{
	public String isValid;
	public String mycode;
	public String errorMsg;
}
