package com.syritec.lorvibex.bean;

/**
 * Response envelope whose result is a single user profile.
 */
public class InfoResponse extends BaseResponse2
{
    public UserInfo result;
}
