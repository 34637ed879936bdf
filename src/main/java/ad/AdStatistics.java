package ad;

import android.app.Activity;
import android.content.Intent;

import cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity;

/**
 * Opens the purchase page from the VIP entries, ad cards and banners. The type picks its tab:
 * "1" gold VIP, "3" diamond VIP, "2" transcription time; any other value opens the first tab.
 */
public final class AdStatistics {
    private AdStatistics() {
    }

    public static void openCombo(Activity activity, String type) {
        Intent intent = new Intent(activity, BuyComboActivity.class);
        if (type != null && !type.isEmpty()) {
            intent.putExtra(BuyComboActivity.KEY_TYPE, type);
        }
        activity.startActivity(intent);
    }

    public static void goBuyVip(Activity activity, String type) {
        openCombo(activity, type);
    }

    public static void handleAdJump(Activity activity, String type) {
        openCombo(activity, type);
    }

    public static void handleClick(Activity activity, String type) {
        openCombo(activity, type);
    }

    /** From a general "go VIP" entry (source, type). */
    public static void openVip(Activity activity, String source, String type) {
        openCombo(activity, type);
    }

    public static void goBuy(Activity activity, String source, String type) {
        openCombo(activity, type);
    }

    public static void goVip(Activity activity, String source, String type) {
        openCombo(activity, type);
    }
}
