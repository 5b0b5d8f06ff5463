/*
 * EventUtils posts this payload on the greenrobot EventBus. It holds an id from EventConstants
 * plus three optional carriers: a text, any object and a Bundle for larger data sets. All four
 * fields have setters, so a receiver that changes one alters what later receivers of the same
 * instance see.
 */
package com.taotao.framework.utils.eventbus;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {

    /**
     * 具体的事件位消息号
     */
    private int id;
    /**
     * 通用的文本
     */
    private String msg;
    /**
     * 对象
     */
    private Object obj;
    /**
     * 在携带的数据比较多的情况下，使用
     */
    private Bundle b;

    /**
     * Any of msg, obj and b may be null; the EventUtils overloads pass null for every carrier they
     * leave out.
     */
    public EventInfo(int id, String msg, Object obj, Bundle b) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.b = b;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public Bundle getB() {
        return b;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setB(Bundle b) {
        this.b = b;
    }
}
