// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): the request for one object.
package com.sina.weibo.sdk.api.a;

public class j {
    /** The transaction. */
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
