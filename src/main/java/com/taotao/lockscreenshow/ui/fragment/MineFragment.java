/*
 * Settings screen that toggles the lock screen, breath light, marquee and permanent notification.
 * It also opens permission flows, the display-mode dialog, the about page and a tutorial video.
 * Each checkbox is first set from its stored state and only then gets a listener that writes
 * changes back, so the initial setChecked calls in initView persist nothing. Breath light and
 * marquee are mutually exclusive: checking one unchecks the other, which runs the other's listener
 * with false and stores it as off. Row clicks all go to onViewClicked, which dispatches by view
 * id.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taotao.ads.common.api.AdApi;
import com.taotao.framework.base.BaseFragment;
import com.taotao.framework.utils.eventbus.EventUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.notification.PermanentNotificationHelper;
import com.taotao.lockscreenshow.ui.activity.AboutActivity;
import com.taotao.lockscreenshow.ui.activity.EducationVideoActivity;
import com.taotao.lockscreenshow.ui.dialog.DisplayModeDialog;
import com.taotao.lockscreenshow.utils.FloatPermissionHelper;
import com.taotao.lockscreenshow.utils.PermissionUtils;
import com.taotao.lockscreenshow.utils.PhoneUtils;
import com.taotao.utils.ViewUtil;
import com.taotao.utils.XToast;
import com.taotao.utils.http.AppManager;

import per.goweii.anypermission.AnyPermission;
import per.goweii.anypermission.RequestListener;

public class MineFragment extends BaseFragment {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.cb_lock_screen)
    CheckBox cb_lock_screen;
    @BindView(R.id.cb_breath)
    CheckBox cb_breath;
    @BindView(R.id.cb_marquee)
    CheckBox cb_marquee;
    @BindView(R.id.cb_notification)
    CheckBox cb_notification;
    @BindView(R.id.tv_cur_mode)
    TextView tv_cur_mode;
    @BindView(R.id.ad_container_1)
    ViewGroup ad_container_1;

    /**
     * Latest notification-access result, refreshed at the start of each breath or marquee toggle.
     */
    private boolean hasNotificationPermission;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs with the stored lock-screen state on every resume. setChecked notifies the
        // listener set in initView only when the value actually changes, and then fireChangeStatus
        // is called with the new value.
        cb_lock_screen.setChecked(LockScreenManager.getInstance(mContext).isOpen(mContext));
    }

    @Override
    protected void initView(View view) {
        checkPlaceHeaderView(rl_header);
        String curMode = LockScreenManager.getInstance(mContext).getCurModeForShow();
        // An empty mode string leaves the layout's default label in place.
        if (!TextUtils.isEmpty(curMode)) {
            tv_cur_mode.setText(curMode);
        }
        cb_lock_screen.setChecked(LockScreenManager.getInstance(mContext).isOpen(mContext));
        cb_lock_screen.setOnCheckedChangeListener((buttonView, isChecked) -> LockScreenManager.getInstance(mContext).fireChangeStatus(isChecked));
        cb_breath.setChecked(BreathManager.getInstance(mContext).isBreathOpen());
        cb_marquee.setChecked(MarqueeManager.getInstance(mContext).isMarqueeOpen());
        cb_notification.setChecked(PermanentNotificationHelper.isNotificationOpen(mContext));
        cb_notification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The status is stored before the permission request, so it stays saved as on even if
            // the request fails.
            PermanentNotificationHelper.changeNotificationStatus(mContext, isChecked);
            if (isChecked) {
                AnyPermission.with(mContext)
                        .notificationShow()
                        .start(new RequestListener() {
                            @Override
                            public void onSuccess() {
                                PermanentNotificationHelper.start(mContext);
                                XToast.showToast(mContext, "通知已开启，若通知无法显示，需要去设置里开启通知权限，再重启APP哦");
                            }

                            @Override
                            public void onFailed() {
                                XToast.showToast(mContext, "需要开启通知权限哦");
                            }
                        });
            } else {
                // Turning the notification off only posts event 1004; nothing is stopped directly
                // here.
                EventUtils.post(1004);
            }
        });
        cb_breath.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignores the callback once the root view is gone.
            if (mRootView == null) return;
            // Re-finds the other checkbox if the bound field is null, because the exclusivity step
            // below needs it. If it is still missing, the activity is finished.
            if (cb_marquee == null) {
                cb_marquee = mRootView.findViewById(R.id.cb_marquee);
            }
            if (cb_marquee == null) {
                XToast.showToast(mContext, "状态异常，请重启APP");
                getActivity().finish();
                return;
            }
            hasNotificationPermission = FloatPermissionHelper.isNotificationAccessAvailable(mContext);
            // The status is saved even without notification access; the toast only warns that the
            // breath light will not work.
            BreathManager.getInstance(mContext).changeBreathStatus(isChecked);
            if (isChecked && !hasNotificationPermission) {
                XToast.showToast(mContext, "请确保通知使用权已开启，否则呼吸灯无法工作");
            }
            // Unchecking the marquee box fires its listener with false, which stores the marquee
            // as off and does nothing more, so the two listeners cannot loop. The exclusivity
            // toast needs access, so at most one toast appears per toggle.
            if (isChecked && cb_marquee.isChecked()) {
                cb_marquee.setChecked(false);
                if (hasNotificationPermission) {
                    XToast.showToast(mContext, "呼吸灯和跑马灯不能同时开启，跑马灯已关闭");
                }
            }
        });
        // Mirror of the breath listener with the roles of the two checkboxes swapped.
        cb_marquee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mRootView == null) return;
            if (cb_breath == null) {
                cb_breath = mRootView.findViewById(R.id.cb_breath);
            }
            if (cb_breath == null) {
                XToast.showToast(mContext, "状态异常，请重启APP");
                getActivity().finish();
                return;
            }
            hasNotificationPermission = FloatPermissionHelper.isNotificationAccessAvailable(mContext);
            MarqueeManager.getInstance(mContext).changeMarqueeStatus(isChecked);
            if (isChecked && !hasNotificationPermission) {
                XToast.showToast(mContext, "请确保通知使用权已开启，否则跑马灯无法工作");
            }
            if (isChecked && cb_breath.isChecked()) {
                cb_breath.setChecked(false);
                if (hasNotificationPermission) {
                    XToast.showToast(mContext, "跑马灯和呼吸灯不能同时开启，呼吸灯已关闭");
                }
            }
        });
        if (AppManager.getInstance().isAdOpen(mContext)) {
            // The banner is the screen width minus 40 dp, with a 2:1 aspect. At density 3 on a
            // 1080 px screen it is 960 px wide and 480 px high before conversion to dip.
            int adWidth = ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 40);
            new AdApi().initBannerAd(getActivity(), ad_container_1, "YOUR_AD_UNIT_ID_2", "YOUR_AD_POS_ID_2", ViewUtil.px2dip(mContext, adWidth), ViewUtil.px2dip(mContext, adWidth * 300.f / 600.f));
        }
    }

    @OnClick({R.id.ll_show_mode, R.id.iv_about, R.id.rl_permissions,
            R.id.rl_notification, R.id.rl_float, R.id.rl_education})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_float:
                // When the overlay permission is already granted, only a hint is shown and no
                // request is made.
                if (FloatPermissionHelper.hasFloatPermission(mContext)) {
                    XToast.showToast(mContext, "悬浮窗权限已开启，若熄屏显示仍无法显示，请去设置中确认悬浮窗权限已开启");
                    return;
                }
                AnyPermission.with(getActivity())
                        .overlay()
                        .start(new RequestListener() {
                            @Override
                            public void onSuccess() {
                                XToast.showToast(mContext, "悬浮窗权限已开启，若熄屏显示仍无法显示，请去设置中确认悬浮窗权限已开启");
                            }

                            @Override
                            public void onFailed() {
                                XToast.showToast(mContext, "开启悬浮窗失败，请允许悬浮窗权限才能正常开启哦");
                            }
                        });
                break;
            case R.id.rl_education:
                // The toast does not stop the tutorial from opening.
                if (PhoneUtils.isHuaWei()) {
                    XToast.showToast(mContext, "华为手机无需开启锁屏显示和后台弹出权限");
                }
                EducationVideoActivity.start(mContext, "视频教程", "http://media.example/tutorial/熄屏显示.mp4");
                break;
            case R.id.rl_permissions:
                PermissionUtils.startPermissionActivity(getActivity());
                break;
            case R.id.rl_notification:
                // When openNotificationAccess returns false, the user is told to enable access by
                // hand.
                if (!FloatPermissionHelper.openNotificationAccess(mContext)) {
                    XToast.showToast(mContext, "开启通知使用权失败，请手动去系统设置里搜索并开启通知使用权");
                }
                break;
            case R.id.ll_show_mode:
                DisplayModeDialog modeDialog = DisplayModeDialog.newInstance();
                // The dialog hands back the chosen mode text, which replaces the label directly.
                modeDialog.setModeSelectListener(s -> tv_cur_mode.setText(s));
                modeDialog.show(mContext, "display_mode");
                break;
            case R.id.iv_about:
                AboutActivity.start(mContext);
                break;
            default:
                break;
        }
    }
}
