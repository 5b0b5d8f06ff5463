/*
 * Callbacks reporting an operation's outcome: unsupported, success, failure or cancellation.
 */
package com.taotao.weixinsdk.listener;

public interface IWXCommonEventListener {

  void onUnSupport();

  void onSuccess();

  void onFail();

  void onCancel();
}
