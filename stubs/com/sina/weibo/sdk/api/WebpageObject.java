// Stand-in for the Weibo SDK (an outside service, not served): a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
