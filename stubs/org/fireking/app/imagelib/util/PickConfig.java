// Stand-in for the image picker's PickConfig (not served by any registry): how many pictures may be picked.
package org.fireking.app.imagelib.util;

public class PickConfig {

    public static int limit;

    public static void setLimit(int limit) {
        PickConfig.limit = limit;
    }
}
