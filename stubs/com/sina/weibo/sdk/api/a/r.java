// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): Weibo counts as installed when the device has its package (none on this host), its supported API being that package's version code; requests are kept, not sent.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class r {
    /** Every request handed to the send calls (l or j), in order. */
    public static final List<Object> sent = new ArrayList<Object>();

    public static i a(final Context context, String appKey) {
        return new i() {
            private PackageInfo weibo() {
                try {
                    return context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean d() {
                return false;
            }

            @Override
            public boolean a() {
                return weibo() != null;
            }

            @Override
            public boolean b() {
                return weibo() != null;
            }

            @Override
            public int c() {
                return weibo() == null ? 0 : weibo().versionCode;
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
