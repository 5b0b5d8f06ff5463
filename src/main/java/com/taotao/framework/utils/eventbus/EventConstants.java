/*
 * Integer event ids carried in EventInfo.id when posted through EventUtils. The nested group
 * continues the numbering, so all seven ids from 1000 to 1006 are distinct.
 */
package com.taotao.framework.utils.eventbus;

public class EventConstants {
    /**
     * 在首页上显示连接弹窗
     */
    public static final int SHOW_CONNECT_DIALOG_ON_MAIN = 1000;

    /**
     * 在在线列表上显示连接弹窗
     */
    public static final int SHOW_CONNECT_DIALOG_ON_ONLINE = 1001;

    /**
     * Numbering picks up at 1002 to stay clear of the two top-level ids; a new id needs a number
     * not already taken in either group.
     */
    public static class LeBoEvents {
        /**
         * 搜索到Baseconnectable成功 可以连接
         */
        public static final int BROWSE_SUCCESS = 1002;

        /**
         * 请求连接
         */
        public static final int CONNECT = 1003;

        /**
         * 取消连接
         */
        public static final int DISCONNECT = 1004;

        /**
         * 连接失败
         */
        public static final int CONNECT_FAILED = 1005;
        /**
         * 镜像失败
         */
        public static final int MIRROR_ERROR = 1006;
    }
}
