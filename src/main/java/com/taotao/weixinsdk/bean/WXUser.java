package com.taotao.weixinsdk.bean;

import java.io.Serializable;

/**
 * The WeChat user handed to ILoginListener.onGetUserInfo.
 */
public class WXUser implements Serializable {
}
