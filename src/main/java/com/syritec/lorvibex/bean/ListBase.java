/*
 * Generic response whose result is a list of T instead of one value.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class ListBase<T> extends BaseResponse
{
    public ArrayList<T> result;
}
