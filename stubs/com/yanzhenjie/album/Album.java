// Stand-in for yanzhenjie Album 2.x (a gallery picker, built on the support library):
// Album.video/image(context) build a single-choice pick from a plain file list (api/Gallery).
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.VideoSingleWrapper;

public final class Album {
    private Album() {
    }

    public static VideoChoice video(Context context) {
        return new VideoChoice(context);
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static final class ImageChoice {
        private final Context context;

        ImageChoice(Context context) {
            this.context = context;
        }

        public ImageSingleWrapper singleChoice() {
            return new ImageSingleWrapper(context);
        }
    }

    public static final class VideoChoice {
        private final Context context;

        VideoChoice(Context context) {
            this.context = context;
        }

        public VideoSingleWrapper singleChoice() {
            return new VideoSingleWrapper(context);
        }
    }
}
