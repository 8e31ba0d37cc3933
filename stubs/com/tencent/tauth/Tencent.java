// Stand-in for the QQ open SDK (an outside service, not served): no session; a sign-in request is kept and nobody is signed in; keeps what it was asked to share; QQ answers nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    /** The parameters of every share asked for, in order. */
    public static final List<Bundle> sent = new ArrayList<Bundle>();

    /** The listener of every sign-in asked for, in order; QQ is not there to answer them. */
    public static final List<IUiListener> loginRequests = new ArrayList<IUiListener>();

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ activity ever returns a result here, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Whether a session is valid: never, as nobody signs in. */
    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Sign-in: keeps the listener and returns at once. */
    public int login(Activity activity, String scope, IUiListener listener) {
        loginRequests.add(listener);
        return 0;
    }

    /** Share: keeps the parameters; the listener is not called, as QQ is not there to answer. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        sent.add(params);
    }
}
