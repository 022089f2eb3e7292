package com.sensorsdata.analytics.android.sdk;

/**
 * One method returns a route string for a type, route and element index.
 */
public interface ISensorsDataListener {
    /**
     * checkRouteStr 检查跳转路径
     * @param type 路径类型
     * @param route 路径
     * @param index 元素序号
     */
    public String checkRouteStr(String type, String route, int index);
}
