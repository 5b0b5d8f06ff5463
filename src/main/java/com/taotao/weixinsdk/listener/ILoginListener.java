/*
 * Callbacks that receive a logged-in user's profile object and portrait bitmap.
 */
package com.taotao.weixinsdk.listener;

import android.graphics.Bitmap;

import com.taotao.weixinsdk.bean.WXUser;

public interface ILoginListener {

  void onGetUserInfo(WXUser user);

  void onGetUserPortrait(Bitmap portrait);
}
