// Stand-in for the QQ open SDK (an outside service, not served): keeps what it was asked to share; QQ answers nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    /** The parameters of every share asked for, in order. */
    public static final List<Bundle> sent = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ activity ever returns a result here, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** The obfuscated form of onActivityResultData. */
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return onActivityResultData(requestCode, resultCode, data, listener);
    }

    /** Share: keeps the parameters; the listener is not called, as QQ is not there to answer. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        sent.add(params);
    }
}
