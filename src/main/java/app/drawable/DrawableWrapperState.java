/*
 * Holds the shareable state of a tint-wrapping drawable: the wrapped drawable's constant state,
 * the tint list and mode, and the wrapper's own configuration bits. newDrawable builds a new
 * wrapper from this state, picking the API 21 class or the base class by the running SDK level.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shared state of a wrapping drawable: the wrapped drawable's state plus its tint.
 */
public final class DrawableWrapperState extends Drawable.ConstantState {

    public int changingConfigurations;

    public Drawable.ConstantState constantState;

    public ColorStateList tintList = null;

    public PorterDuff.Mode tintMode = DrawableWrapperBase.DEFAULT_TINT_MODE;

    /**
     * A null origin leaves the defaults: no wrapped state, no tint list and the base class's
     * default mode. Otherwise every field is copied by reference, so both states share one wrapped
     * state and one tint list.
     */
    public DrawableWrapperState(@Nullable DrawableWrapperState origState) {
        if (origState != null) {
            changingConfigurations = origState.changingConfigurations;
            constantState = origState.constantState;
            tintList = origState.tintList;
            tintMode = origState.tintMode;
        }
    }

    public boolean hasConstantState() {
        return constantState != null;
    }

    @Override
    public int getChangingConfigurations() {
        // The two sets of bits are ORed. For example, 0x1 here and 0x4 from the wrapped state give
        // 0x5. With no wrapped state, only the wrapper's own bits count.
        return changingConfigurations
                | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @NonNull
    @Override
    public Drawable newDrawable(@Nullable Resources res) {
        // Both branches pass this state and the resources on; the no-argument overload passes null
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            return new DrawableWrapperApi21(this, res);
        } else {
            return new DrawableWrapperBase(this, res);
        }
    }
}
