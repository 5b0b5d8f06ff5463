/*
 * A bottom-anchored dialog for choosing the lock screen display mode: auto, absolute or full. For
 * absolute mode, the user also picks a start and end time on four wheels. The mode and both times
 * are loaded from LockScreenManager when the view is built and are edited only in mCurMode,
 * mAbsoluteStartTime and mAbsoluteEndTime. They are written back only when OK is pressed; Cancel
 * drops every change. The three check boxes act as one radio group: checking one makes it the
 * mode, and unchecking the current one is undone. refreshUI then shows only the tip and controls
 * of the current mode.
 */
package com.taotao.lockscreenshow.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.taotao.framework.base.BaseDialog;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.widget.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DisplayModeDialog extends BaseDialog {

    @BindView(R.id.wv_start_hour)
    WheelView wv_start_hour;
    @BindView(R.id.wv_start_minute)
    WheelView wv_start_minute;
    @BindView(R.id.wv_end_hour)
    WheelView wv_end_hour;
    @BindView(R.id.wv_end_minute)
    WheelView wv_end_minute;
    @BindView(R.id.tv_auto_tip)
    TextView tv_auto_tip;
    @BindView(R.id.tv_absolute_tip)
    TextView tv_absolute_tip;
    @BindView(R.id.ll_absolute_items)
    LinearLayout ll_absolute_items;
    @BindView(R.id.tv_full_tip)
    TextView tv_full_tip;

    @BindView(R.id.cb_auto)
    CheckBox cb_auto;
    @BindView(R.id.cb_absolute)
    CheckBox cb_absolute;
    @BindView(R.id.cb_full)
    CheckBox cb_full;

    @BindView(R.id.tv_absolute_start_time)
    TextView tv_absolute_start_time;
    @BindView(R.id.tv_absolute_end_time)
    TextView tv_absolute_end_time;
    /**
     * Holds one of the LockScreenManager MODE_ constants and drives both the check boxes and the
     * visible panels.
     */
    private String mCurMode;

    /**
     * Kept as "HH:mm" strings, for example "07:05". The hour and minute getters split on ":" and
     * parse each part, so both strings must have that form before initWheelView runs.
     */
    private String mAbsoluteStartTime;
    private String mAbsoluteEndTime;

    public static DisplayModeDialog newInstance() {
        return new DisplayModeDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, after super.onStart, because the dialog's window
        // is available by then.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Dim 指示某个窗体背后已经变暗的数量。如果Window的flags里已经设置了FLAG_DIM_BEHIND，那么这个值会一直生效，而不需要使用者再主动调用 WindowManager.updateViewLayout(View, ViewGroup.LayoutParams)。看出来是背后的dim有多暗了，0.0就是一点也不暗，1.0就是全暗。比如我设置0.6，就是背后看起来就有点暗暗的，相当于加了个黑色的0.6透明度的蒙层。
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);

        // 设置弹窗背景透明，去除默认白背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_display_mode;
    }

    @Override
    public void initView(View inflateView) {
        // The times are read first because refreshStartAndEndTime and initWheelView both parse
        // them.
        mAbsoluteStartTime = LockScreenManager.getInstance(getContext()).getAbsoluteStartTime();
        mAbsoluteEndTime = LockScreenManager.getInstance(getContext()).getAbsoluteEndTime();
        refreshStartAndEndTime();
        initWheelView();
        // init must run before refreshUI, since init loads the mCurMode that refreshUI reads.
        init();
        refreshUI();
    }

    private void init() {
        mCurMode = LockScreenManager.getInstance(getContext()).getCurMode();
        // Called before the listeners are attached, so restoring the saved mode fires none of
        // them.
        refreshCheckBoxStatus();
        cb_auto.setOnCheckedChangeListener((buttonView , isChecked) -> {
            // Checking a box makes it the mode. refreshCheckBoxStatus then unchecks the other
            // boxes, whose listeners see a different mCurMode and do nothing.
            if (isChecked) {
                mCurMode = LockScreenManager.MODE_AUTO;
                refreshCheckBoxStatus();
                refreshUI();
            } else {
                // Unchecking the current mode's box re-checks it, so one box always stays checked.
                if (TextUtils.equals(mCurMode , LockScreenManager.MODE_AUTO)) {
                    cb_auto.setChecked(true);
                }
            }
        });

        cb_absolute.setOnCheckedChangeListener((buttonView , isChecked) -> {
            if (isChecked) {
                mCurMode = LockScreenManager.MODE_ABSOLUTE;
                refreshCheckBoxStatus();
                refreshUI();
            } else {
                if (TextUtils.equals(mCurMode , LockScreenManager.MODE_ABSOLUTE)) {
                    cb_absolute.setChecked(true);
                }
            }
        });

        cb_full.setOnCheckedChangeListener((buttonView , isChecked) -> {
            if (isChecked) {
                mCurMode = LockScreenManager.MODE_FULL;
                refreshCheckBoxStatus();
                refreshUI();
            } else {
                if (TextUtils.equals(mCurMode , LockScreenManager.MODE_FULL)) {
                    cb_full.setChecked(true);
                }
            }
        });
    }

    private void refreshStartAndEndTime(){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date startTime = format.parse(mAbsoluteStartTime);
            Date endTime = format.parse(mAbsoluteEndTime);
            // An end time that is not after the start is shown as the next day. For example, 22:00
            // to 06:00 shows the end as "次日06:00", and equal times also get the prefix.
            if(startTime.before(endTime)){
                tv_absolute_start_time.setText(mAbsoluteStartTime);
                tv_absolute_end_time.setText(mAbsoluteEndTime);
            }else{
                tv_absolute_start_time.setText(mAbsoluteStartTime);
                tv_absolute_end_time.setText("次日" + mAbsoluteEndTime);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    private void refreshCheckBoxStatus() {
        switch (mCurMode) {
            case LockScreenManager.MODE_AUTO:
                cb_auto.setChecked(true);
                cb_absolute.setChecked(false);
                cb_full.setChecked(false);
                break;
            case LockScreenManager.MODE_ABSOLUTE:
                cb_auto.setChecked(false);
                cb_absolute.setChecked(true);
                cb_full.setChecked(false);
                break;
            case LockScreenManager.MODE_FULL:
                cb_auto.setChecked(false);
                cb_absolute.setChecked(false);
                cb_full.setChecked(true);
                break;
            // An unknown mode leaves the boxes unchanged.
            default:
                break;
        }
    }

    public void setModeSelectListener(IModeSelectListener iModeSelectListener) {
        this.iModeSelectListener = iModeSelectListener;
    }

    private void initWheelView() {

        wv_start_hour.setDividerColor(getResources().getColor(R.color.transparent));
        wv_start_hour.setTextColorOut(Color.parseColor("#A2A2BC"));
        wv_start_hour.setTextColorCenter(getResources().getColor(R.color.colorAccent));

        wv_start_minute.setDividerColor(getResources().getColor(R.color.transparent));
        wv_start_minute.setTextColorOut(Color.parseColor("#A2A2BC"));
        wv_start_minute.setTextColorCenter(getResources().getColor(R.color.colorAccent));

        wv_end_hour.setDividerColor(getResources().getColor(R.color.transparent));
        wv_end_hour.setTextColorOut(Color.parseColor("#A2A2BC"));
        wv_end_hour.setTextColorCenter(getResources().getColor(R.color.colorAccent));

        wv_end_minute.setDividerColor(getResources().getColor(R.color.transparent));
        wv_end_minute.setTextColorOut(Color.parseColor("#A2A2BC"));
        wv_end_minute.setTextColorCenter(getResources().getColor(R.color.colorAccent));

        // Items run "0" to "23" in order, so a wheel index equals the hour it shows. The minute
        // wheels likewise map index 0–59 to the same minute.
        List<String> startHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            startHours.add(String.valueOf(i));
        }

        wv_start_hour.setAdapter(new ArrayWheelAdapter(startHours));
        // The saved hour is used directly as the item index; for example, "07:05" selects item 7.
        wv_start_hour.setCurrentItem(getStartHour());

        wv_start_hour.setOnItemSelectedListener(index -> {
            // The new hour is joined with the current minute: index 9 with minute 5 gives "09:05".
            // The time labels are then redrawn.
            mAbsoluteStartTime = String.format("%02d:%02d", index, getStartMinute());
            refreshStartAndEndTime();
        });

        List<String> startMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            startMinutes.add(String.valueOf(i));
        }

        wv_start_minute.setAdapter(new ArrayWheelAdapter(startMinutes));
        wv_start_minute.setCurrentItem(getStartMinute());

        wv_start_minute.setOnItemSelectedListener(index -> {
            mAbsoluteStartTime = String.format("%02d:%02d", getStartHour(), index);
            refreshStartAndEndTime();
        });

        List<String> endHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            endHours.add(String.valueOf(i));
        }

        wv_end_hour.setAdapter(new ArrayWheelAdapter(endHours));
        wv_end_hour.setCurrentItem(getEndHour());

        wv_end_hour.setOnItemSelectedListener(index -> {
            mAbsoluteEndTime = String.format("%02d:%02d", index, getEndMinute());
            refreshStartAndEndTime();
        });

        List<String> endMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            endMinutes.add(String.valueOf(i));
        }

        wv_end_minute.setAdapter(new ArrayWheelAdapter(endMinutes));
        wv_end_minute.setCurrentItem(getEndMinute());

        wv_end_minute.setOnItemSelectedListener(index -> {
            mAbsoluteEndTime = String.format("%02d:%02d", getEndHour(), index);
            refreshStartAndEndTime();
        });
    }

    /**
     * Throws if the string has no part on that side of ":" or the part is not a number.
     */
    private int getStartHour() {
        return Integer.parseInt(mAbsoluteStartTime.split(":")[0]);
    }

    private int getStartMinute() {
        return Integer.parseInt(mAbsoluteStartTime.split(":")[1]);
    }

    private int getEndHour() {
        return Integer.parseInt(mAbsoluteEndTime.split(":")[0]);
    }

    private int getEndMinute() {
        return Integer.parseInt(mAbsoluteEndTime.split(":")[1]);
    }

    /**
     * All three run, but each returns unless its mode is current. Only one of them changes
     * visibility, and an unknown mode changes none.
     */
    private void refreshUI() {
        selectAutoMode();
        selectAbsoluteMode();
        selectFullMode();
    }

    private void selectAutoMode() {
        if (!TextUtils.equals(mCurMode , LockScreenManager.MODE_AUTO)) {
            return;
        }
        tv_auto_tip.setVisibility(View.VISIBLE);
        tv_absolute_tip.setVisibility(View.GONE);
        ll_absolute_items.setVisibility(View.GONE);
        tv_full_tip.setVisibility(View.GONE);
    }

    private void selectAbsoluteMode() {
        if (!TextUtils.equals(mCurMode , LockScreenManager.MODE_ABSOLUTE)) {
            return;
        }

        tv_auto_tip.setVisibility(View.GONE);
        tv_absolute_tip.setVisibility(View.VISIBLE);
        ll_absolute_items.setVisibility(View.VISIBLE);
        tv_full_tip.setVisibility(View.GONE);
    }

    private void selectFullMode() {
        if (!TextUtils.equals(mCurMode , LockScreenManager.MODE_FULL)) {
            return;
        }

        tv_auto_tip.setVisibility(View.GONE);
        tv_absolute_tip.setVisibility(View.GONE);
        ll_absolute_items.setVisibility(View.GONE);
        tv_full_tip.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_cancel , R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                // Cancel closes the dialog without saving anything.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ok:
                checkSave();
                break;
            default:
                break;
        }
    }

    /**
     * Optional; when it is null, saving still works but no caller is told.
     */
    private IModeSelectListener iModeSelectListener;

    private void checkSave() {
        // The mode is stored before the listener call so that getCurModeForShow reflects the new
        // choice.
        LockScreenManager.getInstance(getContext()).setCurMode(mCurMode);

        if(iModeSelectListener != null){
            iModeSelectListener.onSelectMode(LockScreenManager.getInstance(getContext()).getCurModeForShow());
        }

        // The times are saved only in absolute mode; wheel edits made while another mode is
        // selected are discarded.
        switch (mCurMode){
            case LockScreenManager.MODE_ABSOLUTE:
                //绝对模式
                LockScreenManager.getInstance(getContext()).setAbsoluteStartTime(mAbsoluteStartTime);
                LockScreenManager.getInstance(getContext()).setAbsoluteEndTime(mAbsoluteEndTime);
                break;

        }
        dismissAllowingStateLoss();
    }

    public interface IModeSelectListener {
        void onSelectMode(String mode);
    }

}
