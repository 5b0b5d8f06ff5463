/*
 * Reads the sticky battery broadcast by registering a null receiver, which returns the last
 * broadcast intent without keeping anything registered.
 */
package com.taotao.lockscreenshow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

    /**
     * The battery level in percent, from the sticky battery broadcast; 0 when there is none.
     */
    public static int getPowerLevel(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 45 on a scale of 50 gives 90; integer division rounds down, and a zero scale gives
        // 0 instead of dividing by zero.
        return scale > 0 ? level * 100 / scale : 0;
    }
}
