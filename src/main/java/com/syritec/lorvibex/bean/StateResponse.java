package com.syritec.lorvibex.bean;

public class StateResponse extends BaseResponse2
{
    public StateList result;
}
