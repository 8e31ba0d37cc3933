package com.syritec.lorvibex.bean;

/**
 * Generic response envelope: status fields come from BaseResponse2, and result carries the payload
 * of type T.
 */
public class Base<T> extends BaseResponse2
{
    public T result;
}
