/*
 * Response whose result is a list of Post records.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class PostResponse extends BaseResponse
{
    public ArrayList<Post> result;
}
