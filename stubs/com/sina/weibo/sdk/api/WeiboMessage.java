// Stand-in for the Weibo SDK (an outside service, not served): a message with one object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
