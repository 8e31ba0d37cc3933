// Stand-in for the EaseMob chat SDK (an outside service, not served): its obfuscated logger.
package com.easemob.g;

import android.util.Log;

public class d {
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
