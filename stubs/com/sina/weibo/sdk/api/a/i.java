// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): the API object.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface i {
    /** registerApp */
    boolean d();

    /** isWeiboAppInstalled */
    boolean a();

    /** isWeiboAppSupportAPI */
    boolean b();

    /** getWeiboAppSupportAPI */
    int c();

    /** handleWeiboResponse */
    boolean a(Intent intent, h handler);

    /** sendRequest */
    boolean a(l request);

    /** sendRequest */
    boolean a(j request);
}
