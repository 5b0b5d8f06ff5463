/*
 * Builds the home screen, which shows the currently applied lock-screen template at the top, five
 * horizontal template carousels (one per category) and up to two banner ads. initView gives each
 * RecyclerView a TemplateAdapter fed from TemplatesManager. It then calls initCurApplyTemplate,
 * which inflates the current template's layout into fl_template_container and lets the bind*
 * methods fill it with category-specific content. mFocusTemplate is shared state: adapters read it
 * to mark the selected card, and an event with id 1000 re-reads the current template and refreshes
 * only the carousels of the old and new categories. Tapping a card opens the editor, and tapping
 * the preview opens the lock screen.
 */
package com.taotao.lockscreenshow.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taotao.ads.common.api.AdApi;
import com.taotao.framework.base.BaseFragment;
import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.ui.activity.EditTemplateActivity;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.utils.LogUtil;
import com.taotao.utils.ViewUtil;
import com.taotao.utils.http.AppManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.rl_header) RelativeLayout rl_header;
    @BindView(R.id.rv_art_signature) RecyclerView rv_art_signature;
    @BindView(R.id.rv_art_style) RecyclerView rv_art_style;
    @BindView(R.id.rv_personalized_picture) RecyclerView rv_personalized_picture;
    @BindView(R.id.rv_digital_clock) RecyclerView rv_digital_clock;
    @BindView(R.id.rv_dial_clock) RecyclerView rv_dial_clock;
    @BindView(R.id.fl_template_container) FrameLayout fl_template_container;
    @BindView(R.id.tv_cur_title) TextView tv_cur_title;
    @BindView(R.id.ad_container_1) ViewGroup ad_container_1;
    @BindView(R.id.ad_container_2) ViewGroup ad_container_2;

    /**
     * One adapter per category. getAdapterByCategory maps category names back to these fields, so
     * a new category needs both a field here and a case there.
     */
    TemplateAdapter mArtSignatureAdapter;
    TemplateAdapter mArtStyleAdapter;
    TemplateAdapter mPersonalizedPictureAdapter;
    TemplateAdapter mDigitalClockAdapter;
    TemplateAdapter mDialClockAdapter;

    /**
     * View inflated from the focused template's layout. It is replaced on each successful
     * initCurApplyTemplate call and read by every bind* method.
     */
    private View mTopDisplayTemplate;
    /**
     * Template that was focused before the latest 1000 event, kept so its carousel can be redrawn
     * to clear its selection mark.
     */
    private BaseTemplate mOldTemplate;
    /**
     * Template returned by getCurTemplate at the last refresh, where null hides the preview area.
     * Adapters compare cards against it by category and sub-category.
     */
    private BaseTemplate mFocusTemplate;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView) {
        checkPlaceHeaderView(rl_header);
        // Each carousel is a horizontal, non-reversed list whose data TemplatesManager filters by
        // category name; these names must match the cases in getAdapterByCategory.
        rv_art_signature.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mArtSignatureAdapter = new TemplateAdapter(mContext, TemplatesManager.getInstance(mContext).getTemplatesByCategoryName("art_signature"));
        rv_art_signature.setAdapter(mArtSignatureAdapter);

        rv_art_style.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mArtStyleAdapter = new TemplateAdapter(mContext, TemplatesManager.getInstance(mContext).getTemplatesByCategoryName("art_style"));
        rv_art_style.setAdapter(mArtStyleAdapter);

        rv_personalized_picture.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPersonalizedPictureAdapter = new TemplateAdapter(mContext, TemplatesManager.getInstance(mContext).getTemplatesByCategoryName("personalized_picture"));
        rv_personalized_picture.setAdapter(mPersonalizedPictureAdapter);

        rv_digital_clock.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDigitalClockAdapter = new TemplateAdapter(mContext, TemplatesManager.getInstance(mContext).getTemplatesByCategoryName("digital_clock"));
        rv_digital_clock.setAdapter(mDigitalClockAdapter);

        rv_dial_clock.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDialClockAdapter = new TemplateAdapter(mContext, TemplatesManager.getInstance(mContext).getTemplatesByCategoryName("dial_clock"));
        rv_dial_clock.setAdapter(mDialClockAdapter);

        // Sets mFocusTemplate and builds the preview. Adapters bind their rows later during
        // layout, so their selection marks read the value set here.
        initCurApplyTemplate();

        // Banners span the screen width with a 2:1 aspect ratio
        int adTotalWidth = ViewUtil.getScreenWidth(mContext);
        // Sizes are passed in dp. Height is width × 300/600, so a 1080 px wide screen asks for a
        // 540 px tall banner before conversion. Each banner is requested only when AppManager
        // reports ads as enabled.
        if (AppManager.getInstance().isAdOpen(mContext)) {
            new AdApi().initBannerAd(getActivity(), ad_container_1, "YOUR_BANNER_ID_1", "YOUR_BANNER_POS_ID_1", ViewUtil.px2dip(mContext, adTotalWidth), ViewUtil.px2dip(mContext, adTotalWidth * 300.0f/600.0f));
        }

        // The second banner is checked on its own and uses its own id pair but the same size.
        if (AppManager.getInstance().isAdOpen(mContext)) {
            new AdApi().initBannerAd(getActivity(), ad_container_2, "YOUR_BANNER_ID_2", "YOUR_BANNER_POS_ID_2", ViewUtil.px2dip(mContext, adTotalWidth), ViewUtil.px2dip(mContext, adTotalWidth * 300.0f/600.0f));
        }
    }

    /**
     * Only event id 1000 is handled; it refreshes the applied template. The old focus is saved
     * first, then the preview is rebuilt. Then the old category's carousel is redrawn, and the new
     * category's carousel too if it differs, so the selection mark moves. When both templates
     * share a category, one notify covers both.
     */
    @Override
    public void onEvent(EventInfo eventInfo) {
        if (eventInfo.getId() == 1000) {
            mOldTemplate = mFocusTemplate;
            initCurApplyTemplate();
            TemplateAdapter oldAdapter = mOldTemplate == null ? null : getAdapterByCategory(mOldTemplate.getCategory_name());
            TemplateAdapter newAdapter = mFocusTemplate == null ? null : getAdapterByCategory(mFocusTemplate.getCategory_name());
            if (oldAdapter != null) {
                oldAdapter.notifyDataSetChanged();
            }
            if (newAdapter != null && oldAdapter != newAdapter) {
                newAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null for an empty or unknown category, which onEvent treats as nothing to refresh.
     */
    private TemplateAdapter getAdapterByCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        switch (category) {
            case "art_signature":
                return mArtSignatureAdapter;
            case "art_style":
                return mArtStyleAdapter;
            case "personalized_picture":
                return mPersonalizedPictureAdapter;
            case "digital_clock":
                return mDigitalClockAdapter;
            case "dial_clock":
                return mDialClockAdapter;
            default:
                return null;
        }
    }

    /**
     * Reads the current template and rebuilds the preview. With none applied, the title and
     * container are hidden and mTopDisplayTemplate keeps its previous view.
     */
    private void initCurApplyTemplate() {
        mFocusTemplate = TemplatesManager.getInstance(mContext).getCurTemplate();
        if (mFocusTemplate == null) {
            tv_cur_title.setVisibility(View.GONE);
            fl_template_container.setVisibility(View.GONE);
            return;
        }
        tv_cur_title.setVisibility(View.VISIBLE);
        fl_template_container.setVisibility(View.VISIBLE);
        // Clears the previous preview so only one template view sits in the container.
        fl_template_container.removeAllViews();
        // Inflating with attachToRoot false takes layout params from the container without
        // attaching, so the view is added explicitly on the next line.
        mTopDisplayTemplate = LayoutInflater.from(mContext).inflate(mFocusTemplate.getLayout(), fl_template_container, false);
        fl_template_container.addView(mTopDisplayTemplate);

        mTopDisplayTemplate.setBackgroundColor(getResources().getColor(R.color.transparent));

        ImageView iv_template = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (iv_template != null) {
            // The static preview drawable is looked up by the name category_sub, so category
            // art_style with sub-category 3 gives art_style_3. getIdentifier returns 0 when no
            // such drawable exists, and then no load is made.
            int resId = mContext.getResources().getIdentifier(mFocusTemplate.getCategory_name()+"_"+mFocusTemplate.getSub_category_name(), "drawable", mContext.getPackageName());
            LogUtil.d("resId "+resId);
            if (resId > 0) {
                Glide.with(mContext).load(resId).into(iv_template);
            }
        }

        // Runs after the static image load, so the category binders can replace that image with
        // dynamic content.
        bindTemplateRealDisplay();
    }

    /**
     * Opens the lock screen with the current template. For art signature templates, the saved
     * content and gradient colors (falling back to the defaults given here) are packed into a JSON
     * string under the keys content and txt_color. That string is set as the template's diy data
     * before launch.
     */
    @OnClick(R.id.iv_preview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_preview:
                // The launched object comes from TemplatesManager at tap time, while the category
                // test below reads mFocusTemplate from the last refresh.
                BaseTemplate template = TemplatesManager.getInstance(mContext).getCurTemplate();
                if (TextUtils.equals(mFocusTemplate.getCategory_name(), "art_signature")) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", TemplatesManager.getInstance(mContext).getArtSignatureContent("砥砺前行"));
                        jsonObject.put("txt_color", TemplatesManager.getInstance(mContext).getArtSignatureContentColor("#FF5F6D-#FFC371"));
                        template.setDiy(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LockScreenActivity.start(mContext, template);
                break;
        }
    }

    /**
     * Each binder returns at once unless the focused template is in its category. For
     * personalized_picture, both bindGIFAnim and bindPersonalizedPicture may load into the same
     * image, and Glide keeps only the later request for a view, so the user's picture wins when it
     * applies.
     */
    private void bindTemplateRealDisplay() {
        bindArtSignature();

        bindGIFAnim();

        bindDigitalClock();

        bindPersonalizedPicture();
    }

    /**
     * Only sub-category 0 shows the user's own picture, and only when the stored path is non-empty
     * and the file exists; otherwise the image from earlier steps stays.
     */
    private void bindPersonalizedPicture() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")) {
            return;
        }
        if (!TextUtils.equals(mFocusTemplate.getSub_category_name(), "0")) {
            return;
        }
        ImageView iv_template = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (iv_template == null) {
            return;
        }
        String picturePath = TemplatesManager.getInstance(mContext).getPersonalizedPicturePath();
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }
        if (new File(picturePath).exists()) {
            Glide.with(mContext).load(Uri.fromFile(new File(picturePath))).into(iv_template);
        }
    }

    /**
     * Applies the stored signature text and a horizontal two-color gradient to the content, time,
     * date and power texts. The color setting is a start-end pair split on '-', so
     * "#FF5F6D-#FFC371" gives start #FF5F6D and end #FFC371.
     */
    private void bindArtSignature() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "art_signature")) {
            return;
        }
        String content = TemplatesManager.getInstance(mContext).getArtSignatureContent("砥砺前行");
        String color = TemplatesManager.getInstance(mContext).getArtSignatureContentColor("#FF5F6D-#FFC371");
        TextView txt_content = mTopDisplayTemplate.findViewById(R.id.template_txt_content);
        TextView txt_time = mTopDisplayTemplate.findViewById(R.id.template_txt_time);
        TextView txt_date = mTopDisplayTemplate.findViewById(R.id.template_txt_date);
        TextView txt_power = mTopDisplayTemplate.findViewById(R.id.template_txt_power);
        txt_content.setText(content);
        String start_color = color.split("-")[0];
        String end_color = color.split("-")[1];
        if (txt_content != null) {
            // Gradient width is estimated as text size × character count, so 40 px text with 4
            // characters spans 160 px; CLAMP holds the end color beyond that point.
            float textSize = txt_content.getPaint().getTextSize();
            int textLength = txt_content.getText().length();
            float textWidth = textSize * textLength;
            LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0, Color.parseColor(start_color), Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_content.getPaint().setShader(linearGradient);
            txt_content.invalidate();
        }

        // Time, date and power reuse the same colors, each with a width from its own text at bind
        // time.
        if (txt_time != null) {
            float textSize = txt_time.getPaint().getTextSize();
            int textLength = txt_time.getText().length();
            float textWidth = textSize * textLength;
            LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0, Color.parseColor(start_color), Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_time.getPaint().setShader(linearGradient);
            txt_time.invalidate();
        }

        if (txt_date != null) {
            float textSize = txt_date.getPaint().getTextSize();
            int textLength = txt_date.getText().length();
            float textWidth = textSize * textLength;
            LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0, Color.parseColor(start_color), Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_date.getPaint().setShader(linearGradient);
            txt_date.invalidate();
        }

        if (txt_power != null) {
            float textSize = txt_power.getPaint().getTextSize();
            int textLength = txt_power.getText().length();
            float textWidth = textSize * textLength;
            LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, 0, Color.parseColor(start_color), Color.parseColor(end_color), Shader.TileMode.CLAMP);
            txt_power.getPaint().setShader(linearGradient);
            txt_power.invalidate();
        }

        // Sub-category 1 is shown turned 90 degrees. The view is freshly inflated on each refresh,
        // so the rotation does not build up.
        if (TextUtils.equals(mFocusTemplate.getSub_category_name(), "1")) {
            mTopDisplayTemplate.setRotation(90.0f);
        }
    }

    /**
     * For personalized_picture and dial_clock templates, loads the asset path named by the
     * "dynamic" entry of the template's standard JSON into the template image. A missing view,
     * empty or malformed JSON, or an empty entry leaves the image untouched.
     */
    private void bindGIFAnim() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "personalized_picture")
                && !TextUtils.equals(mFocusTemplate.getCategory_name(), "dial_clock")) {
            return;
        }
        if (mTopDisplayTemplate == null) {
            return;
        }
        ImageView iv_template = mTopDisplayTemplate.findViewById(R.id.template_image);
        if (iv_template == null) {
            return;
        }
        if (TextUtils.isEmpty(mFocusTemplate.getStandard())) {
            return;
        }
        String gifPath = null;
        try {
            JSONObject jsonObject = new JSONObject(mFocusTemplate.getStandard());
            // optString yields an empty string when the key is absent, and a parse failure leaves
            // null; the emptiness check below catches both.
            gifPath = jsonObject.optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(gifPath)) {
            return;
        }
        Glide.with(mContext).load("file:///android_asset/" + gifPath).into(iv_template);
    }

    /**
     * Shows the current time as four digit images for digital clock templates other than
     * sub-categories 7 and 8. The "dynamic" entry of the standard JSON names an asset folder, and
     * each digit loads from <folder>/<digit>.png.
     */
    private void bindDigitalClock() {
        if (!TextUtils.equals(mFocusTemplate.getCategory_name(), "digital_clock")) {
            return;
        }

        if (TextUtils.equals(mFocusTemplate.getSub_category_name(), "7") || TextUtils.equals(mFocusTemplate.getSub_category_name(), "8")) {
            return;
        }

        ImageView template_hour_h = mTopDisplayTemplate.findViewById(R.id.template_hour_h);
        ImageView template_hour_l = mTopDisplayTemplate.findViewById(R.id.template_hour_l);
        ImageView template_minute_h = mTopDisplayTemplate.findViewById(R.id.template_minute_h);
        ImageView template_minute_l = mTopDisplayTemplate.findViewById(R.id.template_minute_l);

        // HHmm gives a zero-padded 24-hour string of four characters, so 09:45 becomes "0945",
        // giving digits 0, 9, 4 and 5. Subtracting '0' turns each character into its value. The
        // time is read once per refresh.
        String curTime = new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime());

        int hour_h = curTime.charAt(0) - '0';
        int hour_l = curTime.charAt(1) - '0';
        int minute_h = curTime.charAt(2) - '0';
        int minute_l = curTime.charAt(3) - '0';

        String fontPath = null;
        try {
            JSONObject jsonObject = new JSONObject(mFocusTemplate.getStandard());
            fontPath = jsonObject.optString("dynamic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("fontPath "+fontPath);
        // An empty font path leaves the digit images blank.
        if (TextUtils.isEmpty(fontPath)) {
            return;
        }
        if (template_hour_h != null) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + hour_h + ".png").into(template_hour_h);
        }
        if (template_hour_l != null) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + hour_l + ".png").into(template_hour_l);
        }

        if (template_minute_h != null) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + minute_h + ".png").into(template_minute_h);
        }

        if (template_minute_l != null) {
            Glide.with(mContext).load("file:///android_asset/" + fontPath + "/" + minute_l + ".png").into(template_minute_l);
        }
    }

    /**
     * Holds the card image and the selection mark of one item_card_template row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView iv_selected_mark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.template_image);
            iv_selected_mark = itemView.findViewById(R.id.iv_selected_mark);
        }
    }

    /**
     * Inner rather than static, so binding can read the fragment's mFocusTemplate; its own
     * mContext field shadows the fragment's.
     */
    class TemplateAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private List<BaseTemplate> mTemplates;

        public TemplateAdapter(Context context, List<BaseTemplate> templates) {
            this.mContext = context;
            this.mTemplates = templates;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_template, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            BaseTemplate template = mTemplates.get(position);
            // Card artwork is looked up by the name card_<category>_<sub>, for example
            // card_dial_clock_2. With no match the id is 0 and no load is made.
            int resId = mContext.getResources().getIdentifier("card_"+template.getCategory_name()+"_"+template.getSub_category_name(), "drawable", mContext.getPackageName());
            LogUtil.d("resId "+resId);
            if (resId > 0) {
                Glide.with(mContext).load(resId).into(viewHolder.imageView);
            }
            // The mark is selected when both category and sub-category equal mFocusTemplate's,
            // which is why onEvent must notify the affected adapters after the focus changes.
            viewHolder.iv_selected_mark.setSelected(mFocusTemplate != null && TextUtils.equals(template.getCategory_name(), mFocusTemplate.getCategory_name()) && TextUtils.equals(template.getSub_category_name(), mFocusTemplate.getSub_category_name()));
            // The listener is set again on every bind, so a recycled holder opens the template now
            // at its position.
            viewHolder.imageView.setOnClickListener(v -> {
                EditTemplateActivity.start(mContext, template);
            });
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            LogUtil.d("item count "+(mTemplates == null ? 0 : mTemplates.size()));
            return mTemplates != null ? mTemplates.size() : 0;
        }
    }
}
