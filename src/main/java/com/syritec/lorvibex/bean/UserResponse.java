/*
 * Response whose result is a list of User records.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class UserResponse extends BaseResponse
{
    public ArrayList<User> result;
}
