package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Show / dismiss animations of the popups. */
public final class AnimatorUtils {
    private static final long DURATION = 250;

    private AnimatorUtils() {
    }

    /** Slides vertically by fractions of the view's own height (e.g. -1 = one height up). */
    public static Animation createTranslateAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /** Fades the view in. */
    public static Animator createShowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(DURATION);
    }

    public static Animator showAnimator(View view) {
        return createShowAnimator(view);
    }

    public static Animator createInAnimator(View view) {
        return createShowAnimator(view);
    }

    /** Fades the view out. */
    public static Animator createDismissAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(DURATION);
    }

    public static Animator dismissAnimator(View view) {
        return createDismissAnimator(view);
    }

    public static Animator createOutAnimator(View view) {
        return createDismissAnimator(view);
    }
}
