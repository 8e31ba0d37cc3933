// Stand-in for the Getui push SDK (an outside service, not served): records start and stop; nothing is ever delivered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public boolean running;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        running = true;
    }

    public void stopService(Context context) {
        running = false;
    }
}
