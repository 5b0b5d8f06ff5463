package com.taotao.lockscreenshow.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taotao.framework.base.BaseDialog;
import com.taotao.lockscreenshow.R;

/**
 * Asks the user to unlock an item by watching an ad. Cancel only closes it; unlock runs the
 * action listener and closes it.
 */
public abstract class UnlockDialog extends BaseDialog {

    public interface IActionListener {
        void onAction();
    }

    @BindView(R.id.tv_message)
    TextView tv_message;

    private IActionListener mActionListener;

    public void setActionListener(IActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * The message shown above the buttons.
     */
    protected abstract int getMessage();

    @Override
    public int getLayoutID() {
        return R.layout.dialog_unlock;
    }

    @Override
    public void initView(View rootView) {
        tv_message.setText(getMessage());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_unlock})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_unlock && mActionListener != null) {
            mActionListener.onAction();
        }
        dismissAllowingStateLoss();
    }
}
