// Stand-in for the EaseMob chat SDK (an outside service, not served): its logger.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
