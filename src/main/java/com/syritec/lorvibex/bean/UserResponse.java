package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class UserResponse extends BaseResponse2
{
    public ArrayList<User> result;
}
