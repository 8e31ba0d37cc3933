// Stand-in for the Weibo SDK (an outside service, not served): a web page to share, with the named fields and the obfuscated ones.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;

    /** The obfuscated defaultText. */
    public String g;
}
