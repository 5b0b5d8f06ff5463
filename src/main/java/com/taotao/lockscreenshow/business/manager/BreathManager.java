/*
 * Manages the breath effect styles and their saved settings. One lazily created instance holds the
 * application context and a fixed list of six styles. The selected style, rate, brightness and
 * on/off switch live in preferences under the keys below, and the preference getters read them
 * afresh on each call.
 */
package com.taotao.lockscreenshow.business.manager;

import android.content.Context;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.lockscreenshow.R;

import java.util.ArrayList;
import java.util.List;

public class BreathManager {

    public static final String CUR_BREATH_INDEX = "CUR_BREATH_INDEX";
    public static final String BREATH_RATE = "BREATH_RATE";
    public static final String BREATH_BRIGHTNESS = "BREATH_BRIGHTNESS";
    public static final String BREATH_SWITCH_KEY = "BREATH_SWITCH_KEY";
    private Context mContext;
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile BreathManager sMgr;
    private List<Breath> mBreaths;

    private BreathManager(Context context) {
        mContext = context.getApplicationContext();
        init();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance.
     */
    public static BreathManager getInstance(Context context) {
        if (sMgr == null) {
            synchronized (BreathManager.class) {
                if (sMgr == null) {
                    sMgr = new BreathManager(context);
                }
            }
        }
        return sMgr;
    }

    private void init() {
        // Ids 0 to 5 equal list positions; getCurBreath matches by id, so any other stored id
        // falls back to entry 0.
        mBreaths = new ArrayList<>();
        mBreaths.add(new Breath(0, R.drawable.breath_0, R.drawable.card_breath_0));
        mBreaths.add(new Breath(1, R.drawable.breath_1, R.drawable.card_breath_1));
        mBreaths.add(new Breath(2, R.drawable.breath_2, R.drawable.card_breath_2));
        mBreaths.add(new Breath(3, R.drawable.breath_3, R.drawable.card_breath_3));
        mBreaths.add(new Breath(4, R.drawable.breath_4, R.drawable.card_breath_4));
        mBreaths.add(new Breath(5, R.drawable.breath_5, R.drawable.card_breath_5));
    }

    /**
     * Only the id is saved; a null argument returns false and leaves the stored choice unchanged.
     */
    public boolean applyBreath(Breath breath) {
        if (breath == null) {
            return false;
        }
        PreferenceUtils.putInt(mContext, CUR_BREATH_INDEX, breath.id);
        return true;
    }

    /**
     * Returns the internal list itself, so a caller that edits it changes what getCurBreath
     * searches.
     */
    public List<Breath> getBreaths() {

        return mBreaths;
    }

    /**
     * Example: a stored id of 7 matches nothing and yields the first style, and an unset
     * preference gives the default 0, which also picks the first.
     */
    public Breath getCurBreath() {
        int curIndex = PreferenceUtils.getInt(mContext, CUR_BREATH_INDEX, 0);
        for (Breath breath : mBreaths) {
            if (curIndex == breath.id) {
                return breath;
            }
        }
        return mBreaths.get(0);
    }

    /**
     * Defaults are rate 1000, brightness 100 and switch on; the change methods store any value as
     * given.
     */
    public int getBreathRate() {
        return PreferenceUtils.getInt(mContext, BREATH_RATE, 1000);
    }

    public void changeBreathRate(int rate) {
        PreferenceUtils.putInt(mContext, BREATH_RATE, rate);
    }

    public int getBrightness() {
        return PreferenceUtils.getInt(mContext, BREATH_BRIGHTNESS, 100);
    }

    public void changeBrightness(int value) {
        PreferenceUtils.putInt(mContext, BREATH_BRIGHTNESS, value);
    }

    public boolean isBreathOpen() {
        return PreferenceUtils.getBoolean(mContext, BREATH_SWITCH_KEY, true);
    }

    public void changeBreathStatus(boolean open) {
        PreferenceUtils.putBoolean(mContext, BREATH_SWITCH_KEY, open);
    }

    public int getBreathCount() {
        return 10;
    }

    public static class Breath {
        public int id;
        public int cover;
        public int card;

        public Breath(int id, int cover, int card) {
            this.id = id;
            this.cover = cover;
            this.card = card;
        }
    }

}
