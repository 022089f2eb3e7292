package com.zendador.eui.date.views;

/**
 * Told when a wheel's current item changes, by code or by scrolling.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
