package com.taotao.utils.http;

import android.content.Context;

import com.taotao.utils.ThreadUtil;

/**
 * Stand-in for the client of the maker's common server, which can't be had here. It opens no
 * connection, so the address it is given is never contacted: every request reports onFail() on
 * the main thread.
 */
public class CommonHttpManager {

    private static final CommonHttpManager sMgr = new CommonHttpManager();

    public interface IRequestListener {
        void onSuccess();

        void onFail();
    }

    public static CommonHttpManager getMgr() {
        return sMgr;
    }

    public void requestAfterAgreePrivacy(Context context, String baseUrl, String appName,
                                         IRequestListener listener) {
        ThreadUtil.runOnMainThread(listener::onFail);
    }
}
