package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Blank list footers that leave room below the last row (e.g. for the bottom bars over a transcript). */
public final class FooterViewHelper {

    private FooterViewHelper() {
    }

    /** An empty view of the given height in pixels. */
    public static View createFooter(Context context, int height) {
        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return footer;
    }
}
