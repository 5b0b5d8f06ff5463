/*
 * Reads the platform's status_bar_height dimension and sets it as a header's top padding, keeping
 * the header's other paddings.
 */
package com.taotao.framework.base;

import android.view.View;

/**
 * The status bar padding shared by BaseActivity and BaseFragment headers.
 */
class StatusBars {

    static void placeBelowStatusBar(View header) {
        if (header == null) {
            return;
        }
        int id = header.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension, the id is 0 and the top padding becomes 0.
        int height = id > 0 ? header.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), height, header.getPaddingRight(),
                header.getPaddingBottom());
    }
}
