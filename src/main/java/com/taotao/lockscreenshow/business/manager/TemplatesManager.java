/*
 * Holds a fixed, ordered catalogue of 45 lock-screen templates and remembers which one is applied
 * by writing its category and sub-category names through PreferenceUtils. The singleton builds the
 * catalogue once in its constructor, so every lookup runs over that same list.
 * getTemplatesByCategoryName filters the list by category for display. applyTemplate stores a
 * template's two names, and getCurTemplate scans the list for the first entry matching both stored
 * names, falling back to the default template. The remaining methods read and write the
 * art-signature text, its color and the personalized picture path under separate keys, each read
 * passing its fallback to PreferenceUtils.getString.
 */
package com.taotao.lockscreenshow.business.manager;

import android.content.Context;
import android.text.TextUtils;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.lockscreenshow.R;
import com.taotao.lockscreenshow.business.pojo.ArtSignatureTemplate;
import com.taotao.lockscreenshow.business.pojo.ArtStyleTemplate;
import com.taotao.lockscreenshow.business.pojo.BaseTemplate;
import com.taotao.lockscreenshow.business.pojo.DialClockTemplate;
import com.taotao.lockscreenshow.business.pojo.DigitalClockTemplate;
import com.taotao.lockscreenshow.business.pojo.PersonalizedPictureTemplate;

import java.util.ArrayList;
import java.util.List;

public class TemplatesManager {

    /**
     * applyTemplate writes these two keys and getCurTemplate reads them; a template is found only
     * when both stored names match the same entry.
     */
    private static final String CUR_APPLY_TEMPLATE_MAIN_KEY = "CUR_APPLY_TEMPLATE_MAIN_KEY";
    private static final String CUR_APPLY_TEMPLATE_SUB_KEY = "CUR_APPLY_TEMPLATE_SUB_KEY";

    private static final String ART_SIGNATURE_CONTENT = "ART_SIGNATURE_CONTENT";
    private static final String ART_SIGNATURE_CONTENT_COLOR = "ART_SIGNATURE_CONTENT_COLOR";

    public static final String PERSONALIZED_PICTURE_KEY = "PERSONALIZED_PICTURE_KEY";

    /**
     * Double-checked locking: only the first call builds the instance, and later calls ignore
     * their context argument.
     */
    public static TemplatesManager getInstance(Context context) {
        if (sMgr == null) {
            synchronized (TemplatesManager.class) {
                if (sMgr == null) {
                    sMgr = new TemplatesManager(context);
                }
            }
        }
        return sMgr;
    }

    /**
     * Volatile so a thread that sees a non-null sMgr also sees the catalogue built in the
     * constructor.
     */
    private static volatile TemplatesManager sMgr;
    private List<BaseTemplate> mTemplates;
    private BaseTemplate mDefault;
    /**
     * Application context, so the singleton does not hold on to the component that created it.
     */
    private Context mContext;

    private TemplatesManager(Context context) {
        mContext = context.getApplicationContext();
        // The catalogue is built before getInstance returns, so no method needs to check
        // mTemplates for null.
        initTemplates();
    }

    /**
     * List order is the order getTemplatesByCategoryName returns and the order getCurTemplate
     * searches, so moving entries changes both; the groups hold 2, 10, 12, 11 and 10 entries.
     */
    private void initTemplates() {
        mTemplates = new ArrayList<>();
        mTemplates.add(new ArtSignatureTemplate("0", R.drawable.card_art_sign_0, R.layout.layout_art_signature, null));
        mTemplates.add(new ArtSignatureTemplate("1", R.drawable.card_art_sign_1, R.layout.layout_art_signature, null));
        //默认模板
        mDefault = new ArtStyleTemplate("0", R.drawable.card_art_style_0, R.layout.layout_art_style, null, null);
        mTemplates.add(mDefault);
        mTemplates.add(new ArtStyleTemplate("1", R.drawable.card_art_style_1, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("2", R.drawable.card_art_style_2, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("3", R.drawable.card_art_style_3, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("4", R.drawable.card_art_style_4, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("5", R.drawable.card_art_style_5, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("6", R.drawable.card_art_style_6, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("7", R.drawable.card_art_style_7, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("8", R.drawable.card_art_style_8, R.layout.layout_art_style, null, null));
        mTemplates.add(new ArtStyleTemplate("9", R.drawable.card_art_style_9, R.layout.layout_art_style, null, null));
        // The fourth argument is either null or a string like
        // "{'dynamic':'dynamic_gif/personalized_picture_1.gif'}"; entries in a group differ in it
        // independently of their card drawable.
        mTemplates.add(new PersonalizedPictureTemplate("0", R.drawable.card_personalized_picture_0, R.layout.layout_personalized_picture, null, null));
        mTemplates.add(new PersonalizedPictureTemplate("1", R.drawable.card_personalized_picture_1, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_1.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("2", R.drawable.card_personalized_picture_2, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_2.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("3", R.drawable.card_personalized_picture_3, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_3.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("4", R.drawable.card_personalized_picture_4, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_4.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("5", R.drawable.card_personalized_picture_5, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_5.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("6", R.drawable.card_personalized_picture_6, R.layout.layout_personalized_picture, "{'dynamic':'dynamic_gif/personalized_picture_6.gif'}", null));
        mTemplates.add(new PersonalizedPictureTemplate("7", R.drawable.card_personalized_picture_7, R.layout.layout_personalized_picture, null, null));
        mTemplates.add(new PersonalizedPictureTemplate("8", R.drawable.card_personalized_picture_8, R.layout.layout_personalized_picture, null, null));
        mTemplates.add(new PersonalizedPictureTemplate("9", R.drawable.card_personalized_picture_9, R.layout.layout_personalized_picture, null, null));
        mTemplates.add(new PersonalizedPictureTemplate("10", R.drawable.card_personalized_picture_10, R.layout.layout_personalized_picture, null, null));
        mTemplates.add(new PersonalizedPictureTemplate("11", R.drawable.card_personalized_picture_11, R.layout.layout_personalized_picture, null, null));
        // The layout for digital clocks varies per entry between the horizonal and vertical
        // layouts, not by position in the group.
        mTemplates.add(new DigitalClockTemplate("0", R.drawable.card_digital_clock_0, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_0'}", null));
        mTemplates.add(new DigitalClockTemplate("1", R.drawable.card_digital_clock_1, R.layout.layout_digital_clock_vertical, "{'dynamic':'digital_clock_font/digital_1'}", null));
        mTemplates.add(new DigitalClockTemplate("2", R.drawable.card_digital_clock_2, R.layout.layout_digital_clock_vertical, "{'dynamic':'digital_clock_font/digital_2'}", null));
        mTemplates.add(new DigitalClockTemplate("3", R.drawable.card_digital_clock_3, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_3'}", null));
        mTemplates.add(new DigitalClockTemplate("4", R.drawable.card_digital_clock_4, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_4'}", null));
        mTemplates.add(new DigitalClockTemplate("5", R.drawable.card_digital_clock_5, R.layout.layout_digital_clock_vertical, "{'dynamic':'digital_clock_font/digital_5'}", null));
        mTemplates.add(new DigitalClockTemplate("6", R.drawable.card_digital_clock_6, R.layout.layout_digital_clock_vertical, "{'dynamic':'digital_clock_font/digital_6'}", null));
        mTemplates.add(new DigitalClockTemplate("7", R.drawable.card_digital_clock_7, R.layout.layout_digital_clock_vertical, "{'dynamic':'digital_clock_font/digital_7'}", null));
        mTemplates.add(new DigitalClockTemplate("8", R.drawable.card_digital_clock_8, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_8'}", null));
        mTemplates.add(new DigitalClockTemplate("9", R.drawable.card_digital_clock_9, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_9'}", null));
        mTemplates.add(new DigitalClockTemplate("10", R.drawable.card_digital_clock_10, R.layout.layout_digital_clock_horizonal, "{'dynamic':'digital_clock_font/digital_10'}", null));
        mTemplates.add(new DialClockTemplate("0", R.drawable.card_dial_clock_0, R.layout.layout_dial_clock_white, "{'dynamic':'dynamic_gif/dial_clock_0.gif'}", null));
        mTemplates.add(new DialClockTemplate("1", R.drawable.card_dial_clock_1, R.layout.layout_dial_clock_white, "{'dynamic':'dynamic_gif/dial_clock_1.gif'}", null));
        mTemplates.add(new DialClockTemplate("2", R.drawable.card_dial_clock_2, R.layout.layout_dial_clock_white, "{'dynamic':'dynamic_gif/dial_clock_2.gif'}", null));
        mTemplates.add(new DialClockTemplate("3", R.drawable.card_dial_clock_3, R.layout.layout_dial_clock_white, "{'dynamic':'dynamic_gif/dial_clock_3.gif'}", null));
        mTemplates.add(new DialClockTemplate("4", R.drawable.card_dial_clock_4, R.layout.layout_dial_clock_white, null, null));
        mTemplates.add(new DialClockTemplate("5", R.drawable.card_dial_clock_5, R.layout.layout_dial_clock_white, null, null));
        mTemplates.add(new DialClockTemplate("6", R.drawable.card_dial_clock_6, R.layout.layout_dial_clock_white, null, null));
        mTemplates.add(new DialClockTemplate("7", R.drawable.card_dial_clock_7, R.layout.layout_dial_clock_white, null, null));
        mTemplates.add(new DialClockTemplate("8", R.drawable.card_dial_clock_8, R.layout.layout_dial_clock_white,null, null));
        // The last dial clock is the only one that uses layout_dial_clock_dark.
        mTemplates.add(new DialClockTemplate("9", R.drawable.card_dial_clock_9, R.layout.layout_dial_clock_dark, null, null));
    }

    /**
     * 获取相应主分类下的模板列表
     * @param category_name the category name
     * */
    public List<BaseTemplate> getTemplatesByCategoryName(final String category_name) {
        // A null or empty name returns null, while a name that matches nothing returns an empty
        // list, so callers must handle both.
        if (TextUtils.isEmpty(category_name)) {
            return null;
        }
        // A fresh list on every call, so adding to or removing from it leaves mTemplates
        // unchanged, though the template objects are shared.
        List<BaseTemplate> templates = new ArrayList<>();
        for (int index = 0; index < mTemplates.size(); index++) {
            // TextUtils.equals treats two nulls as equal, but the empty check above keeps a null
            // name from reaching this comparison.
            if (TextUtils.equals(mTemplates.get(index).getCategory_name(), category_name)) {
                templates.add(mTemplates.get(index));
            }
        }
        return templates;
    }

    /**
     * Apply a template.
     * @param template one of BaseTemplate
     * @return apply result.
     * */
    public boolean applyTemplate(final BaseTemplate template) {
        // Null is the only case that returns false; every other call returns true once both puts
        // have run.
        if (template == null) {
            return false;
        }
        // The two names are written one after the other; getCurTemplate matches on both, so a
        // reader between the writes sees a pair that may match nothing and gets mDefault.
        PreferenceUtils.putString(mContext,
                CUR_APPLY_TEMPLATE_MAIN_KEY, template.getCategory_name());
        PreferenceUtils.putString(mContext,
                CUR_APPLY_TEMPLATE_SUB_KEY, template.getSub_category_name());
        return true;
    }

    public BaseTemplate getCurTemplate() {
        // Null is passed as the fallback so that a never-applied template shows up as empty here.
        String main_key = PreferenceUtils.getString(mContext,
                CUR_APPLY_TEMPLATE_MAIN_KEY, null);
        String sub_key = PreferenceUtils.getString(mContext,
                CUR_APPLY_TEMPLATE_SUB_KEY, null);
        // Nothing applied yet, or only one of the two keys set, gives the default template.
        if (TextUtils.isEmpty(main_key) || TextUtils.isEmpty(sub_key)) {
            return mDefault;
        }
        // The first entry matching both names wins; if two entries shared both names, the later
        // one could never be returned.
        for (BaseTemplate template : mTemplates) {
            if (TextUtils.equals(template.getCategory_name(), main_key)
                    && TextUtils.equals(template.getSub_category_name(), sub_key)) {
                return template;
            }
        }
        // A stored pair that no catalogue entry matches, such as names of an entry no longer
        // listed, also falls back to the default.
        return mDefault;
    }

    public void setArtSignatureContent(final String text) {
        PreferenceUtils.putString(mContext,
                ART_SIGNATURE_CONTENT,
                text);
    }

    public String getArtSignatureContent(final String defText) {
        // defText is the fallback handed to PreferenceUtils.getString when nothing is stored under
        // ART_SIGNATURE_CONTENT.
        return PreferenceUtils.getString(mContext,
                ART_SIGNATURE_CONTENT,
                defText);
    }

    /**
     * Stored as a String under its own key, independent of the text, so text and color can be set
     * separately.
     */
    public void setArtSignatureContentColor(final String color) {
        PreferenceUtils.putString(mContext,
                ART_SIGNATURE_CONTENT_COLOR,
                color);
    }

    public String getArtSignatureContentColor(final String defColor) {
        // defColor is the fallback handed to PreferenceUtils.getString when no color is stored.
        return PreferenceUtils.getString(mContext,
                ART_SIGNATURE_CONTENT_COLOR,
                defColor);
    }

    public String getPersonalizedPicturePath() {
        // The fallback is null, so callers get null until setPersonalizedPicturePath has been
        // called.
        return PreferenceUtils.getString(mContext,
                PERSONALIZED_PICTURE_KEY,
                null);
    }

    public void setPersonalizedPicturePath(final String path) {
        // The path goes to PreferenceUtils.putString as given, with no check that it is non-empty.
        PreferenceUtils.putString(mContext,
                PERSONALIZED_PICTURE_KEY,
                path);
    }
}
