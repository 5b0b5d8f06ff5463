package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Small replacement for the contrarywind WheelView (not served by any registry here), over
 * android.widget.NumberPicker: it shows the adapter's items, selects setCurrentItem's index and
 * reports each index the user turns to.
 */
public class WheelView extends NumberPicker {

    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(newVal);
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        int count = adapter.getItemsCount();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(count - 1, 0));
        setDisplayedValues(count == 0 ? null : items);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * A fully transparent colour hides the selection dividers.
     */
    public void setDividerColor(int color) {
        if (Color.alpha(color) == 0) {
            setSelectionDividerHeight(0);
        }
    }

    public void setTextColorCenter(int color) {
        setTextColor(color);
    }

    public void setTextColorOut(int color) {
        // NumberPicker paints every item in one colour, the centre colour.
    }
}
