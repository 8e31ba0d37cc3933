// Stand-in for the QQ open SDK, obfuscated form (an outside service, not served): no session; a sign-in request is kept and nobody is signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import java.util.ArrayList;
import java.util.List;

public class c {
    /** The listener of every sign-in asked for, in order; QQ is not there to answer them. */
    public static final List<IUiListener> loginRequests = new ArrayList<IUiListener>();

    private final QQToken token = new QQToken();

    public static c a(String appId, Context context) {
        return new c();
    }

    /** Whether a session is valid: never, as nobody signs in. */
    public boolean a() {
        return false;
    }

    public QQToken b() {
        return token;
    }

    /** Sign-in: keeps the listener and returns at once. */
    public int a(Activity activity, String scope, IUiListener listener) {
        loginRequests.add(listener);
        return 0;
    }
}
