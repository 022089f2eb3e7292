/*
 * Holds one message string, fixed when constructed and only readable afterwards.
 */
package com.sensorsdata.analytics.android.sdk;

public class TrackEvent {
    private String msg;

    public TrackEvent(String msg) {
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }
}
