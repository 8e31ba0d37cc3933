/*
 * Detail response carrying ac beside the PostDetail payload in msg.
 */
package com.syritec.lorvibex.bean;

public class PostDetailResponse {
    public String ac;
    public PostDetail msg;
}
