// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): a fresh id for a shared object.
package com.sina.weibo.sdk.a;

import java.util.UUID;

public class c {
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
