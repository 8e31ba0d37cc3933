// Stand-in for the Umeng push SDK (an outside service, not served): records that push was enabled; nothing is ever delivered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public boolean enabled;
    public boolean appStarted;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    public void onAppStart() {
        appStarted = true;
    }
}
