// Stand-in for razerdp BasePopup 2.x: a full-screen android.widget.PopupWindow with a dimmed mask
// that holds the subclass's content view (onCreateContentView, built in the constructor) at a
// gravity of the screen, of an anchor view or of a point; it plays the subclass's show and dismiss
// animations, dismisses on a mask tap or the back key unless told not to, and calls onDestroy when
// the host activity is destroyed.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupWindow {
    public enum GravityMode {
        /** The content sits outside the anchor on the gravity's side (BOTTOM: below it). */
        RELATIVE_TO_ANCHOR
    }

    /** Called once the popup has gone. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final View contentView;
    private final MaskLayout mask;
    private final Window window;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean outSideTouchable;
    private OnDismissListener onDismissListener;
    private Rect anchorRect;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new MaskLayout(context);
        mask.setBackground(new ColorDrawable(0x88000000));
        window = new Window(mask);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            mask.addView(contentView, lp == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(lp));
        }
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOnDismissListener(() -> {
            dismissing = false;
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        Activity activity = findActivity(context);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (window.isShowing()) window.realDismiss();
                    onDestroy();
                }
            });
        }
    }

    /** The view shown in the popup; called once, from the constructor. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /** Called when the host activity is destroyed. */
    public void onDestroy() {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        popupGravity = gravity;
        return this;
    }

    /** Whether a tap on the mask outside the content dismisses the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether touches outside the content reach the screen below (no mask is shown then). */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        outSideTouchable = touchable;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    /** The mask drawn behind the content. */
    public BasePopupWindow setBackground(Drawable background) {
        mask.setBackground(background);
        return this;
    }

    /** The mask's background from a drawable (or colour) resource. */
    public BasePopupWindow setBackground(int drawableRes) {
        return setBackground(context.getResources().getDrawable(drawableRes, context.getTheme()));
    }

    /** A WindowManager.LayoutParams.SOFT_INPUT_* mode for the popup's window. */
    public BasePopupWindow setSoftInputMode(int mode) {
        window.setSoftInputMode(mode);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the content at the popup gravity of the screen. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the content next to the anchor view, as the popup gravity and gravity mode say. */
    public void showPopupWindow(View anchor) {
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        show(new Rect(at[0], at[1], at[0] + anchor.getWidth(), at[1] + anchor.getHeight()));
    }

    /** Shows the content next to the point (x, y) of the window. */
    public void showPopupWindow(int x, int y) {
        show(new Rect(x, y, x, y));
    }

    private void show(Rect anchor) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || contentView == null) return;
        View decor = activity.getWindow().getDecorView();
        anchorRect = anchor;
        dismissing = false;
        if (window.isShowing()) {
            mask.requestLayout();
            return;
        }
        if (outSideTouchable) {
            mask.removeView(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int w = decor.getWidth(), h = decor.getHeight();
            contentView.measure(childSpec(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width, w),
                    childSpec(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, h));
            window.setContentView(contentView);
            window.setWidth(contentView.getMeasuredWidth());
            window.setHeight(contentView.getMeasuredHeight());
            window.setFocusable(false);
            int[] xy = place(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), w, h);
            window.showAtLocation(decor, Gravity.TOP | Gravity.START, xy[0], xy[1]);
        } else {
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
        Animator animator = onCreateShowAnimator();
        if (animator != null) animator.start();
    }

    /** Plays the dismiss animation, if any, then closes the popup. */
    public void dismiss() {
        if (!window.isShowing() || dismissing) return;
        Animator animator = onCreateDismissAnimator();
        Animation animation = onCreateDismissAnimation();
        if (animator == null && animation == null) {
            window.realDismiss();
            return;
        }
        dismissing = true;
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    window.realDismiss();
                }
            });
            animator.start();
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    contentView.post(window::realDismiss);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
        }
    }

    /** Where the content goes (left, top) in a w x h content area of a W x H window. */
    private int[] place(int w, int h, int W, int H) {
        Rect a = anchorRect == null ? new Rect(0, 0, W, H) : anchorRect;
        boolean inside = anchorRect == null;
        int g = Gravity.getAbsoluteGravity(popupGravity, View.LAYOUT_DIRECTION_LTR);
        int x, y;
        switch (g & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: x = inside ? a.left : a.left - w; break;
            case Gravity.RIGHT: x = inside ? a.right - w : a.right; break;
            case Gravity.CENTER_HORIZONTAL: x = a.centerX() - w / 2; break;
            default: x = anchorRect == null ? (W - w) / 2 : a.left;
        }
        switch (g & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: y = inside ? a.top : a.top - h; break;
            case Gravity.BOTTOM: y = inside ? a.bottom - h : a.bottom; break;
            case Gravity.CENTER_VERTICAL: y = a.centerY() - h / 2; break;
            default: y = anchorRect == null ? (H - h) / 2 : a.bottom;
        }
        return new int[]{Math.max(0, Math.min(x, W - w)), Math.max(0, Math.min(y, H - h))};
    }

    private static int childSpec(int size, int max) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The popup's window: its own dismiss() comes from the back key, realDismiss() from the popup. */
    private final class Window extends PopupWindow {
        Window(View view) {
            super(view);
        }

        @Override
        public void dismiss() {
            if (backPressEnable) BasePopupWindow.this.dismiss();
        }

        void realDismiss() {
            super.dismiss();
        }
    }

    /** Lays the content out at its place and takes taps outside it. */
    private final class MaskLayout extends FrameLayout {
        MaskLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] xy = place(child.getMeasuredWidth(), child.getMeasuredHeight(), right - left, bottom - top);
                child.layout(xy[0], xy[1], xy[0] + child.getMeasuredWidth(), xy[1] + child.getMeasuredHeight());
            }
        }

        private boolean downOutside;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect r = new Rect();
                contentView.getHitRect(r);
                downOutside = !r.contains((int) event.getX(), (int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP && downOutside && outSideDismiss) {
                BasePopupWindow.this.dismiss();
            }
            return true;
        }
    }
}
