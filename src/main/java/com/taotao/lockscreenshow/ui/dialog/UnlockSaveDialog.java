package com.taotao.lockscreenshow.ui.dialog;

import com.taotao.lockscreenshow.R;

/**
 * Asks to unlock saving the breath or marquee settings.
 */
public class UnlockSaveDialog extends UnlockDialog {

    public static UnlockSaveDialog newInstance() {
        return new UnlockSaveDialog();
    }

    @Override
    protected int getMessage() {
        return R.string.txt_unlock_save;
    }
}
