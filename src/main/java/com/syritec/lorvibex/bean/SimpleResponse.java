package com.syritec.lorvibex.bean;

/**
 * Flat response with its own status, ac and msg; it does not extend BaseResponse.
 */
public class SimpleResponse {
	public int status;
	public String ac;
	public String msg;	
}
