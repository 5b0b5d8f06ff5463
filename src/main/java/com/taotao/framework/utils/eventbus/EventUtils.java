/*
 * Posts EventInfo objects to EventBus.getDefault(). Each short overload fills at most one carrier
 * and forwards to the four-argument post with nulls for the rest.
 */
package com.taotao.framework.utils.eventbus;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    public static void post(int id) {
        post(id, null, null, null);
    }

    public static void post(int id, String msg) {
        post(id, msg, null, null);
    }

    public static void post(int id, Object o) {
        post(id, null, o, null);
    }

    public static void post(int id, Bundle bundle) {
        post(id, null, null, bundle);
    }

    /**
     * A fresh EventInfo is built on every call, so separate posts never share a payload.
     */
    public static void post(int id, String msg, Object o, Bundle bundle) {
        EventBus.getDefault().post(new EventInfo(id, msg, o, bundle));
    }

}
