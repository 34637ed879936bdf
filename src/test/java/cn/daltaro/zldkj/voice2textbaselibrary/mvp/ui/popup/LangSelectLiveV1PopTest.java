/*
 * Drives the live-only language picker through one full round in Robolectric. The JSON lists are
 * parsed with Gson and fed to populateWheels. Taps on the category wheel and then the language
 * wheel choose a language, and the submit button reports its code. Filling the wheels again must
 * start on the chosen language's category. The main looper is drained after each step so that
 * wheel updates posted to it have run before the next tap.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.zenravio.audio.recording.R;

/** The live-only language picker: category wheel, language wheel, and the choice kept for the next opening. */
@RunWith(RobolectricTestRunner.class)
public class LangSelectLiveV1PopTest {
    private static final String LISTS = "{\"only_live\":["
            + "{\"cate_name\":\"中文\",\"language_self_code_list\":["
            + "{\"language_self_code\":\"zh\",\"language_name\":\"普通话\"},"
            + "{\"language_self_code\":\"yue\",\"language_name\":\"粤语\"}]},"
            + "{\"cate_name\":\"外语\",\"language_self_code_list\":["
            + "{\"language_self_code\":\"en\",\"language_name\":\"英语\"}]}]}";

    @Test
    public void theChosenLanguageIsSubmittedAndReselectedNextTime() {
        // The popup borrows the Host activity from LangSelectV1PopTest, whose layout is the picker
        // layout.
        LangSelectLiveV1Pop pop = new LangSelectLiveV1Pop(Robolectric.buildActivity(LangSelectV1PopTest.Host.class).setup().get());
        LanguageListBean lists = new Gson().fromJson(LISTS, LanguageListBean.class);
        List<String> submitted = new ArrayList<>();
        pop.setOnLangSelectListener(lang -> submitted.add(lang.getLanguage_self_code()));

        // The first opening, with no earlier choice, is the baseline for the reselection check
        // below.
        pop.populateWheels(lists);
        shadowOf(Looper.getMainLooper()).idle();
        // Wheel positions carry three extra rows before the real items (the other test counts real
        // items as the adapter count minus 6). Position 1 + 3 is therefore the second category,
        // which holds only "en".
        pop.leftWheel.performItemClick(null, 1 + 3, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 is the first real row of the right wheel, "en" here.
        pop.rightWheel.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        pop.rootView.findViewById(R.id.tv_subit).performClick();
        assertEquals(List.of("en"), submitted);

        // opening again starts on the category of the language chosen before
        pop.leftPosition = 0;
        pop.populateWheels(lists);
        assertEquals(1, pop.leftPosition);
    }
}
