// Stand-in for the Weibo SDK (an outside service, not served): the share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
