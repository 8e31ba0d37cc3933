// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): the answer of the Weibo app.
package com.sina.weibo.sdk.api.a;

public class e {
    /** The answer code: 0 done, 1 cancelled, 2 failed. */
    public int b;
}
