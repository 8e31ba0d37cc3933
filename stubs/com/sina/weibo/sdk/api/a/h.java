// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): the handler of the Weibo app's answers.
package com.sina.weibo.sdk.api.a;

public interface h {
    void a(e response);
}
