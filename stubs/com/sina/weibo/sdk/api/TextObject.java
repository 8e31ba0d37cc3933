// Stand-in for the Weibo SDK (an outside service, not served): a text to share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
