/*
 * Response whose result is a list of Friend records.
 */
package com.syritec.lorvibex.bean;

import java.util.ArrayList;

public class FriendResponse extends BaseResponse
{
    public ArrayList<Friend> result;
}
