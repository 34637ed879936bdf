package util;

import android.widget.ImageView;

import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import cn.zenravio.audio.recording.R;

/** The play-order button: shows the player's order (loop, single, random); a tap moves to the next. */
public final class ViewVisibilityUtils {
    private static final int[] ICONS = {R.drawable.play_order_loop, R.drawable.play_order_single, R.drawable.play_order_random};
    private static final String[] NAMES = {"列表循环", "单曲循环", "随机播放"};

    private ViewVisibilityUtils() {
    }

    public static void update(ImageView icon, boolean next) {
        if (next) {
            MusicPlayerService.nextPlayMode();
            ToastHelper.show(icon.getContext(), NAMES[MusicPlayerService.getPlayMode()]);
        }
        icon.setImageResource(ICONS[MusicPlayerService.getPlayMode()]);
    }
}
