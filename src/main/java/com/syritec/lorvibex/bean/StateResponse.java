/*
 * Response whose result wraps the state list in a StateList.
 */
package com.syritec.lorvibex.bean;

public class StateResponse extends BaseResponse
{
    public StateList result;
}
