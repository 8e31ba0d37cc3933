// Stand-in for the Weibo SDK (an outside service, not served): a message with a text, an image and a page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
