package com.contrarywind.listener;

/**
 * Small replacement for the WheelView library's selection callback.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
