/*
 * Shows a preview screen where the user tunes a spinning marquee image that frames the current
 * lock-screen template, and saves the chosen rotation speed and mask corner radius. initView loads
 * the current template, marquee and saved settings from TemplatesManager and MarqueeManager,
 * inflates the template and fills it with live time, date and battery data. A broadcast receiver
 * keeps that data current while the screen is open. Moving either SeekBar updates the preview at
 * once (a new rotation animator or a new mask corner). Only the OK button writes the values back,
 * and it may first require a rewarded-ad unlock.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.taotao.ads.common.api.AdApi;
import com.taotao.ads.common.listener.IRewardVideoListener;
import com.taotao.framework.base.BaseActivity;
import com.taotao.framework.utils.eventbus.EventUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.dialog.UnlockSaveDialog;
import com.taotao.lockscreenshow.utils.BatteryUtils;
import com.taotao.lockscreenshow.utils.DateUtils;
import com.taotao.lockscreenshow.utils.ScreenUtils;
import com.taotao.utils.LogUtil;
import com.taotao.utils.ViewUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the marquee settings. The template fields and the animator live here, and every bind
 * method depends on mTopDisplayTemplate being inflated first.
 */
public class MarqueeActivity extends BaseActivity {

    @BindView(R.id.fl_template_container)
    FrameLayout fl_template_container;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_cur_marquee)
    ImageView iv_cur_marquee;
    @BindView(R.id.sb_rate)
    SeekBar sb_rate;
    @BindView(R.id.sb_mask_radius)
    SeekBar sb_mask_radius;
    @BindView(R.id.iv_mask)
    ImageView iv_mask;

    /**
     * Launches the screen with a plain intent and no extras. Everything it shows comes from the
     * managers' current state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MarqueeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Rebinds the live text and digit images whenever the battery level, the minute, the clock or
     * the time zone changes.
     */
    private BroadcastReceiver mBroadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent or a missing action is ignored so the equals checks below never see
            // null.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            LogUtil.d("action " + action);
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)
                    || Intent.ACTION_TIME_TICK.equals(action)
                    || Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                // 电量或时间变化的广播
                bindRealData();
            }
        }
    };

    /**
     * The inflated template view. The bind methods look up child views inside it by id, and each
     * skips any view the layout does not contain.
     */
    private View mTopDisplayTemplate;
    private BaseTemplate mFocusTemplate;
    private MarqueeManager.Marquee mFocusMarquee;

    /**
     * The order matters. mFocusTemplate must be set before initTemplate inflates its layout, and
     * the template view must exist before the bind methods search it. mFocusMarquee and
     * mCurAnimPlayTime must be loaded before refreshCurMarquee starts the animator.
     */
    @Override
    protected void initView(View contentView) {
        ImmersionBar.with(this).init();

        mFocusTemplate = TemplatesManager.getInstance(mContext).getCurTemplate();
        initWindow();
        initTemplate();
        bindTemplateRealDisplay();
        bindRealData();
        initBroadcastReceiver();
        mFocusMarquee = MarqueeManager.getInstance(mContext).getCurMarquee();
        mCurMaskRadius = MarqueeManager.getInstance(mContext).getMaskRadius();
        mCurAnimPlayTime = MarqueeManager.getInstance(mContext).getMarqueeRate();
        refreshCurMarquee();
        refreshMaskCorner();
        // The saved rotation time is restored before the listener is attached, so this setProgress
        // does not trigger a second startAnim. The bar is inverted so that dragging right means
        // faster.
        sb_rate.setProgress(2100 - mCurAnimPlayTime);
        sb_rate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A duration is derived from the inverted bar. For example, progress 1100 gives
                // 2100 - 1100 = 1000 ms per full turn, and progress 0 gives 2100 ms. Every change
                // rebuilds the animator at once.
                mCurAnimPlayTime = 2100 - progress;
                startAnim();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sb_mask_radius.setProgress(mCurMaskRadius);
        sb_mask_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is used as the radius in dp. refreshMaskCorner reloads the mask
                // with the new corners on each change.
                mCurMaskRadius = progress;
                refreshMaskCorner();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Cancel closes without saving. OK persists the speed and radius, unless the marquee still
     * needs unlocking.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                // While an unlock is required, OK only shows the unlock dialog and returns, so
                // nothing is saved on this tap. The dialog's action starts a rewarded ad.
                if (Env.isUnlockMarqueeNeed(mContext)) {
                    UnlockSaveDialog unlockSaveDialog = UnlockSaveDialog.newInstance();
                    unlockSaveDialog.setActionListener(() -> {
                        new AdApi().selectAdType2ShowDirectly(this,
                                "TT_REWARD_AD_ID_PLACEHOLDER", "VU_REWARD_AD_ID_PLACEHOLDER", "C_REWARD_AD_ID_PLACEHOLDER",
                                "GDT_REWARD_AD_ID_PLACEHOLDER", "\u89e3\u9501\u6a21\u677f", new IRewardVideoListener() {
                                    @Override
                                    public void onComplete() {
                                        // Finishing the reward ad marks the marquee as unlocked. A
                                        // click on the ad does the same, and a load failure leaves
                                        // it locked.
                                        Env.fireUnlockMarquee(mContext);
                                    }

                                    @Override
                                    public void onLoadFail() {

                                    }

                                    @Override
                                    public void onAdClicked() {
                                        Env.fireUnlockMarquee(mContext);
                                    }
                                });
                    });
                    unlockSaveDialog.show(mContext, "unlock_marquee");
                    return;
                }
                // Both values are written only here, so slider changes that are not confirmed are
                // lost when the screen is cancelled or closed.
                MarqueeManager.getInstance(mContext).changeMarqueeRate(mCurAnimPlayTime);
                MarqueeManager.getInstance(mContext).changeMaskRadius(mCurMaskRadius);
                // Posts event code 1002 on the event bus before finishing.
                EventUtils.post(1002);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the marquee image to a square, loads its cover, and starts the rotation.
     */
    private void refreshCurMarquee() {

        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ScreenUtils.getScreenHeight(mContext);
        // The side length is the screen diagonal plus 30 dp, so the rotating square still covers
        // every screen corner at any angle. For example, a 1080x1920 screen gives sqrt(1166400 +
        // 3686400) ≈ 2202 px, plus 30 dp.
        int len = (int) Math.sqrt(width * width + height * height) + ViewUtil.dip2px(mContext, 30);
        LogUtil.d("width = " + width + ", height = " + height + ", size = " + len);
        ViewGroup.LayoutParams layoutParams = iv_cur_marquee.getLayoutParams();
        layoutParams.width = len;
        layoutParams.height = len;
        iv_cur_marquee.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(mFocusMarquee.cover)
                .into(iv_cur_marquee);

        startAnim();

    }

    /**
     * mCurAnimPlayTime is the duration in ms of one 360° turn. mCurMaskRadius is the mask's corner
     * radius in dp. Both start from the saved values.
     */
    private int mCurAnimPlayTime;
    private ObjectAnimator mCurAnimator;
    private int mCurMaskRadius;

    /**
     * Loads the fixed mask drawable with rounded corners. The placeholder and error use the same
     * drawable, so the mask stays visible while it loads or if it fails.
     */
    private void refreshMaskCorner() {
        // Glide's RoundedCorners rejects a radius that is not positive, so a slider value of 0 is
        // raised to 1 dp.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ViewUtil.dip2px(mContext, mCurMaskRadius > 0 ? mCurMaskRadius : 1)));
        Glide.with(mContext)
                .load(R.drawable.marquee_mask)
                .placeholder(R.drawable.marquee_mask)
                .error(R.drawable.marquee_mask)
                .apply(options)
                .into(iv_mask);
    }

    /**
     * Replaces the rotation animator with one that uses the current duration. The new animator
     * starts again from 0°.
     */
    private void startAnim() {

        // The old animator is cancelled first, so only one animator drives the view's rotation at
        // a time.
        if (mCurAnimator != null) {
            if (mCurAnimator.isRunning()) {
                mCurAnimator.cancel();
            }
            mCurAnimator = null;
        }

        // An endless linear spin from 0° to 360° gives a constant speed with no easing at the
        // repeat seam.
        mCurAnimator = ObjectAnimator.ofFloat(iv_cur_marquee, "rotation", 0.0f, 360.0f);
        mCurAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCurAnimator.setInterpolator(new LinearInterpolator());
        mCurAnimator.setDuration(mCurAnimPlayTime);
        mCurAnimator.start();

    }

    /**
     * Lets the preview show over the lock screen. The flags turn the screen on, dismiss the
     * keyguard, keep the screen on and draw fullscreen.
     */
    private void initWindow() {
        if (getWindow() != null) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_marquee;
    }

    /**
     * Inflates the template layout into the container without attaching it, then adds it
     * explicitly.
     */
    private void initTemplate() {
        mTopDisplayTemplate = LayoutInflater.from(mContext).inflate(mFocusTemplate.getLayout(), fl_template_container, false);
        fl_template_container.addView(mTopDisplayTemplate);
        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (template_image != null) {
            // 预览图资源名: 分类名_子分类名
            int resId = mContext.getResources().getIdentifier(
                    mFocusTemplate.getCategory_name() + "_" + mFocusTemplate.getSub_category_name(),
                    "drawable", mContext.getPackageName());
            LogUtil.d("resId " + resId);
            // getIdentifier returns 0 when no drawable has the category_sub name, so the preview
            // image is then left as the layout defines it.
            if (resId > 0) {
                Glide.with(mContext)
                        .load(resId)
                        .into(template_image);
            }
        }
    }

    /**
     * Each bind method returns early unless the template's category matches.
     * bindPersonalizedPicture runs after bindGIFAnim, so for a personalized picture its load of
     * the user's file into the same ImageView replaces the asset load.
     */
    private void bindTemplateRealDisplay() {
        bindArtSignature();
        bindGIFAnim();
        bindDigitalClock();
        bindPersonalizedPicture();
    }

    /**
     * Applies only to the personalized_picture category with sub-category "0". It shows the user's
     * stored picture if that file still exists on disk.
     */
    private void bindPersonalizedPicture() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")) {
            return;
        }
        if (!TextUtils.equals(mFocusTemplate.getSub_category_name(), "0")) {
            return;
        }
        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (template_image == null) {
            return;
        }
        String path = TemplatesManager.getInstance(mContext).getPersonalizedPicturePath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(path)))
                    .into(template_image);
        }
    }

    /**
     * For art-signature templates, sets the stored text and paints a horizontal two-colour
     * gradient across the content, time, date and power views.
     */
    private void bindArtSignature() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "art_signature")) {
            return;
        }
        String content = TemplatesManager.getInstance(mContext).getArtSignatureContent("砥砺前行");
        String color = TemplatesManager.getInstance(mContext).getArtSignatureContentColor("#FF5F6D-#FFC371");
        TextView template_txt_content = mTopDisplayTemplate.findViewById(R.id.template_txt_content);
        TextView template_txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView template_txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView template_txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);
        template_txt_content.setText(content);

        // The stored colour is "start-end", for example "#FF5F6D-#FFC371", which is split into two
        // colours for Color.parseColor.
        String start =  color.split("-")[0];
        String end =  color.split("-")[1];
        if (template_txt_content != null){
            float textSize = template_txt_content.getPaint().getTextSize();
            // The gradient width is estimated as the character count times the text size. For
            // example, 4 characters at 48 px give 192 px, and CLAMP keeps the end colour past that
            // width.
            float textLength = template_txt_content.getText().length() * textSize;
            LinearGradient mLinearGradient = new LinearGradient(0,0,textLength,0, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP);
            template_txt_content.getPaint().setShader(mLinearGradient);
            template_txt_content.invalidate();
        }

        if (template_txt_time != null){
            float textSize = template_txt_time.getPaint().getTextSize();
            float textLength = template_txt_time.getText().length() * textSize;
            LinearGradient mLinearGradient = new LinearGradient(0,0,textLength,0, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP);
            template_txt_time.getPaint().setShader(mLinearGradient);
            template_txt_time.invalidate();
        }

        if (template_txt_date != null){
            float textSize = template_txt_date.getPaint().getTextSize();
            float textLength = template_txt_date.getText().length() * textSize;
            LinearGradient mLinearGradient = new LinearGradient(0,0,textLength,0, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP);
            template_txt_date.getPaint().setShader(mLinearGradient);
            template_txt_date.invalidate();
        }
        if (template_txt_power != null){
            float textSize = template_txt_power.getPaint().getTextSize();
            float textLength = template_txt_power.getText().length() * textSize;
            LinearGradient mLinearGradient = new LinearGradient(0,0,textLength,0, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP);
            template_txt_power.getPaint().setShader(mLinearGradient);
            template_txt_power.invalidate();
        }
        // Sub-category "1" turns the whole template view by 90°.
        if (TextUtils.equals(mFocusTemplate.getSub_category_name(), "1")) {
            mTopDisplayTemplate.setRotation(90);
        }
    }

    /**
     * For personalized_picture and dial_clock templates, loads an animated asset named by the
     * "dynamic" key of the template's standard JSON into the template image.
     */
    private void bindGIFAnim() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")
                && !TextUtils.equals(mFocusTemplate.getCategory_name(), "dial_clock")) {
            return;
        }
        if (mTopDisplayTemplate == null || mTopDisplayTemplate.findViewById(R.id.template_image) == null) {
            return;
        }
        if (TextUtils.isEmpty(mFocusTemplate.getStandard())) {
            return;
        }
        String gifPath = null;
        try {
            gifPath = new JSONObject(mFocusTemplate.getStandard()).optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString yields "" for a missing key, and gifPath stays null on a parse error. Both
        // cases stop here without loading anything.
        if (TextUtils.isEmpty(gifPath)) {
            return;
        }
        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        Glide.with(mContext)
                .load("file:///android_asset/" + gifPath)
                .into(imageView);
    }

    /**
     * 数字时钟模板动态显示
     */
    private void bindDigitalClock() {
        // Called once at setup and again on every refresh from bindRealData, so the digit images
        // follow the clock.
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "digital_clock")) {
            return;
        }
        ImageView template_hour_h = mTopDisplayTemplate.findViewById(R.id.template_hour_h);
        ImageView template_hour_l = mTopDisplayTemplate.findViewById(R.id.template_hour_l);
        ImageView template_minute_h = mTopDisplayTemplate.findViewById(R.id.template_minute_h);
        ImageView template_minute_l = mTopDisplayTemplate.findViewById(R.id.template_minute_l);

        // HHmm gives four digits, e.g. 09:37 becomes "0937". Subtracting '0' yields 0, 9, 3 and 7,
        // and each loads <fontPath>/<digit>.png from assets.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
        String current = simpleDateFormat.format(Calendar.getInstance().getTime());
        int hour_h = current.charAt(0) - '0';
        int hour_l = current.charAt(1) - '0';
        int minute_h = current.charAt(2) - '0';
        int minute_l = current.charAt(3) - '0';

        // The "dynamic" value here names an asset folder that holds one image per digit, 0.png
        // through 9.png.
        String fontPath = null;
        try {
            fontPath = new JSONObject(mFocusTemplate.getStandard()).optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("fontPath " + fontPath);
        if (TextUtils.isEmpty(fontPath)) {
            finish();
            return;
        }
        if (template_hour_h != null) {
            Glide.with(mContext)
                    .load("file:///android_asset/" + fontPath + "/" + hour_h + ".png")
                    .into(template_hour_h);
        }
        if (template_hour_l != null) {
            Glide.with(mContext)
                    .load("file:///android_asset/" + fontPath + "/" + hour_l + ".png")
                    .into(template_hour_l);
        }
        if (template_minute_h != null) {
            Glide.with(mContext)
                    .load("file:///android_asset/" + fontPath + "/" + minute_h + ".png")
                    .into(template_minute_h);
        }
        if (template_minute_l != null) {
            Glide.with(mContext)
                    .load("file:///android_asset/" + fontPath + "/" + minute_l + ".png")
                    .into(template_minute_l);
        }
    }

    /**
     * Fills the time, date, weekday and battery views that the template layout contains, then
     * refreshes the digital clock digits.
     */
    private void bindRealData() {

        LogUtil.d("bindRealData");
        TextView template_txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView template_txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView template_txt_week = mTopDisplayTemplate.findViewById(R.id.template_txt_week);
        TextView template_txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);

        Calendar calendar = Calendar.getInstance();

        LogUtil.d("template_txt_time " + template_txt_time);
        if (template_txt_time != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String timeText = simpleDateFormat.format(calendar.getTime());
            template_txt_time.setText(timeText);
        }

        LogUtil.d("template_txt_date " + template_txt_date);
        if (template_txt_date != null) {
            // The date pattern comes from the template, so each template formats its date
            // differently.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mFocusTemplate.getDate_format());
            String dateText = simpleDateFormat.format(calendar.getTime());
            template_txt_date.setText(dateText);
        }

        if (template_txt_week != null) {
            String weekText = DateUtils.getWeekDay(calendar);
            template_txt_week.setText(weekText);
        }

        if (template_txt_power != null) {
            int powerLevel = BatteryUtils.getPowerLevel(mContext);
            // The percent sign is appended outside the format string, which avoids escaping it as
            // %%.
            template_txt_power.setText(String.format("电量:%d", powerLevel) + "%");
        }
        // Needed because the receiver calls only this method. Without it the digit images would
        // stay at the minute the screen opened.
        bindDigitalClock();
    }

    /**
     * Registers for the battery and time broadcasts that drive bindRealData.
     */
    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 监听电量
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // 监听每分钟的广播
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // apply for receiver
        try {
            // A failed registration is only logged. The screen still works, but its data then
            // stays static.
            mContext.registerReceiver(mBroadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the endless animator and removes the receiver when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCurAnimator != null) {
            mCurAnimator.cancel();
        }
        try {
            // The try covers the case where registration failed earlier, because unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            unregisterReceiver(mBroadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
