/*
 * Status fields shared by the response types that extend it.
 */
package com.syritec.lorvibex.bean;

public class BaseResponse
{
	public String isValid;
	public String mycode;
	public String errorMsg;
}
