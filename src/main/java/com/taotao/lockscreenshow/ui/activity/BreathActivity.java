/*
 * Shows the current lock-screen template over the keyguard next to a pulsing "breath" image, lets
 * the user tune the pulse speed with a seek bar, and saves that speed. initView reads the current
 * template and breath from their managers, inflates the template into the container, and fills it
 * by category: art-signature gradients, asset GIFs, digit images for a digital clock, or a user
 * picture. It also fills live time, date, weekday and battery text. A broadcast receiver re-runs
 * that live fill on battery and time changes until onDestroy unregisters it. The shared
 * mCurAnimPlayTime drives startAnim, and the OK button either goes through an unlock dialog or
 * persists the speed and finishes.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.animation.AnimatorSet;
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
import com.gyf.immersionbar.ImmersionBar;
import com.taotao.ads.common.api.AdApi;
import com.taotao.ads.common.listener.IRewardVideoListener;
import com.taotao.framework.base.BaseActivity;
import com.taotao.framework.utils.eventbus.EventUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.dialog.UnlockSaveDialog;
import com.taotao.lockscreenshow.utils.BatteryUtils;
import com.taotao.lockscreenshow.utils.DateUtils;
import com.taotao.utils.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BreathActivity extends BaseActivity {
    /**
     * Launches the screen with a bare intent; everything it shows is read from the managers in
     * initView, so no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BreathActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.fl_template_container)
    FrameLayout fl_template_container;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_cur_breath)
    ImageView iv_cur_breath;
    @BindView(R.id.sb_rate)
    SeekBar sb_rate;

    /**
     * Root of the inflated template layout, set once by initTemplate and queried by every bind
     * method, so all of them must run after initTemplate.
     */
    private View mTopDisplayTemplate;
    /**
     * Template being previewed; initTemplate and each bind method read its layout, category, date
     * format and JSON standard string.
     */
    private BaseTemplate mFocusTemplate;
    /**
     * Breath whose cover image is loaded into the pulsing iv_cur_breath.
     */
    private BreathManager.Breath mFocusBreath;
    @Override
    public int getLayoutID() {
        return R.layout.activity_breath;
    }

    @Override
    protected void initView(View mRoot) {
        ImmersionBar.with(this)
                .init();
        // Must come before initTemplate, which inflates this template's layout.
        mFocusTemplate = TemplatesManager.getInstance(mContext).getCurTemplate();

        initWindow();
        initTemplate();

        // Category binding runs before bindRealData, so the gradient widths for the time, date and
        // power views come from the layout's initial text length, not from the live values set
        // afterwards.
        bindTemplateRealDisplay();
        bindRealData();
        // Registering for the sticky battery broadcast delivers it at once, so bindRealData runs
        // again shortly after start.
        initBroadcastReceiver();


        mFocusBreath = BreathManager.getInstance(mContext).getCurBreath();
        mCurAnimPlayTime = BreathManager.getInstance(mContext).getBreathRate();

        // refreshCurBreath already calls startAnim, so the following call cancels that set and
        // builds the same animation again.
        refreshCurBreath();
        startAnim();


        // The seek bar progress is stored inverted: animation duration = 2100 - progress
        sb_rate.setProgress(2100 - mCurAnimPlayTime);
        // The listener is attached after setProgress, so the initial progress does not restart the
        // animation; later changes rebuild it. For example, progress 600 gives 1500 ms per pass.
        // Progress above 2100 would give a negative duration, which AnimatorSet.setDuration
        // rejects with an exception.
        sb_rate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
    }

    /**
     * Click handler for the cancel and OK buttons, wired by the view binding.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                // While an unlock is still required, OK only offers a rewarded video; this branch
                // neither saves the rate nor finishes, only the else branch does.
                if (Env.isUnlockBreathNeed(mContext)) {
                    UnlockSaveDialog dialog = UnlockSaveDialog.newInstance();
                    // The dialog action starts a reward video. Finishing it or clicking the ad
                    // both record the unlock through Env, while a load failure changes nothing.
                    dialog.setActionListener(() -> new AdApi()
                            .selectAdType2ShowDirectly(BreathActivity.this, "AD_CODE_ID_1", "AD_CODE_ID_2", "AD_POS_ID_1", "AD_POS_ID_2", "解锁模板", new IRewardVideoListener() {
                                @Override
                                public void onComplete() {
                                    Env.fireUnlockBreath(mContext);
                                }

                                @Override
                                public void onAdClicked() {
                                    Env.fireUnlockBreath(mContext);
                                }

                                @Override
                                public void onLoadFail() {

                                }
                            }));
                    dialog.show(mContext, "unlock_breath");
                } else {
                    // Persists the chosen duration, posts event code 1001 for subscribers, then
                    // closes.
                    BreathManager.getInstance(mContext).changeBreathRate(mCurAnimPlayTime);
                    EventUtils.post(1001);
                    finish();
                }
                break;
        }
    }

    /**
     * Duration in milliseconds of one scale pass, shared by the seek bar, startAnim and the save
     * on OK.
     */
    private int mCurAnimPlayTime;
    /**
     * Current pulse animation, kept so startAnim and onDestroy can cancel it.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Loads the breath cover into the pulsing image with Glide, then starts the pulse.
     */
    private void refreshCurBreath() {
        Glide.with(mContext)
                .load(mFocusBreath.cover)
                .into(iv_cur_breath);

        startAnim();
    }

    /**
     * Builds a fresh pulse on each call: scale 1.2 down to 1 over mCurAnimPlayTime, then reversed,
     * repeating forever at linear speed. One full breath therefore takes twice the duration, for
     * example 3000 ms at 1500.
     */
    private void startAnim() {
        // Puts the image at the 1.2 scale the new animators start from.
        iv_cur_breath.setScaleX(1.2f);
        iv_cur_breath.setScaleY(1.2f);

        // A running set is cancelled first; otherwise two sets would drive the same scale
        // properties at once.
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }

            mAnimatorSet = null;
        }

        mAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(iv_cur_breath, "scaleX", 1.2f, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(iv_cur_breath, "scaleY", 1.2f, 1);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnim.setRepeatMode(ValueAnimator.REVERSE);
        // The duration set on the AnimatorSet overrides both child animators' own durations.
        mAnimatorSet.setDuration(mCurAnimPlayTime);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        // Both axes play together so the image scales uniformly.
        mAnimatorSet.play(scaleXAnim).with(scaleYAnim);
        mAnimatorSet.start();
    }


    /**
     * Lets the window show over the lock screen, turn the screen on, lay out full screen and keep
     * the screen awake while open.
     */
    private void initWindow() {
        if (getWindow() != null) {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                    //在不解锁的屏幕上显示窗口
                                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                    //窗口已点亮屏幕
                                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                    //保持屏幕常亮
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    );
        }

        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    /**
     * Inflates with attachToRoot false and adds the view by hand. If the layout has a
     * template_image, it loads the drawable named category_sub, for example category "dial_clock"
     * with sub "2" gives "dial_clock_2".
     */
    private void initTemplate() {
        mTopDisplayTemplate = LayoutInflater.from(mContext)
                .inflate(mFocusTemplate.getLayout(), fl_template_container, false);
        fl_template_container.addView(mTopDisplayTemplate);

        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (template_image == null) {
            return;
        }


        int resId = mContext.getResources().getIdentifier(mFocusTemplate.getCategory_name() + "_" + mFocusTemplate.getSub_category_name(), "drawable", mContext.getPackageName());
        LogUtil.d("resId " + resId);
        // getIdentifier returns 0 when no drawable has that name, and the layout's own image then
        // stays.
        if (resId > 0) {
            Glide.with(mContext)
                    .load(resId)
                    .into(template_image);
        }

    }

    /**
     * Each binder checks the category itself and returns early when it does not apply. The GIF
     * load runs before the personalized picture, so on a shared template_image the later Glide
     * request replaces the earlier one.
     */
    private void bindTemplateRealDisplay() {
        bindArtSignature();
        bindGIFAnim();
        bindDigitalClock();
        bindPersonalizedPicture();
    }

    private void bindPersonalizedPicture() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")) {
            return;
        }

        // Only sub-category "0" shows the user's own picture.
        if (!TextUtils.equals(mFocusTemplate.getSub_category_name(), "0")) {
            return;
        }

        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (imageView == null) {
            return;
        }

        String picturePath = TemplatesManager.getInstance(mContext).getPersonalizedPicturePath();
        // Loads only when a path is stored and the file still exists; otherwise the image set
        // earlier stays.
        if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(picturePath)))
                    .into(imageView);
        }
    }

    /**
     * Reads the signature text and a color pair, each with the default given in the call. It sets
     * the text, then paints every text view the template has with a horizontal gradient.
     */
    private void bindArtSignature() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "art_signature")) {
            return;
        }

        String artSignature = TemplatesManager.getInstance(mContext)
                .getArtSignatureContent("砥砺前行");
        String colors = TemplatesManager.getInstance(mContext)
                .getArtSignatureContentColor("#FF5F6D-#FFC371");

        TextView template_txt_content = mTopDisplayTemplate.findViewById(R.id.template_txt_content);
        TextView template_txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView template_txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView template_txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);

        template_txt_content.setText(artSignature);

        // The pair is stored as "start-end"; the default splits into "#FF5F6D" and "#FFC371", both
        // parsed by Color.parseColor.
        String startColor = colors.split("-")[0];
        String endColor = colors.split("-")[1];

        if (template_txt_content != null) {
            // Gradient width is estimated as text size times character count, for example 40 px
            // times 4 characters spans 160 px. CLAMP holds the end color beyond that width.
            float mWidth = template_txt_content.getPaint().getTextSize() * template_txt_content.getText().length();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
            template_txt_content.getPaint().setShader(mLinearGradient);
            template_txt_content.invalidate();
        }

        if (template_txt_time != null) {
            float mWidth = template_txt_time.getPaint().getTextSize() * template_txt_time.getText().length();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
            template_txt_time.getPaint().setShader(mLinearGradient);
            template_txt_time.invalidate();
        }

        if (template_txt_date != null) {
            float mWidth = template_txt_date.getPaint().getTextSize() * template_txt_date.getText().length();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
            template_txt_date.getPaint().setShader(mLinearGradient);
            template_txt_date.invalidate();
        }

        if (template_txt_power != null) {
            float mWidth = template_txt_power.getPaint().getTextSize() * template_txt_power.getText().length();
            LinearGradient mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
            template_txt_power.getPaint().setShader(mLinearGradient);
            template_txt_power.invalidate();
        }

        // Sub-category "1" rotates the whole template view 90 degrees.
        if (TextUtils.equals(mFocusTemplate.getSub_category_name(), "1")) {
            //旋转的文字
            mTopDisplayTemplate.setRotation(90);
        }
    }

    /**
     * Applies only to personalized_picture and dial_clock templates that have a template_image. It
     * reads the asset path under key "dynamic" in the template's JSON standard string and loads it
     * from the app's assets.
     */
    private void bindGIFAnim() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture") && !TextUtils.equals(mFocusTemplate.getCategory_name(), "dial_clock")) {
            return;
        }

        if (mTopDisplayTemplate == null) {
            return;
        }

        if (mTopDisplayTemplate.findViewById(R.id.template_image) == null) {
            return;
        }

        if (TextUtils.isEmpty(mFocusTemplate.getStandard())) {
            return;
        }

        String gifPath = null;
        try {
            JSONObject jsonObject = new JSONObject(mFocusTemplate.getStandard());
            gifPath = jsonObject.optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(gifPath)) {
            return;
        }

        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        Glide.with(mContext)
                .load("file:///android_asset/" + gifPath)
                .into(imageView);

    }

    /**
     * Shows the current time as four digit images, one per position, taken from an asset folder
     * named by the JSON "dynamic" key. It runs both from bindTemplateRealDisplay and from every
     * bindRealData.
     */
    private void bindDigitalClock() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "digital_clock")) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        ImageView template_hour_h = mTopDisplayTemplate.findViewById(R.id.template_hour_h);
        ImageView template_hour_l = mTopDisplayTemplate.findViewById(R.id.template_hour_l);
        ImageView template_minute_h = mTopDisplayTemplate.findViewById(R.id.template_minute_h);
        ImageView template_minute_l = mTopDisplayTemplate.findViewById(R.id.template_minute_l);
        // "HHmm" always yields four digits. For example, 09:45 gives "0945", so the digits are 0,
        // 9, 4 and 5, and the hour tens view loads fontPath/0.png.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
        String time = simpleDateFormat.format(calendar.getTime());
        int hour_h = time.charAt(0) - '0';
        int hour_l = time.charAt(1) - '0';
        int minute_h = time.charAt(2) - '0';
        int minute_l = time.charAt(3) - '0';

        String fontPath = null;
        try {
            JSONObject jsonObject = new JSONObject(mFocusTemplate.getStandard());
            fontPath = jsonObject.optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("fontPath " + fontPath);
        // A digital clock template with no digit folder closes the screen.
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
     * Fills the time, date, weekday and battery views that the template provides, then refreshes
     * the clock digits; runs at start and on each received broadcast.
     */
    private void bindRealData() {
        LogUtil.d("bindRealData");
        TextView template_txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView template_txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView template_txt_week = mTopDisplayTemplate.findViewById(R.id.template_txt_week);
        TextView template_txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);
        Calendar now = Calendar.getInstance();
        LogUtil.d("template_txt_time " + template_txt_time);
        if (template_txt_time != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String date = simpleDateFormat.format(now.getTime());
            template_txt_time.setText(date);
        }

        LogUtil.d("template_txt_date " + template_txt_date);
        if (template_txt_date != null) {
            // The pattern comes from the template, so each template formats its own date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mFocusTemplate.getDate_format());
            String date = simpleDateFormat.format(now.getTime());
            template_txt_date.setText(date);
        }

        if (template_txt_week != null) {
            String week = DateUtils.getWeekDay(now);
            template_txt_week.setText(week);
        }

        if (template_txt_power != null) {
            int powerPer = BatteryUtils.getPowerLevel(mContext);
            // The percent sign is appended outside the format string, so it needs no escaping; a
            // level of 85 ends in "85%".
            template_txt_power.setText(String.format("电量:%d", powerPer) + "%");
        }

        bindDigitalClock();
    }

    /**
     * Listens for battery changes, minute ticks, clock changes and time zone changes. A
     * registration failure is only logged, and the screen then keeps its first values.
     */
    private void initBroadcastReceiver() {
        IntentFilter mFilterTime = new IntentFilter();
        mFilterTime.addAction(Intent.ACTION_BATTERY_CHANGED);
        mFilterTime.addAction(Intent.ACTION_TIME_TICK);
        mFilterTime.addAction(Intent.ACTION_TIME_CHANGED);
        mFilterTime.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        try {
            mContext.registerReceiver(mBroadReceiver, mFilterTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mBroadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String intentAction = intent.getAction();
            LogUtil.d("action " + intentAction);
            // Battery and time actions both lead to the same full refresh.
            if (TextUtils.equals(Intent.ACTION_BATTERY_CHANGED, intentAction)) {
                bindRealData();
            } else if (Intent.ACTION_TIME_TICK.equals(intentAction) ||
                    Intent.ACTION_TIME_CHANGED.equals(intentAction) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(intentAction)) {
                bindRealData();
            }
        }
    };

    /**
     * Stops the endless pulse and unregisters the receiver; the unregister is guarded because
     * registration may have failed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        try {
            unregisterReceiver(mBroadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
