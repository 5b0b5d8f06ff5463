/*
 * Shows a full-screen clock display over the keyguard, either for the applied template or as a
 * preview of a template passed as an extra. initView resolves the template and its diy JSON,
 * inflates the template layout into fl_template_container, then fills it: category-specific images
 * and colours first, live time, date, week and battery last. A broadcast receiver repeats the live
 * step on each time tick, time change and battery change, and onEvent handles EventBus events
 * delivered through BaseActivity's registration. Only one animator runs at a time, and the
 * shown-status flag is set and cleared only outside preview.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.animation.Animator;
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.taotao.framework.base.BaseActivity;
import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.manager.NotificationManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.utils.BatteryUtils;
import com.taotao.lockscreenshow.utils.DateUtils;
import com.taotao.lockscreenshow.utils.ScreenUtils;
import com.taotao.lockscreenshow.widget.BreathAnimator;
import com.taotao.utils.ViewUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The always-on display shown over the keyguard after screen-off, or as a preview of a template
 * passed as extra. It keeps time, date, week and battery live, and on event 1003 (a new
 * notification) runs the breath light or the marquee, whichever is switched on. A tap closes it.
 */
public class LockScreenActivity extends BaseActivity {

    /**
     * The presence of this extra, not its value, decides preview mode.
     */
    private static final String EXTRA_TEMPLATE = "target";

    @BindView(R.id.fl_template_container)
    FrameLayout fl_template_container;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_cur_breath)
    ImageView iv_cur_breath;
    @BindView(R.id.rl_marquee)
    RelativeLayout rl_marquee;
    @BindView(R.id.iv_cur_marquee)
    ImageView iv_cur_marquee;
    @BindView(R.id.iv_mask)
    ImageView iv_mask;

    /**
     * Root of the inflated template layout. Every bind method looks up its views here, so
     * initTemplate must run before any of them.
     */
    private View mTopDisplayTemplate;
    private BaseTemplate mFocusTemplate;
    /**
     * The edits of a preview. It is null outside preview, or when diy is empty or not valid JSON;
     * diyOr then returns the stored values.
     */
    private JSONObject mDiy;
    private boolean isPreview;
    /**
     * The running breath or marquee animation, kept so that the next one, or onDestroy, can cancel
     * it.
     */
    private Animator mCurAnimator;

    /**
     * Shows the applied template after screen-off.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or a receiver,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Previews the given template, with the edits carried in its diy JSON.
     */
    public static void start(Context context, BaseTemplate template) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra(EXTRA_TEMPLATE, template);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_lock_screen;
    }

    @Override
    protected void initView(View rootView) {
        ImmersionBar.with(this).init();
        // These flags let the window show over the lock screen, turn the screen on and keep it on,
        // and draw full-screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        isPreview = getIntent().hasExtra(EXTRA_TEMPLATE);
        // In preview the template comes from the extra and carries its edits in diy; otherwise
        // TemplatesManager supplies the applied template.
        mFocusTemplate = isPreview ? (BaseTemplate) getIntent().getSerializableExtra(EXTRA_TEMPLATE)
                : TemplatesManager.getInstance(mContext).getCurTemplate();
        mDiy = isPreview ? parseJson(mFocusTemplate.getDiy()) : null;

        // initTemplate must come first, because it creates the view the others search. bindGIFAnim
        // and bindPersonalizedPicture load into the same template_image after initTemplate, and
        // Glide replaces an earlier request on a view, so the image of the last bind that loads is
        // the one shown.
        initTemplate();
        bindArtSignature();
        bindGIFAnim();
        bindPersonalizedPicture();
        bindRealData();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and bindRealData runs a second time. ACTION_TIME_TICK, sent each minute, reaches
        // only receivers registered in code, as this one is.
        registerReceiver(mBroadReceiver, timeAndBatteryFilter());

        if (!isPreview) {
            // Outside preview the display marks itself as shown in NotificationManager; onDestroy
            // sets this back to false.
            NotificationManager.getInstance(mContext).changeLockScreenShownStatus(true);
            LockScreenManager.getInstance(mContext).checkSetAutoModeHasShownAfterScreenOff();
        }
        rl_root.setOnClickListener(v -> finish());
    }

    private static IntentFilter timeAndBatteryFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    /**
     * Returns null for both empty and malformed JSON, so callers need to check only for null.
     */
    private static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A value of the preview's diy JSON, or else the given stored one.
     */
    private String diyOr(String key, String stored) {
        // optString with a null fallback yields null for a missing key. An empty value also falls
        // back, so a preview diy of {"content":""} still shows the stored content.
        String value = mDiy == null ? null : mDiy.optString(key, null);
        return TextUtils.isEmpty(value) ? stored : value;
    }

    private void initTemplate() {
        mTopDisplayTemplate = LayoutInflater.from(mContext)
                .inflate(mFocusTemplate.getLayout(), fl_template_container, false);
        fl_template_container.addView(mTopDisplayTemplate);
        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        // The drawable is looked up by the name category name, underscore, sub-category, e.g.
        // dial_clock_3. getIdentifier returns 0 when no such drawable exists, and the image is
        // then left as the layout has it.
        int resId = getResources().getIdentifier(mFocusTemplate.getCategory_name() + "_"
                + mFocusTemplate.getSub_category_name(), "drawable", getPackageName());
        if (template_image != null && resId > 0) {
            Glide.with(mContext).load(resId).into(template_image);
        }
    }

    private void bindArtSignature() {
        // Only art-signature templates have content text and gradient colours.
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "art_signature")) {
            return;
        }
        TemplatesManager templatesManager = TemplatesManager.getInstance(mContext);
        String content = diyOr("content", templatesManager.getArtSignatureContent("砥砺前行"));
        // The colour value must be a start-end pair joined by '-'; for example, #2196F3-#F44336
        // splits into the gradient's start and end colours.
        String[] colors = diyOr("txt_color",
                templatesManager.getArtSignatureContentColor("#FF5F6D-#FFC371")).split("-");
        ((TextView) mTopDisplayTemplate.findViewById(R.id.template_txt_content)).setText(content);
        int[] ids = {R.id.template_txt_content, R.id.template_txt_time, R.id.template_txt_date,
                R.id.template_txt_power};
        for (int id : ids) {
            TextView textView = mTopDisplayTemplate.findViewById(id);
            if (textView == null) {
                continue;
            }
            // The gradient width is estimated as text size times character count: 40 px and 5
            // characters give 200 px, and CLAMP keeps the end colour beyond that. The time, date
            // and power views still hold their layout text here, because bindRealData runs later,
            // but the shader stays on the paint when their text changes.
            float width = textView.getPaint().getTextSize() * textView.getText().length();
            textView.getPaint().setShader(new LinearGradient(0, 0, width, 0,
                    Color.parseColor(colors[0]), Color.parseColor(colors[1]), Shader.TileMode.CLAMP));
            textView.invalidate();
        }
        // Sub-category 1 of the art signature is shown turned by 90 degrees.
        if (TextUtils.equals(mFocusTemplate.getSub_category_name(), "1")) {
            mTopDisplayTemplate.setRotation(90);
        }
    }

    private void bindGIFAnim() {
        // Only picture and dial-clock templates can name an animation asset.
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")
                && !TextUtils.equals(mFocusTemplate.getCategory_name(), "dial_clock")) {
            return;
        }
        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        JSONObject standard = parseJson(mFocusTemplate.getStandard());
        // optString returns an empty string when dynamic is missing, and then nothing is loaded.
        String assetPath = standard == null ? null : standard.optString("dynamic");
        if (template_image != null && !TextUtils.isEmpty(assetPath)) {
            Glide.with(mContext).load("file:///android_asset/" + assetPath).into(template_image);
        }
    }

    private void bindPersonalizedPicture() {
        // Only sub-category 0 of the picture templates shows the user's own picture.
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")
                || !TextUtils.equals(mFocusTemplate.getSub_category_name(), "0")) {
            return;
        }
        ImageView template_image = mTopDisplayTemplate.findViewById(R.id.template_image);
        String path = diyOr("path", TemplatesManager.getInstance(mContext).getPersonalizedPicturePath());
        // A missing or deleted file leaves the earlier image in place.
        if (template_image != null && !TextUtils.isEmpty(path) && new File(path).exists()) {
            Glide.with(mContext).load(Uri.fromFile(new File(path))).into(template_image);
        }
    }

    /**
     * The digit images of a digital clock, for the current minute.
     */
    private void bindDigitalClock() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "digital_clock")) {
            return;
        }
        JSONObject standard = parseJson(mFocusTemplate.getStandard());
        String fontPath = standard == null ? null : standard.optString("dynamic");
        // Without a digit folder the activity finishes. bindRealData calls this method on every
        // broadcast, so the check also runs on each tick.
        if (TextUtils.isEmpty(fontPath)) {
            finish();
            return;
        }
        // HHmm gives four digits, so index i selects the digit for ids[i]. For example, 09:05
        // becomes 0905: hour tens 0, hour ones 9, then 0 and 5 for the minutes, loaded as
        // <folder>/0.png, <folder>/9.png and so on.
        String time = new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime());
        int[] ids = {R.id.template_hour_h, R.id.template_hour_l, R.id.template_minute_h,
                R.id.template_minute_l};
        for (int i = 0; i < ids.length; i++) {
            ImageView digit = mTopDisplayTemplate.findViewById(ids[i]);
            if (digit != null) {
                Glide.with(mContext).load("file:///android_asset/" + fontPath + "/"
                        + time.charAt(i) + ".png").into(digit);
            }
        }
    }

    /**
     * Runs once from initView and again on each receiver broadcast, refreshing every live field
     * that the template's layout contains; views the layout lacks are skipped.
     */
    private void bindRealData() {
        Calendar now = Calendar.getInstance();
        TextView template_txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        if (template_txt_time != null) {
            template_txt_time.setText(new SimpleDateFormat("HH:mm").format(now.getTime()));
        }
        TextView template_txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        if (template_txt_date != null) {
            // Each template supplies its own pattern, e.g. yyyy/MM/dd for digital clocks.
            template_txt_date.setText(new SimpleDateFormat(mFocusTemplate.getDate_format())
                    .format(now.getTime()));
        }
        TextView template_txt_week = mTopDisplayTemplate.findViewById(R.id.template_txt_week);
        if (template_txt_week != null) {
            template_txt_week.setText(DateUtils.getWeekDay(now));
        }
        TextView template_txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);
        if (template_txt_power != null) {
            // The percent sign is appended outside the format string, where it would have to be
            // written as %%; a level of 85 ends the text in 85%.
            template_txt_power.setText(String.format("电量:%d", BatteryUtils.getPowerLevel(mContext)) + "%");
        }
        // The digit images follow the same refresh, so a digital clock changes each minute.
        bindDigitalClock();
    }

    /**
     * Created with the instance, so it exists before initView registers it and is the same object
     * that onDestroy unregisters.
     */
    private final BroadcastReceiver mBroadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindRealData();
        }
    };

    @Override
    public void onEvent(EventInfo info) {
        // Only event 1003 starts an effect, and breath wins when both breath and marquee are
        // switched on.
        if (info.getId() != 1003) {
            return;
        }
        if (BreathManager.getInstance(mContext).isBreathOpen()) {
            startBreath();
        } else if (MarqueeManager.getInstance(mContext).isMarqueeOpen()) {
            startMarquee();
        }
    }

    /**
     * The breath cover scales between 1.2 and 1 at the stored rate, as in BreathActivity.
     */
    private void startBreath() {
        BreathManager breathManager = BreathManager.getInstance(mContext);
        iv_cur_breath.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(breathManager.getCurBreath().cover).into(iv_cur_breath);
        // restartAnimator cancels a running marquee, or an earlier breath, before this one starts.
        restartAnimator(BreathAnimator.create(iv_cur_breath, breathManager.getBreathRate()));
    }

    /**
     * The marquee cover turns once per stored rate behind a mask with the stored corner radius,
     * sized to cover the screen at every angle, as in MarqueeActivity.
     */
    private void startMarquee() {
        MarqueeManager marqueeManager = MarqueeManager.getInstance(mContext);
        rl_marquee.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ScreenUtils.getScreenHeight(mContext);
        // The side is the screen diagonal plus 30 dp; for example, 1080 by 2340 px gives
        // sqrt(1080² + 2340²) ≈ 2577 px before the margin.
        int len = (int) Math.sqrt(width * width + height * height) + ViewUtil.dip2px(mContext, 30);
        ViewGroup.LayoutParams layoutParams = iv_cur_marquee.getLayoutParams();
        layoutParams.width = len;
        layoutParams.height = len;
        iv_cur_marquee.setLayoutParams(layoutParams);
        Glide.with(mContext).load(marqueeManager.getCurMarquee().cover).into(iv_cur_marquee);
        int radius = marqueeManager.getMaskRadius();
        // Placeholder and error use the same mask, so the mask shows before the rounded version
        // loads and also if loading fails. A radius of 0 or less becomes 1 dp.
        Glide.with(mContext).load(R.drawable.marquee_mask)
                .placeholder(R.drawable.marquee_mask)
                .error(R.drawable.marquee_mask)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                        ViewUtil.dip2px(mContext, radius > 0 ? radius : 1))))
                .into(iv_mask);
        // The stored rate is the duration of one full turn in milliseconds. The linear
        // interpolator keeps the speed even, and infinite repeats keep it turning until cancelled.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv_cur_marquee, "rotation", 0.0f, 360.0f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(marqueeManager.getMarqueeRate());
        restartAnimator(rotation);
    }

    /**
     * Cancels the previous animator before keeping and starting the new one, so at most one effect
     * animates; the previous effect's view stays visible.
     */
    private void restartAnimator(Animator animator) {
        if (mCurAnimator != null) {
            mCurAnimator.cancel();
        }
        mCurAnimator = animator;
        mCurAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animators repeat without end, so they are cancelled here, and the receiver is
        // unregistered to match registerReceiver in initView.
        if (mCurAnimator != null) {
            mCurAnimator.cancel();
        }
        unregisterReceiver(mBroadReceiver);
        if (!isPreview) {
            // Cleared only outside preview, matching where initView set it.
            NotificationManager.getInstance(mContext).changeLockScreenShownStatus(false);
        }
    }
}
