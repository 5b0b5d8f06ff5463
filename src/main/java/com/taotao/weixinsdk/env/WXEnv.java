/*
 * Holds the WeChat app id and secret in static fields that init validates and overwrites together,
 * so code reading APP_ID or AppSecret sees the placeholder values until init has returned without
 * throwing.
 */
package com.taotao.weixinsdk.env;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taotao.weixinsdk.ui.BaseWXEntryActivity;

public class WXEnv {
  public static final String TAG = "WXEnv";

  public static String APP_ID = "YOUR_WX_APP_ID";// 微信APP_ID,需要手动设置
  public static String AppSecret = "YOUR_WX_APP_SECRET";// 微信AppSecret,需要手动设置

  public static void init(Context context, String app_id,
      String app_secret, Class<? extends BaseWXEntryActivity> clz) {
    if (context == null) throw new IllegalArgumentException("context cannot be null");
    if (TextUtils.isEmpty(app_id)) {
      throw new IllegalArgumentException("APP_ID cannot be null");
    }
    if (TextUtils.isEmpty(app_secret)) {
      throw new IllegalArgumentException("AppSecret cannot be null");
    }
    Log.d(TAG, "class Name " + clz.getName());
    Log.d(TAG, "right name " + context.getPackageName() + ".wxapi.WXEntryActivity");
    // The entry activity class must be exactly the app package plus .wxapi.WXEntryActivity; for
    // package com.example that is com.example.wxapi.WXEntryActivity, and any other name throws
    // before either field changes.
    if (!TextUtils.equals(clz.getName(), context.getPackageName() + ".wxapi.WXEntryActivity")) {
      throw new IllegalArgumentException("WXEntryActivity path is not right");
    }
    WXEnv.APP_ID = app_id;
    WXEnv.AppSecret = app_secret;
  }
}
