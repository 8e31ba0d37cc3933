package com.syritec.lorvibex.bean;

import java.util.ArrayList;

/**
 * Response envelope whose result is a list of circles.
 */
public class CircleResponse extends BaseResponse2
{
    public ArrayList<Circle> result;
}
