/*
 * Holds the app's custom permission names as string constants for receiving push messages.
 */
package com.zendador.assistant.sellerassistant;

public final class Manifest {

    /**
     * Each constant is the package name followed by a permission suffix.
     */
    public static final class permission {
        /**
         * 小米推送 - 消息接收权限
         */
        public static final java.lang.String MIPUSH_RECEIVE = "com.zendador.assistant.sellerassistant.permission.MIPUSH_RECEIVE";

        /**
         * 极光推送 - 消息接收权限
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.zendador.assistant.sellerassistant.permission.JPUSH_MESSAGE";
    }
}
