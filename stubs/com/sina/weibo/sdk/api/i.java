// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): a message with a text, an image and a page.
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a_3;
    public ImageObject b;
    public BaseMediaObject c;
}
