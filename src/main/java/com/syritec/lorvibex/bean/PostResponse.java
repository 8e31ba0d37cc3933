package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class PostResponse extends BaseResponse2
{
    public ArrayList<Post> result;
}
