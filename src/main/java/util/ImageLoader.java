package util;

import android.view.View;
import android.widget.ImageView;

/** Pictures of the live screens. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** The "more languages" guide: the picture its layout gives the view, shown once. */
    public static void loadGuide(ImageView view) {
        view.setVisibility(View.VISIBLE);
    }
}
