package cn.misatix.imagetotext.module_real_time_asr.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Draws the eye to a newly shown feature: the view pulses (grows and shrinks) three times. */
public final class GuideAnimUtils {
    private GuideAnimUtils() {
    }

    public static void play(View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
        pulse.setDuration(600);
        pulse.setRepeatCount(2);
        pulse.start();
    }
}
