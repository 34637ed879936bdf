/*
 * Covers both tabs of the live screen's language picker. Tab 1 fills a category wheel and a
 * language wheel from the only_live list. Tab 2 fills a speak/target pair from live_translate and
 * has a switch that swaps the two. Every submit goes to one listener as a triple: the wheel
 * language, or the speak and target pair, with the unused side null. The tab that was submitted is
 * stored under the preference "code_id_sole_ll_tab".
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.zenravio.audio.recording.R;
import prefs.PreferenceUtils;

/** The live screen's language picker: a wheel pair for recognition, a speak/target pair for translation. */
@RunWith(RobolectricTestRunner.class)
public class LangSelectV1PopTest {
    /**
     * Bare activity that inflates the picker's own layout so the popup has a real window and
     * views. LangSelectLiveV1PopTest uses it too.
     */
    public static class Host extends BaseActivity<presenter.BasePresenter> {
        @Override
        public int getLayoutId() {
            return R.layout.pop_asr_lang_select_v1;
        }
    }

    /**
     * In only_live each language has its own engine_platform. In live_translate each entry names
     * its translation language and nests the engine under live_lang.
     */
    private static final String LISTS = "{\"only_live\":["
            + "{\"cate_name\":\"中文\",\"language_self_code_list\":["
            + "{\"language_self_code\":\"zh\",\"language_name\":\"普通话\",\"engine_platform\":1},"
            + "{\"language_self_code\":\"yue\",\"language_name\":\"粤语\",\"engine_platform\":2}]},"
            + "{\"cate_name\":\"外语\",\"language_self_code_list\":["
            + "{\"language_self_code\":\"en\",\"language_name\":\"英语\",\"engine_platform\":3}]}],"
            + "\"live_translate\":[{\"cate_name\":\"常用\",\"language_self_code_list\":["
            + "{\"language_self_code\":\"zh\",\"translate_lang\":{\"language_self_code\":\"zh\",\"language_name\":\"中文\"},\"live_lang\":{\"engine_platform\":1}},"
            + "{\"language_self_code\":\"en\",\"translate_lang\":{\"language_self_code\":\"en\",\"language_name\":\"英文\"},\"live_lang\":{\"engine_platform\":3}}]}]}";

    /**
     * Each onSubmit call adds one row: [wheel language, speak, target].
     */
    private final List<Object[]> submitted = new ArrayList<>();
    private LangSelectV1Pop pop;
    private LanguageListBean lists;

    @Before
    public void setUp() {
        pop = new LangSelectV1Pop(Robolectric.buildActivity(Host.class).setup().get());
        lists = new Gson().fromJson(LISTS, LanguageListBean.class);
        // Only onSubmit records anything, because the speak and target click callbacks are not
        // exercised here.
        pop.setOnLangSelectListener(new LangSelectV1Pop.LangSelectV1PopListener() {
            @Override
            public void onSubmit(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedLang,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList speak,
                                 LanguageListBean.LiveTranslate.LanguageSelfCodeList target) {
                submitted.add(new Object[]{selectedLang, speak, target});
            }

            @Override
            public void onTranslateClick(LanguageListBean data, String translateLangCode, String targetLangCode) {
            }

            @Override
            public void onSpeakClick(LanguageListBean data, String translateLangCode, String targetLangCode) {
            }
        });
    }

    @Test
    public void aCategoryThenALanguageOnTheWheelsIsSubmittedWithItsEngine() {
        // Tab 1 is the recognition tab. Its number is what the preference check at the end
        // expects.
        pop.selectTab(1);
        pop.showLiveLanguages(lists);
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on the second category fills the right wheel with its languages
        pop.leftWheel.performItemClick(null, 1 + 3, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // One real row after subtracting the six padding rows, which matches the single "en"
        // language in the second category.
        assertEquals(1, pop.rightWheel.getAdapter().getCount() - 6);
        pop.rightWheel.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        pop.rootView.findViewById(R.id.tv_subit).performClick();

        LanguageListBean.OnlyLive.LanguageSelfCodeList chosen = (LanguageListBean.OnlyLive.LanguageSelfCodeList) submitted.get(0)[0];
        assertEquals("en", chosen.getLanguage_self_code());
        assertEquals(3, chosen.getEngine_platform());
        // In recognition mode the speak slot of the triple stays null.
        assertNull(submitted.get(0)[1]);
        // The submit stores the active tab, 1, so the picker can reopen on it.
        assertEquals(1, (int) PreferenceUtils.get("code_id_sole_ll_tab", 0));
    }

    @Test
    public void translateModeStartsWithTwoDifferentLanguagesAndTheSwitchSwapsThem() {
        pop.selectTab(2);
        // Translate mode fills speak and target with the first two distinct entries, "zh" then
        // "en". The labels come from each entry's translate_lang name.
        pop.showTranslateLanguages(lists);
        assertEquals("中文", pop.speakLangText.getText().toString());
        assertEquals("英文", pop.translateLangText.getText().toString());

        // The switch swaps both the labels and the entries that a submit reports.
        pop.rootView.findViewById(R.id.iv_switch_lang).performClick();
        assertEquals("英文", pop.speakLangText.getText().toString());
        assertEquals("中文", pop.translateLangText.getText().toString());

        // Zeroed after the switch tap so that the submit tap right behind it is not measured
        // against that earlier tap's time.
        pop.host.lastClickTime = 0;
        pop.rootView.findViewById(R.id.tv_subit).performClick();
        Object[] pair = submitted.get(0);
        // In translate mode the wheel slot is null. After the swap, speak is "en" and target is
        // "zh".
        assertNull(pair[0]);
        assertEquals("en", ((LanguageListBean.LiveTranslate.LanguageSelfCodeList) pair[1]).getLanguage_self_code());
        assertEquals("zh", ((LanguageListBean.LiveTranslate.LanguageSelfCodeList) pair[2]).getLanguage_self_code());
        assertEquals(2, (int) PreferenceUtils.get("code_id_sole_ll_tab", 0));
    }
}
