// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): a text to share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    /** The text. */
    public String g;
}
