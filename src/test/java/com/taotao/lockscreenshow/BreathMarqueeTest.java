/*
 * Drives the breath and marquee tabs of the home screen and their two settings screens, checking
 * what the managers store and how the running animators follow. Each tab test applies a card from
 * the list, opens the settings screen through the tab's settings icon, saves, and then reads the
 * tab's private animator field by reflection to check its duration. The cancel tests check that
 * leaving with the cancel button stores nothing. The last test turns on the ad flag so that saving
 * from either settings screen shows an unlock dialog instead of closing.
 */
package com.taotao.lockscreenshow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.ui.activity.BreathActivity;
import com.taotao.lockscreenshow.ui.activity.MarqueeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The breath and marquee tabs and their settings screens.
 */
public class BreathMarqueeTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void breathTabAppliesFromTheListAndRestartsAtTheSavedRate() throws Exception {
        Fragment tab = homeTab(1);
        RecyclerView list = tab.getView().findViewById(R.id.rv_breath);
        // Six breath cards are expected, so positions 0 to 4 used below all exist.
        assertEquals(6, list.getAdapter().getItemCount());
        card(list, 4).findViewById(R.id.template_image).performClick();
        assertEquals(4, BreathManager.getInstance(context).getCurBreath().id);
        // Only the applied card carries a selected mark; the first card loses it once card 4 is
        // applied.
        assertTrue(card(list, 4).findViewById(R.id.iv_selected_mark).isSelected());
        assertFalse(card(list, 0).findViewById(R.id.iv_selected_mark).isSelected());

        tab.getView().findViewById(R.id.iv_settings).performClick();
        BreathActivity settings = followStart(tab.getActivity());
        ((SeekBar) settings.findViewById(R.id.sb_rate)).setProgress(1600);
        settings.findViewById(R.id.tv_ok).performClick();
        // Lets the queued finish and the tab's reaction run before the checks below.
        idle();
        assertTrue(settings.isFinishing());
        assertEquals(500, BreathManager.getInstance(context).getBreathRate());
        // The tab's animator set carries the newly saved rate as its duration, so the tab rebuilt
        // its animation after the settings screen closed.
        assertEquals(500, ((Animator) fieldValue(tab, "mAnimatorSet")).getDuration());
        // a tap restarts the endless breath; closing home stops it
        card(list, 0).findViewById(R.id.template_image).performClick();
        // The field is read again after the tap, so the check applies to whatever animator the tab
        // holds at that moment.
        assertStopsOnClose(tab.getActivity(), (Animator) fieldValue(tab, "mAnimatorSet"));
    }

    @Test
    public void breathCancelSavesNothing() throws Exception {
        BreathActivity settings = launch(BreathActivity.class, null);
        SeekBar rate = settings.findViewById(R.id.sb_rate);
        // The slider opens at the stored default rate of 1000, which is progress 1100 under the
        // same mapping.
        assertEquals(2100 - 1000, rate.getProgress());
        rate.setProgress(100);
        settings.findViewById(R.id.tv_cancel).performClick();
        assertTrue(settings.isFinishing());
        assertStopsOnClose(settings, (Animator) fieldValue(settings, "mAnimatorSet"));
        // The rate is still the default of 1000 although the slider was moved to 100.
        assertEquals(1000, BreathManager.getInstance(context).getBreathRate());
    }

    @Test
    public void marqueeTabAppliesFromTheListAndRestartsAtTheSavedRateAndRadius() throws Exception {
        Fragment tab = homeTab(2);
        RecyclerView list = tab.getView().findViewById(R.id.rv_marquee);
        // Twelve marquee cards, with ids 0 to 11, so card 11 is the last one.
        assertEquals(12, list.getAdapter().getItemCount());
        card(list, 11).findViewById(R.id.template_image).performClick();
        assertEquals(11, MarqueeManager.getInstance(context).getCurMarquee().id);

        tab.getView().findViewById(R.id.iv_settings).performClick();
        MarqueeActivity settings = followStart(tab.getActivity());
        ((SeekBar) settings.findViewById(R.id.sb_rate)).setProgress(100);
        ((SeekBar) settings.findViewById(R.id.sb_mask_radius)).setProgress(35);
        settings.findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(settings.isFinishing());
        // Progress 100 on the rate slider is expected to save a rate of 2000; the radius slider is
        // saved as its raw progress, 35.
        assertEquals(2000, MarqueeManager.getInstance(context).getMarqueeRate());
        assertEquals(35, MarqueeManager.getInstance(context).getMaskRadius());
        ObjectAnimator spin = (ObjectAnimator) fieldValue(tab, "mCurAnimator");
        assertEquals(2000, spin.getDuration());
        // The spinning animator targets the tab's current-marquee image.
        assertEquals(tab.getView().findViewById(R.id.iv_cur_marquee), spin.getTarget());
        card(list, 0).findViewById(R.id.template_image).performClick();
        assertStopsOnClose(tab.getActivity(), (Animator) fieldValue(tab, "mCurAnimator"));
    }

    /**
     * Destroys the screen before any frame runs: Robolectric plays an endless animator only once
     * over, so it has to be looked at while that first round still runs.
     */
    private static void assertStopsOnClose(android.app.Activity screen, Animator animator) {
        assertTrue(animator.isRunning());
        controller(screen).pause().stop().destroy();
        assertFalse(animator.isRunning());
    }

    private static Object fieldValue(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class of owner, not its superclasses, so a
        // field declared higher up throws NoSuchFieldException; setAccessible lets private fields
        // be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void marqueeCancelSavesNothing() throws Exception {
        MarqueeActivity settings = launch(MarqueeActivity.class, null);
        ((SeekBar) settings.findViewById(R.id.sb_mask_radius)).setProgress(3);
        ((SeekBar) settings.findViewById(R.id.sb_rate)).setProgress(100);
        settings.findViewById(R.id.tv_cancel).performClick();
        assertTrue(settings.isFinishing());
        assertStopsOnClose(settings, (Animator) fieldValue(settings, "mCurAnimator"));
        // The radius stays at its default of 20 although the slider was moved to 3.
        assertEquals(20, MarqueeManager.getInstance(context).getMaskRadius());
    }

    @Test
    public void lockedSaveOpensTheUnlockDialogAndTheFailedAdSavesNothing() {
        // With ad_open set in app_config, saving goes through the unlock dialog instead of storing
        // at once.
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("ad_open", true).apply();
        BreathActivity breath = launch(BreathActivity.class, null);
        ((SeekBar) breath.findViewById(R.id.sb_rate)).setProgress(2000);
        breath.findViewById(R.id.tv_ok).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) breath.getSupportFragmentManager().findFragmentByTag("unlock_breath");
        dialog.getDialog().findViewById(R.id.tv_unlock).performClick();
        idle();
        // After the unlock tap the screen stays open and the rate keeps its default, so nothing
        // was saved.
        assertFalse(breath.isFinishing());
        assertEquals(1000, BreathManager.getInstance(context).getBreathRate());

        MarqueeActivity marquee = launch(MarqueeActivity.class, null);
        marquee.findViewById(R.id.tv_ok).performClick();
        idle();
        // The marquee screen shows its own unlock dialog on save even with both sliders untouched.
        assertTrue(marquee.getSupportFragmentManager().findFragmentByTag("unlock_marquee").isAdded());
        assertFalse(marquee.isFinishing());
    }
}
