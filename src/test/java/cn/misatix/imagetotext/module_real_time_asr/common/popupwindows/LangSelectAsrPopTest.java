/*
 * Builds three language entries from JSON, gives them to the popup, lays its list out at a fixed
 * size, taps each row in order and records each selection callback as "name/engine@position". Rows
 * with platform yt and hs each report once; the tx row reports nothing. The free entry ends
 * selected and the VIP-only entry does not, so a free user's VIP pick reaches the listener without
 * its select flag being set.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;

/** The translate screen's speak-language list: a VIP-only language is passed on but not marked for a free user. */
@RunWith(RobolectricTestRunner.class)
public class LangSelectAsrPopTest {

    /**
     * Parses a Value from JSON, with name serving as both name and list_name; the fields are
     * joined without escaping, so no argument may contain a quote.
     */
    private static liveSupportLangConfigBean.LiveSupportLang.Value lang(String name, String code, String platform, String vipOnly) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"list_name\":\"" + name + "\",\"code_id_sole\":\"" + code
                + "\",\"platform\":\"" + platform + "\",\"is_only_vip_use\":\"" + vipOnly + "\"}",
                liveSupportLangConfigBean.LiveSupportLang.Value.class);
    }

    @Test
    public void aFreeUserPicksAFreeLanguageMarkedAndAVipOneUnmarkedAndOtherPlatformsAreIgnored() {
        LangSelectAsrPop pop = new LangSelectAsrPop(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> picked = new ArrayList<>();
        pop.setOnLangSelectListener(new LangSelectAsrPop.AsrLangSelectListener() {
            @Override
            public void onLanguageSelected(String name, String engineType, liveSupportLangConfigBean.LiveSupportLang.Value item, int position) {
                // Per the expected list, engineType receives the entry's code, for example
                // "普通话/yt_zh@0".
                picked.add(name + "/" + engineType + "@" + position);
            }

            // The other callbacks are not under test and do nothing.
            @Override public void onSpeakClicked() { }
            @Override public void onSwitchClicked() { }
            @Override public void onTranslateClicked() { }
            @Override public void onTranslateTabSelected() { }
            @Override public void onSubmitClicked() { }
        });
        liveSupportLangConfigBean.LiveSupportLang.Value free = lang("普通话", "yt_zh", "yt", "2");
        liveSupportLangConfigBean.LiveSupportLang.Value vip = lang("粤语", "hs_yue", "hs", "1");
        liveSupportLangConfigBean.LiveSupportLang.Value other = lang("英语", "tx_en", "tx", "2");
        pop.setLanguages(Arrays.asList(free, vip, other));
        RecyclerView list = pop.langRecycler;
        // An exact 1000 by 2000 size lays out all three rows, so every position has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Only two entries: tapping position 2, the tx entry, fired no callback.
        assertEquals(Arrays.asList("普通话/yt_zh@0", "粤语/hs_yue@1"), picked);
        assertTrue(free.isSelect());
        // The VIP entry stays unselected even though its callback fired.
        assertFalse(vip.isSelect());
    }
}
