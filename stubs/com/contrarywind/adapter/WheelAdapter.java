package com.contrarywind.adapter;

/**
 * Small replacement for the WheelView library's adapter type (not served by any registry here).
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
