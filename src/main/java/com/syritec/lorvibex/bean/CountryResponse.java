/*
 * Response whose result wraps the country list in a CountryList.
 */
package com.syritec.lorvibex.bean;

public class CountryResponse extends BaseResponse
{
    public CountryList result;
}
