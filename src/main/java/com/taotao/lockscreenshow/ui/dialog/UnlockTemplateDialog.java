/*
 * Supplies the template unlock message to UnlockDialog; the cancel and unlock handling is
 * inherited unchanged.
 */
package com.taotao.lockscreenshow.ui.dialog;

import com.taotao.lockscreenshow.R;

/**
 * Asks to unlock applying a template.
 */
public class UnlockTemplateDialog extends UnlockDialog {

    public static UnlockTemplateDialog newInstance() {
        return new UnlockTemplateDialog();
    }

    @Override
    protected int getMessage() {
        return R.string.txt_unlock_template;
    }
}
