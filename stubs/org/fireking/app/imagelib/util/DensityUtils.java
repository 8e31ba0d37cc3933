// Stand-in for the image picker's DensityUtils (not served by any registry).
package org.fireking.app.imagelib.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
