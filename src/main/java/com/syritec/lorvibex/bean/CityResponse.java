/*
 * Response whose result wraps the city list in a CityList.
 */
package com.syritec.lorvibex.bean;

public class CityResponse extends BaseResponse
{
    public CityList result;
}
