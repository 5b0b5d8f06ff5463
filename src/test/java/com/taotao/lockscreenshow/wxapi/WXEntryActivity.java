package com.taotao.lockscreenshow.wxapi;

import com.taotao.weixinsdk.ui.BaseWXEntryActivity;

/**
 * The entry class an app hands to WXEnv.init, under the one name it accepts.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
