// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): a message with one object.
package com.sina.weibo.sdk.api;

public class h {
    public BaseMediaObject a_3;
}
