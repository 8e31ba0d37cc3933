package com.syritec.lorvibex.bean;

/**
 * Generic response envelope: status fields come from BaseResponse, and result carries the payload
 * of type T.
 */
public class Base<T> extends BaseResponse
{
    public T result;
}
