package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable that draws the drawable of its DrawableWrapperState, tinted by the state's tint. */
public class DrawableWrapperBase extends Drawable implements Drawable.Callback {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public final DrawableWrapperState state;
    public Drawable wrapped;

    public DrawableWrapperBase(DrawableWrapperState state, Resources res) {
        this.state = state;
        if (state != null && state.constantState != null) {
            setWrappedDrawable(state.constantState.newDrawable(res));
        }
    }

    public void setWrappedDrawable(Drawable drawable) {
        if (wrapped != null) wrapped.setCallback(null);
        wrapped = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setBounds(getBounds());
            applyTint();
        }
        invalidateSelf();
    }

    void applyTint() {
        ColorStateList tint = state == null ? null : state.tintList;
        if (wrapped != null && tint != null) {
            wrapped.setTintList(tint);
            wrapped.setTintMode(state.tintMode);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tintList = tint;
        if (tint == null && wrapped != null) wrapped.setTintList(null);
        applyTint();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        state.tintMode = mode;
        applyTint();
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != null) wrapped.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return (state != null && state.tintList != null && state.tintList.isStateful())
                || (wrapped != null && wrapped.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        return wrapped != null && wrapped.setState(stateSet);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (wrapped != null) wrapped.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return wrapped == null ? PixelFormat.TRANSPARENT : wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped == null ? -1 : wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped == null ? -1 : wrapped.getIntrinsicHeight();
    }

    @Override
    public ConstantState getConstantState() {
        return state != null && state.hasConstantState() ? state : null;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
