package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.view.View;
import android.widget.ImageView;

/** Pictures of the live screens. */
final class ImageLoader {
    private ImageLoader() {
    }

    /** The "more languages" guide: the picture its layout gives the view, shown once. */
    static void loadGuide(ImageView view) {
        view.setVisibility(View.VISIBLE);
    }
}
