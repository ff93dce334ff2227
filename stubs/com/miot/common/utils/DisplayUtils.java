// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.common.utils;

import android.content.Context;

public class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
