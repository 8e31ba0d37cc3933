package com.syritec.lorvibex.bean;

/**
 * Unlike the BaseResponse types, the payload sits in msg, next to ac.
 */
public class CircleDetailResponse {
    public String ac;
    public CircleDetail msg;
}
