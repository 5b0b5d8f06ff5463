package com.taotao.lockscreenshow.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The breath of a cover, as BreathActivity plays it: its scale goes from 1.2 to 1 and back,
 * without end, each way taking the given duration.
 */
public class BreathAnimator {

    public static AnimatorSet create(View cover, long duration) {
        cover.setScaleX(1.2f);
        cover.setScaleY(1.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cover, "scaleX", 1.2f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cover, "scaleY", 1.2f, 1);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        return animatorSet;
    }
}
