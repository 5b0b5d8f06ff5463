/*
 * Lets the user pick, customise, preview and apply a lock-screen template. The template to edit
 * arrives serialized in the launching intent. initView inflates its layout into the top container
 * and fills a horizontal strip with the other templates of the same category. It then runs
 * category-specific binders: gradient text for art signatures, a user-cropped picture for
 * personalized pictures, digit images for digital clocks, and an asset animation for other
 * categories. Tapping a card goes through changeTargetTemplate, which rebuilds the top view and
 * reruns the same binders. Apply either gates the template behind an unlock dialog and rewarded
 * ad, or persists the edits and applies the template. Preview writes the edits into the template
 * and opens the lock screen activity.
 */
package com.taotao.lockscreenshow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.taotao.ads.common.api.AdApi;
import com.taotao.ads.common.listener.IRewardVideoListener;
import com.taotao.framework.base.BaseActivity;
import com.taotao.framework.utils.eventbus.EventUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.ArtSignatureTemplate;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.env.Env;
import com.taotao.lockscreenshow.ui.dialog.UnlockTemplateDialog;
import com.taotao.lockscreenshow.utils.ImageUtils;
import com.taotao.lockscreenshow.widget.GlideEngine;
import com.taotao.utils.LogUtil;
import com.taotao.utils.ThreadUtil;
import com.taotao.utils.ViewUtil;
import com.taotao.utils.XToast;
import com.taotao.utils.http.AppManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every binder reads mTargetTemplate and looks views up inside mTopDisplayTemplate, so both must
 * be set before any bind or refresh method runs.
 */
public class EditTemplateActivity extends BaseActivity {

    /**
     * Template being edited. It is replaced when a card is tapped, and binders decide whether to
     * act by comparing its category and sub-category names.
     */
    private BaseTemplate           mTargetTemplate;
    /**
     * Root of the template layout inflated into fl_template_container. It is re-inflated on each
     * card switch, so child views must be looked up again after every refresh rather than cached.
     */
    private View                   mTopDisplayTemplate;
    private LayoutInflater         mInflater;
    /**
     * Full path of the saved personalized image. It is written on a background thread in
     * makePictureWithRoundCorner and read on the main thread; volatile makes that write visible to
     * the reads.
     */
    private volatile String        mCurPersonalizedPath;
    private String                 mArtSignatureContent;
    /**
     * Gradient as a "start-end" pair of hex colors, for example "#FF5F6D-#FFC371".
     */
    private String                 mArtSignatureContentColor;
    @BindView(R.id.tv_title)
    TextView                       tv_title;
    @BindView(R.id.fl_template_container)
    FrameLayout                    fl_template_container;
    @BindView(R.id.rv_templates)
    RecyclerView                   rv_templates;
    @BindView(R.id.ll_diy_font_container)
    LinearLayout                   ll_diy_font_container;
    @BindView(R.id.et_content)
    EditText                       et_content;
    @BindView(R.id.ll_colors_container)
    LinearLayout                   ll_colors_container;
    private TemplateAdapter        mTemplateAdapter;
    @BindView(R.id.rl_header)
    RelativeLayout                 rl_header;
    /**
     * Host view for the banner ad created in initView.
     */
    @BindView(R.id.ad_container_1)
    ViewGroup ad_container_1;
    @BindView(R.id.ad_container_2)
    ViewGroup ad_container_2;

    /**
     * The template is passed as a Serializable extra under the key "target", so the activity edits
     * a deserialized copy and not the caller's object.
     */
    public static void start(Context context, BaseTemplate baseTemplate) {
        Intent intent = new Intent(context, EditTemplateActivity.class);
        intent.putExtra("target", baseTemplate);
        context.startActivity(intent);
    }

    /**
     * The order matters: bindCurTemplate must inflate mTopDisplayTemplate before
     * bindPersonalizedPicture and bindTemplateRealDisplay look up views inside it.
     */
    @Override
    protected void initView(View view) {
        ImmersionBar.with(this).init();
        checkPlaceHeaderView(rl_header);
        // Without the extra there is nothing to edit, and every later step would dereference a
        // null template.
        if (getIntent() == null || !getIntent().hasExtra("target")) {
            finish();
            return;
        }
        mTargetTemplate = (BaseTemplate) getIntent().getSerializableExtra(
                "target");
        mInflater = LayoutInflater.from(mContext);

        bindTitle();

        bindCurTemplate();

        bindCards();

        bindPersonalizedPicture(false);

        bindTemplateRealDisplay();

        if (AppManager.getInstance().isAdOpen(mContext)) {

            // The banner width is the full screen width in dp and its height is half of it. For
            // example, 1080 px gives 1080 × 300 / 600 = 540 px before conversion to dp.
            int screenWidth = ViewUtil.getScreenWidth(mContext);
            new AdApi().initBannerAd(this, ad_container_1, "BANNER_AD_ID_1", "BANNER_AD_ID_2", ViewUtil.px2dip(mContext, screenWidth),
                    ViewUtil.px2dip(mContext, screenWidth * 300.0F / 600.0F));
        }
    }

    private void bindTitle() {
        tv_title.setText(mTargetTemplate.getCategory());
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so mTopDisplayTemplate
     * holds the template root rather than the container. The preview drawable is found by name,
     * category_name + "_" + sub_category_name (for example "digital_clock_2"). getIdentifier
     * returns 0 when no such drawable exists, and the image then keeps its layout default. The
     * method ends by loading the persisted art-signature text and color.
     */
    private void bindCurTemplate() {
        mTopDisplayTemplate = mInflater.inflate(mTargetTemplate.getLayout(),
                fl_template_container, false);

        fl_template_container.addView(mTopDisplayTemplate);

        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (null != imageView) {
            int resId = mContext.getResources().getIdentifier(mTargetTemplate.getCategory_name() + "_" +
                    mTargetTemplate.getSub_category_name(), "drawable", mContext.getPackageName());
            LogUtil.d("resId " + resId);
            if (resId > 0) {
                Glide.with(mContext)
                        .load(resId).into(imageView);
            }
        }
        // A transparent background lets the container behind the template show through.
        mTopDisplayTemplate.setBackgroundColor(getResources().getColor(R.color.transparent));

        refreshDIYFont(true);
    }

    /**
     * Same inflation as bindCurTemplate, but it first clears the container so that only one
     * template view remains. It does not touch the text editor; changeTargetTemplate calls
     * refreshDIYFont(false) itself.
     */
    private void refreshCurTemplate() {
        fl_template_container.removeAllViews();
        mTopDisplayTemplate = mInflater.inflate(mTargetTemplate.getLayout(),
                fl_template_container, false);

        fl_template_container.addView(mTopDisplayTemplate);
        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (null != imageView) {
            int resId = mContext.getResources().getIdentifier(mTargetTemplate.getCategory_name() + "_" +
                    mTargetTemplate.getSub_category_name(), "drawable", mContext.getPackageName());
            LogUtil.d("resId " + resId);
            if (resId > 0) {
                Glide.with(mContext)
                        .load(resId).into(imageView);
            }
        }
        mTopDisplayTemplate.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Lists every template of the current category horizontally and passes the current template so
     * the adapter can mark it as selected.
     */
    private void bindCards() {
        rv_templates.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false));
        rv_templates.setAdapter(mTemplateAdapter = new TemplateAdapter(mContext, TemplatesManager
                .getInstance(mContext).getTemplatesByCategoryName(mTargetTemplate
                        .getCategory_name()), mTargetTemplate));
    }

    /**
     * Shows the text and color editor only for art_signature templates. With init true, it loads
     * the persisted content and color, falling back to the given defaults. With false, it keeps
     * whatever the user already typed or picked. Every call adds another TextWatcher to et_content
     * and replaces the swatch click listeners.
     */
    private void refreshDIYFont(boolean init) {
        if (!TextUtils.equals(mTargetTemplate.getCategory_name(), "art_signature")) {
            ll_diy_font_container.setVisibility(View.GONE);
            return;
        }
        ll_diy_font_container.setVisibility(View.VISIBLE);
        if (init) {
            // The text is set before the watcher below is registered, so on the first call it does
            // not trigger bindArtSignature; bindTemplateRealDisplay draws it later in initView.
            et_content.setText(mArtSignatureContent = TemplatesManager
                    .getInstance(mContext).getArtSignatureContent("\u7825\u783a\u524d\u884c"));
            mArtSignatureContentColor = TemplatesManager
                    .getInstance(mContext).getArtSignatureContentColor("#FF5F6D-#FFC371");
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int
                    count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors each edit into the field and redraws the gradient at once, so the
                // preview follows typing.
                mArtSignatureContent = editable.toString();
                bindArtSignature();
            }
        });

        // Swatch child i selects getColorArray()[i]. The cast assumes art_signature templates are
        // ArtSignatureTemplate instances, and that the array has at least as many entries as there
        // are swatch children.
        for (int i = 0; i < ll_colors_container.getChildCount(); i++) {
            // Copies the loop index into a final local so that each lambda captures its own
            // iteration's value.
            final int mNowIndex = i;
            ll_colors_container.getChildAt(i).setOnClickListener(v -> {
                mArtSignatureContentColor = ((ArtSignatureTemplate) mTargetTemplate).getColorArray()
                        [mNowIndex];
                bindArtSignature();
            });
        }
    }

    /**
     * Paints a horizontal two-color gradient onto up to four text views of the template. Each
     * gradient spans text size × character count as an estimate of the text width. For example, 40
     * px text with 4 characters gives 160 px, and CLAMP paints anything past 160 px in the end
     * color.
     */
    private void bindArtSignature() {
        if (!TextUtils.equals(mTargetTemplate.getCategory_name(), "art_signature")) {
            return;
        }
        TextView txt_content = mTopDisplayTemplate.findViewById(R.id.template_txt_content);
        TextView txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);
        txt_content.setText(mArtSignatureContent);
        // The color string must contain "-" with both halves parseable by Color.parseColor.
        // "#FF5F6D-#FFC371" yields start "#FF5F6D" and end "#FFC371". A string without "-" throws
        // ArrayIndexOutOfBoundsException, and a bad hex value throws IllegalArgumentException.
        String start_color = mArtSignatureContentColor.split("-")[0];
        String end_color = mArtSignatureContentColor.split("-")[1];

        LinearGradient mLinearGradient;
        if (txt_content != null) {
            float mTextSize = txt_content.getPaint().getTextSize();
            float mWidth = mTextSize * txt_content.getText().length();
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(start_color),
                    Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_content.getPaint().setShader(mLinearGradient);
            txt_content.invalidate();
        }
        if (txt_time != null) {
            float mTextSize = txt_time.getPaint().getTextSize();
            float mWidth = mTextSize * txt_time.getText().length();
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(start_color),
                    Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_time.getPaint().setShader(mLinearGradient);
            txt_time.invalidate();
        }

        if (txt_date != null) {
            float mTextSize = txt_date.getPaint().getTextSize();
            float mWidth = mTextSize * txt_date.getText().length();
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(start_color),
                    Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_date.getPaint().setShader(mLinearGradient);
            txt_date.invalidate();
        }

        if (txt_power != null) {
            float mTextSize = txt_power.getPaint().getTextSize();
            float mWidth = mTextSize * txt_power.getText().length();
            mLinearGradient = new LinearGradient(0, 0, mWidth, 0, Color.parseColor(start_color),
                    Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_power.getPaint().setShader(mLinearGradient);
            txt_power.invalidate();
        }

        // Sub-category "1" rotates the whole template view by 90 degrees. Because the view is
        // re-inflated on every card switch, the rotation does not carry over to other templates.
        if (TextUtils.equals(mTargetTemplate.getSub_category_name(), "1")) {
            mTopDisplayTemplate.setRotation(90);
        }
    }

    /**
     * Acts only for personalized_picture sub-category "0". fromGallery is true when reached from a
     * card tap, and then it shows a hint toast. It displays the current or persisted picture if
     * the file exists. It then makes the image open a single-image picker with a 480×480 square
     * crop, whose result returns to onActivityResult under request code 188.
     */
    private void bindPersonalizedPicture(boolean fromGallery) {
        if (!TextUtils.equals(mTargetTemplate.getCategory_name(), "personalized_picture")) {
            return;
        }
        if (!TextUtils.equals(mTargetTemplate.getSub_category_name(), "0")) {
            return;
        }
        ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (null == imageView) {
            return;
        }
        if (fromGallery) {
            XToast.showToast(mContext, "点击上方图片，即可设置自己的图片");
        }
        // A picture chosen earlier in this screen survives card switches. The persisted path is
        // used only when none has been chosen yet.
        if (TextUtils.isEmpty(mCurPersonalizedPath)) {
            mCurPersonalizedPath = TemplatesManager.getInstance(mContext)
                    .getPersonalizedPicturePath();
        }
        if (!TextUtils.isEmpty(mCurPersonalizedPath)) {
            if (new File(mCurPersonalizedPath).exists()) {
                Glide.with(mContext)
                        .load(Uri.fromFile(new File(mCurPersonalizedPath)))
                        .into(imageView);
            }
        }
        imageView.setOnClickListener(v -> PictureSelector.create(EditTemplateActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .theme(R.style.select_local_video)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .enableCrop(true)
                .cropImageWideHigh(480, 480)
                .withAspectRatio(480, 480)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188));
    }

    /**
     * Runs every content binder in turn; each one returns at once unless its own category matches.
     */
    private void bindTemplateRealDisplay() {
        bindArtSignature();

        bindDigitalClock();

        bindGIFAnim();
    }

    /**
     * For personalized_picture and dial_clock, reads the "dynamic" key from the template's
     * standard JSON and loads that asset into template_image, replacing the static drawable set in
     * bindCurTemplate. optString returns "" when the key is missing, and the method then returns
     * without loading.
     */
    private void bindGIFAnim() {
        if (!TextUtils.equals(mTargetTemplate.getCategory_name(), "personalized_picture")
                && !TextUtils.equals(mTargetTemplate.getCategory_name(), "dial_clock")) {
            return;
        }
        if (null == mTopDisplayTemplate || null == mTopDisplayTemplate
                .findViewById(R.id.template_image)) {
            return;
        }
        String standard = mTargetTemplate.getStandard();
        if (TextUtils.isEmpty(standard)) {
            return;
        }
        String gifPath = null;
        try {
            JSONObject jsonObject = new JSONObject(standard);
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
     * Shows the current time as four digit images taken from an asset folder named by the
     * "dynamic" key. This is a snapshot taken at bind time; nothing in this class updates it
     * afterwards.
     */
    private void bindDigitalClock() {
        if (!TextUtils.equals(mTargetTemplate.getCategory_name(), "digital_clock")) {
            return;
        }
        ImageView imageHour1 = mTopDisplayTemplate.findViewById(R.id.template_hour_h);
        ImageView imageHour2 = mTopDisplayTemplate.findViewById(R.id.template_hour_l);
        ImageView imageMinute1 = mTopDisplayTemplate.findViewById(R.id.template_minute_h);
        ImageView imageMinute2 = mTopDisplayTemplate.findViewById(R.id.template_minute_l);
        // "HHmm" is 24-hour with leading zeros, so the string always has exactly four digits. For
        // example, 09:47 gives "0947", and the hour tens view loads <fontPath>/0.png.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HHmm");
        String time = simpleDate.format(Calendar.getInstance().getTime());
        // Subtracting '0' turns the digit character into its value 0–9, which names the image
        // file.
        int hour1 = time.charAt(0) - '0';
        int hour2 = time.charAt(1) - '0';
        int minute1 = time.charAt(2) - '0';
        int minute2 = time.charAt(3) - '0';
        String fontPath = null;
        String standard = mTargetTemplate.getStandard();
        try {
            JSONObject jsonObject = new JSONObject(standard);
            fontPath = jsonObject.optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("fontPath " + fontPath);
        // An empty folder name closes the whole activity rather than only skipping the clock.
        if (TextUtils.isEmpty(fontPath)) {
            finish();
            return;
        }
        if (null != imageHour1) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + hour1 + ".png")
                    .into(imageHour1);
        }
        if (null != imageHour2) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + hour2 + ".png")
                    .into(imageHour2);
        }
        if (null != imageMinute1) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + minute1 + ".png")
                    .into(imageMinute1);
        }
        if (null != imageMinute2) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + minute2 + ".png")
                    .into(imageMinute2);
        }
    }

    /**
     * Handles only a successful result from the picker opened with request code 188. It uses the
     * first selected item's cropped path, since cropping is enabled in the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 188:
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                LogUtil.d("select List " + images);
                if (null == images || images.size() == 0) {
                    return;
                }
                // The template view may have been re-inflated since the picker opened, so the
                // image is looked up again here.
                ImageView imageView = mTopDisplayTemplate.findViewById(R.id.template_image);
                if (null == imageView) {
                    return;
                }
                makePictureWithRoundCorner(images.get(0).getCutPath(), imageView);
                break;
        }
    }

    /**
     * Loads the file with 15 dp rounded corners at 480×480 into imageView. Once ready, it saves
     * the displayed bitmap as <millis>.png through ImageUtils on a background thread.
     * mCurPersonalizedPath changes only after that save succeeds, so apply or preview pressed
     * before then still see the previous path. The return value of saveImage is treated as a
     * directory and joined with the file name.
     */
    private void makePictureWithRoundCorner(String path, ImageView imageView) {
        RequestOptions option =
                RequestOptions.bitmapTransform(new RoundedCorners(ViewUtil.dip2px
                        (mContext, 15)))
                        .override(480, 480);

        Glide.with(mContext)
                .load(Uri.fromFile(new File(path)))
                .apply(option)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        ThreadUtil.runOnMainThread(() -> {
                            // Only a BitmapDrawable yields a Bitmap to save; any other drawable
                            // type ends in the failure toast.
                            if (!(resource instanceof BitmapDrawable)) {
                                XToast.showToast(mContext, "选择个性图片失败，请重新选择");
                                return;
                            }
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (null == bitmap || bitmap.isRecycled()) {
                                XToast.showToast(mContext, "选择个性图片失败，请重新选择");
                                return;
                            }
                            ThreadUtil.runOnBackground(() -> {
                                // A millisecond timestamp gives each pick a distinct file name.
                                String screenShotName = System.currentTimeMillis() + ".png";
                                String screenShotPath = ImageUtils.saveImage(mContext, bitmap,
                                        screenShotName);
                                if (!TextUtils.isEmpty(screenShotPath)) {
                                    mCurPersonalizedPath = screenShotPath + "/" +
                                            screenShotName;
                                } else {
                                    ThreadUtil.runOnMainThread(() -> XToast.showToast(mContext,
                                            "选择个性图片失败，请重新选择"));
                                }
                            });
                        });
                        // Returning false lets Glide still set the resource on imageView, so the
                        // preview shows even while the save is running.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * The back, apply and preview buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_apply, R.id.iv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply:
                // For a locked template, apply only shows the unlock dialog. Confirming it plays a
                // rewarded ad, and either completing it or clicking it marks the template unlocked
                // through Env. Nothing is applied on this tap, so the user has to press apply
                // again.
                if (Env.isUnlockTemplateNeed(mContext, mTargetTemplate)) {
                        UnlockTemplateDialog unlockTemplateDialog = UnlockTemplateDialog
                                .newInstance();
                        unlockTemplateDialog.setActionListener(() -> {

                            new AdApi().selectAdType2ShowDirectly(this,
                                    "REWARD_AD_ID_1",
                                    "REWARD_AD_ID_2",
                                    "REWARD_AD_ID_3",
                                    "REWARD_AD_ID_4",
                                    "解锁模板", new IRewardVideoListener() {
                                        @Override
                                        public void onComplete() {
                                            Env.fireTemplateUnlocked(mContext, mTargetTemplate);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            Env.fireTemplateUnlocked(mContext, mTargetTemplate);
                                        }

                                        @Override
                                        public void onLoadFail() {

                                        }
                                    });

                        });
                        unlockTemplateDialog.show(mContext, "unlock_template_dialog");
                    return;
                }
                if (TextUtils.equals(mTargetTemplate.getCategory_name(), "art_signature")) {
                    // The check reads the editor directly, and then the content and color kept in
                    // the fields are persisted.
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        XToast.showToast(mContext, "文本内容不能为空");
                        return;
                    }
                    TemplatesManager.getInstance(mContext).setArtSignatureContent(mArtSignatureContent);
                    TemplatesManager.getInstance(mContext).setArtSignatureContentColor
                            (mArtSignatureContentColor);
                }
                if (TextUtils.equals(mTargetTemplate.getCategory_name(), "personalized_picture")
                        && TextUtils.equals(mTargetTemplate.getSub_category_name(), "0")) {
                    // A personalized template cannot be applied until a saved picture file exists.
                    // The existence check also catches a path whose file has since been deleted.
                    if (TextUtils.isEmpty(mCurPersonalizedPath) || !new File
                            (mCurPersonalizedPath).exists()) {
                        XToast.showToast(mContext, "点击顶部的图片，设置个性图片才能保存哦");
                        return;
                    }

                    LogUtil.d("mCurPersonalizedPath Save " + mCurPersonalizedPath);
                    TemplatesManager.getInstance(mContext).setPersonalizedPicturePath
                            (mCurPersonalizedPath);
                }
                // Applying a template also switches the lock screen on if it is off, so the choice
                // takes effect.
                if (!LockScreenManager.getInstance(mContext).isOpen(mContext)) {
                    LockScreenManager.getInstance(mContext).fireChangeStatus(true);
                    XToast.showToast(mContext, "熄屏显示开关已开启");
                }
                // Applies the template, posts event code 1000 through EventUtils, and closes the
                // screen.
                TemplatesManager.getInstance(mContext).applyTemplate(mTargetTemplate);
                EventUtils.post(1000);
                finish();
                break;
            case R.id.iv_preview:
                // Preview puts the unsaved edits into the template's diy JSON without persisting
                // them. For example, it writes {"content":"...","txt_color":"#FF5F6D-#FFC371"}.
                if (TextUtils.equals(mTargetTemplate.getCategory_name(), "art_signature")) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", mArtSignatureContent);
                        jsonObject.put("txt_color", mArtSignatureContentColor);
                        mTargetTemplate.setDiy(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.equals(mTargetTemplate.getCategory_name(), "personalized_picture")
                        && TextUtils.equals(mTargetTemplate.getSub_category_name(), "0")) {
                    // Unlike apply, preview gives separate messages for a picture that was never
                    // chosen and one whose file is missing.
                    if (TextUtils.isEmpty(mCurPersonalizedPath)) {
                        XToast.showToast(mContext, "尚未选择自定义图片");
                        return;
                    }
                    if (!new File(mCurPersonalizedPath).exists()) {
                        XToast.showToast(mContext, "选择的图片不存在，请重新选择");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("path", mCurPersonalizedPath);
                        mTargetTemplate.setDiy(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LockScreenActivity.start(mContext, mTargetTemplate);
                break;
        }
    }

    /**
     * The steps run in a fixed order: update the adapter's selection, rebuild the top view, then
     * rerun the binders against the new view. refreshDIYFont(false) keeps the text and color typed
     * so far rather than reloading the persisted values.
     */
    private void changeTargetTemplate(BaseTemplate baseTemplate) {
        LogUtil.d("mTargetTemplate " + baseTemplate);
        mTargetTemplate = baseTemplate;
        mTemplateAdapter.setCurTemplate(mTargetTemplate);
        mTemplateAdapter.notifyDataSetChanged();
        refreshCurTemplate();
        refreshDIYFont(false);
        bindPersonalizedPicture(true);
        bindTemplateRealDisplay();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_edit;
    }

    /**
     * An inner, non-static class, so that card clicks can call the activity's
     * changeTargetTemplate.
     */
    class TemplateAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context                mContext;
        private List<BaseTemplate>     mTemplates;
        /**
         * The selection is matched by category and sub-category names rather than by identity, so
         * the deserialized template from the intent still matches its list entry.
         */
        private BaseTemplate           mCurSelectedTemplate;

        public TemplateAdapter(Context context, List<BaseTemplate> templates,
                               BaseTemplate curTemplate) {
            this.mContext = context;
            this.mTemplates = templates;
            this.mCurSelectedTemplate = curTemplate;
        }

        public void setCurTemplate(BaseTemplate curTemplate) {
            this.mCurSelectedTemplate = curTemplate;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .item_card_template, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BaseTemplate template = mTemplates.get(position);

            // Card thumbnails use the drawable named "card_" + category + "_" + sub-category. If
            // no such drawable exists, the item keeps its layout default.
            int resId = mContext.getResources().getIdentifier("card_" + template.getCategory_name()
                    + "_" + template.getSub_category_name(), "drawable", mContext.getPackageName());
            if (resId > 0) {
                Glide.with(mContext)
                        .load(resId).into(holder.imageView);
            }
            // The selected state of the mark drives its appearance through the item layout; only
            // the card whose names match the current template is marked.
            holder.iv_selected_mark.setSelected(null != mCurSelectedTemplate && TextUtils.equals
                    (template.getCategory_name(), mCurSelectedTemplate.getCategory_name())
                    && TextUtils.equals(template.getSub_category_name(), mCurSelectedTemplate
                    .getSub_category_name()));
            holder.imageView.setOnClickListener(v -> changeTargetTemplate(template));
        }

        @Override
        public int getItemCount() {
            // A null template list shows an empty strip instead of throwing.
            return null == mTemplates ? 0 : mTemplates.size();
        }
    }

    /**
     * Caches the thumbnail and selection-mark views of an item_card_template row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_selected_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.template_image);
            iv_selected_mark = itemView.findViewById(R.id.iv_selected_mark);
        }
    }
}
