// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): no Weibo app on this host; requests are kept, not sent.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class r {
    /** Every request handed to the send calls (l or j), in order. */
    public static final List<Object> sent = new ArrayList<Object>();

    public static i a(Context context, String appKey) {
        return new i() {
            @Override
            public boolean d() {
                return false;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public int c() {
                return 0;
            }

            @Override
            public boolean a(Intent intent, h handler) {
                return false;
            }

            @Override
            public boolean a(l request) {
                sent.add(request);
                return false;
            }

            @Override
            public boolean a(j request) {
                sent.add(request);
                return false;
            }
        };
    }
}
