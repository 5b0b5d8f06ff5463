/*
 * Manages the marquee effect styles and their saved settings in the same way as BreathManager. One
 * lazily created instance holds the application context, a fixed list of 12 styles and
 * preference-backed values for the selected style, rate, brightness, on/off switch and mask
 * radius. The preference getters read on each call, so a stored change shows up at the next read.
 */
package com.taotao.lockscreenshow.business.manager;

import android.content.Context;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.lockscreenshow.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeManager {

    public static final String CUR_MARQUEE_INDEX = "CUR_MARQUEE_INDEX";
    public static final String MARQUEE_RATE = "MARQUEE_RATE";
    public static final String MARQUEE_BRIGHTNESS = "MARQUEE_BRIGHTNESS";
    public static final String MARQUEE_SWITCH_KEY = "MARQUEE_SWITCH_KEY";
    public static final String MARQUEE_MASK_RADIUS = "MARQUEE_MASK_RADIUS";
    private Context mContext;
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile MarqueeManager sMgr;
    private List<Marquee> mMarquees;

    private MarqueeManager(Context context) {
        // Keeps the application context only, so no caller's activity is retained.
        mContext = context.getApplicationContext();
        init();
    }

    /**
     * Only the first caller's context matters; later calls return the existing instance.
     */
    public static MarqueeManager getInstance(Context context) {
        if (sMgr == null) {
            synchronized (MarqueeManager.class) {
                if (sMgr == null) {
                    sMgr = new MarqueeManager(context);
                }
            }
        }
        return sMgr;
    }

    private void init() {
        // Ids 0 to 11 equal list positions. getCurMarquee matches by id, so any other stored id
        // gives entry 0.
        mMarquees = new ArrayList<>();
        mMarquees.add(new Marquee(0, R.drawable.marquee_0, R.drawable.card_marquee_0));
        mMarquees.add(new Marquee(1, R.drawable.marquee_1, R.drawable.card_marquee_1));
        mMarquees.add(new Marquee(2, R.drawable.marquee_2, R.drawable.card_marquee_2));
        mMarquees.add(new Marquee(3, R.drawable.marquee_3, R.drawable.card_marquee_3));
        mMarquees.add(new Marquee(4, R.drawable.marquee_4, R.drawable.card_marquee_4));
        mMarquees.add(new Marquee(5, R.drawable.marquee_5, R.drawable.card_marquee_5));
        mMarquees.add(new Marquee(6, R.drawable.marquee_6, R.drawable.card_marquee_6));
        mMarquees.add(new Marquee(7, R.drawable.marquee_7, R.drawable.card_marquee_7));
        mMarquees.add(new Marquee(8, R.drawable.marquee_8, R.drawable.card_marquee_8));
        mMarquees.add(new Marquee(9, R.drawable.marquee_9, R.drawable.card_marquee_9));
        mMarquees.add(new Marquee(10, R.drawable.marquee_10, R.drawable.card_marquee_10));
        mMarquees.add(new Marquee(11, R.drawable.marquee_11, R.drawable.card_marquee_10));
    }

    /**
     * Saves the id alone; a null argument returns false and leaves the stored choice as it was.
     */
    public boolean applyMarquee(Marquee marquee) {
        if (marquee == null) {
            return false;
        }
        PreferenceUtils.putInt(mContext, CUR_MARQUEE_INDEX, marquee.id);
        return true;
    }

    /**
     * Hands out the internal list, not a copy; editing it changes what getCurMarquee searches.
     */
    public List<Marquee> getMarquees() {

        return mMarquees;
    }

    /**
     * Example: a stored id of 11 returns the last entry, while 12 matches nothing and returns
     * entry 0, as does an unset preference through the default 0.
     */
    public Marquee getCurMarquee() {
        int curIndex = PreferenceUtils.getInt(mContext, CUR_MARQUEE_INDEX, 0);
        for (Marquee marquee : mMarquees) {
            if (curIndex == marquee.id) {
                return marquee;
            }
        }
        return mMarquees.get(0);
    }

    /**
     * Default rate 1000; the change methods store any int without range checks.
     */
    public int getMarqueeRate() {
        return PreferenceUtils.getInt(mContext, MARQUEE_RATE, 1000);
    }

    public void changeMarqueeRate(int rate) {
        PreferenceUtils.putInt(mContext, MARQUEE_RATE, rate);
    }

    public int getBrightness() {
        return PreferenceUtils.getInt(mContext, MARQUEE_BRIGHTNESS, 100);
    }

    public void changeBrightness(int value) {
        PreferenceUtils.putInt(mContext, MARQUEE_BRIGHTNESS, value);
    }

    /**
     * Off by default, unlike the breath switch, which defaults to on.
     */
    public boolean isMarqueeOpen() {
        return PreferenceUtils.getBoolean(mContext, MARQUEE_SWITCH_KEY, false);
    }

    public void changeMarqueeStatus(boolean open) {
        PreferenceUtils.putBoolean(mContext, MARQUEE_SWITCH_KEY, open);
    }

    /**
     * Default mask radius 20.
     */
    public int getMaskRadius() {
        return PreferenceUtils.getInt(mContext, MARQUEE_MASK_RADIUS, 20);
    }

    public void changeMaskRadius(int radius) {
        PreferenceUtils.putInt(mContext, MARQUEE_MASK_RADIUS, radius);
    }

    /**
     * Fixed at 10; nothing here reads the list or the preferences.
     */
    public int getMarqueeCount() {
        return 10;
    }

    public static class Marquee {
        public int id;
        public int cover;
        public int card;

        public Marquee(int id, int cover, int card) {
            this.id = id;
            this.cover = cover;
            this.card = card;
        }
    }

}
