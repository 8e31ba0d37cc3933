/*
 * Response whose result is a single LoginUser.
 */
package com.syritec.lorvibex.bean;

public class LoginResponse extends BaseResponse
{
    public LoginUser result;
}
