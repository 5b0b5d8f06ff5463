/*
 * The list is stored as given, not copied, so later changes to it show up in the wheel.
 */
package com.taotao.lockscreenshow.widget;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * A wheel over a list of strings.
 */
public class ArrayWheelAdapter implements WheelAdapter<String> {

    private final List<String> mItems;

    public ArrayWheelAdapter(List<String> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public int indexOf(String o) {
        // Gives -1 for a string not in the list and the first position when it appears more than
        // once.
        return mItems.indexOf(o);
    }
}
