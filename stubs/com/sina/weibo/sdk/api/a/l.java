// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): the request for several objects.
package com.sina.weibo.sdk.api.a;

public class l {
    /** The transaction. */
    public String a;
    public com.sina.weibo.sdk.api.i b;
}
