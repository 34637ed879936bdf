package app.drawable;

import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;

/** DrawableWrapperBase with the API 21 parts: outline and hotspot of the wrapped drawable. */
public class DrawableWrapperApi21 extends DrawableWrapperBase {
    public DrawableWrapperApi21(DrawableWrapperState state, Resources res) {
        super(state, res);
    }

    @Override
    public void getOutline(Outline outline) {
        if (wrapped != null) wrapped.getOutline(outline);
    }

    @Override
    public void setHotspot(float x, float y) {
        if (wrapped != null) wrapped.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        if (wrapped != null) wrapped.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped != null && wrapped.getPadding(padding);
    }
}
