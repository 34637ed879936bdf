/*
 * Builds a column of seven speed rows in code, and each row carries its speed tag as its view tag.
 * A tap closes the popup and passes that tag to MusicPlayerService.dispatchSpeedChanged, which
 * informs the registered callbacks but does not itself change the player's speed. The rows are
 * created by onCreateContentView, so showWithSpeed needs the content view built before it colours
 * the row for the current speed and shows the popup.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import razerdp.basepopup.BasePopupWindow;

/** Player speeds 0.5x-2.0x; a tap hands the speed tag ("050".."200") to the player screens. */
public class PlaySpeedPopup extends BasePopupWindow {
    /**
     * TAGS and LABELS are parallel arrays: index i of each describes the same speed and also the
     * i-th row of the column, so both must keep the same length and order.
     */
    static final String[] TAGS = {"050", "075", "100", "125", "150", "175", "200"};
    static final String[] LABELS = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X"};
    private LinearLayout rows;

    public PlaySpeedPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        rows.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < TAGS.length; i++) {
            TextView row = new TextView(getContext());
            row.setText(LABELS[i]);
            row.setTag(TAGS[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 32, 0, 32);
            // The popup is dismissed before the tag is dispatched, so it is already closed when
            // any callback reacts.
            row.setOnClickListener(v -> {
                dismiss();
                MusicPlayerService.dispatchSpeedChanged((String) v.getTag());
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return rows;
    }

    /** Shows the popup with the row of the current speed marked. */
    public void showWithSpeed(String playSpeedTag) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // Row i is matched against TAGS[i] because the rows were added in array order; a tag
            // not found in TAGS leaves every row in the dark colour.
            row.setTextColor(TAGS[i].equals(playSpeedTag) ? Color.parseColor("#21B88D") : Color.parseColor("#081724"));
        }
        showPopupWindow();
    }
}
