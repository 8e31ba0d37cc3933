/*
 * Response whose result is a single UserInfo profile.
 */
package com.syritec.lorvibex.bean;

public class InfoResponse extends BaseResponse
{
    public UserInfo result;
}
