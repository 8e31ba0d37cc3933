/*
 * Response whose result is a list of Circle records.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class CircleResponse extends BaseResponse
{
    public ArrayList<Circle> result;
}
