package com.taotao.weixinsdk.ui;

import android.app.Activity;

/**
 * The WeChat callback screen. An app subclasses it as <package name>.wxapi.WXEntryActivity and
 * hands that class to WXEnv.init.
 */
public abstract class BaseWXEntryActivity extends Activity {
}
