/*
 * Checks how the floating tool builds its two language rows from preset pairs. In each preset,
 * ext.select_lang gives a discern number, a translate number or both; number n joins the discern-n
 * language with the translate-n language into row n. For example zh (discern 1) and en (translate
 * 1) form row one, "中文  →  英语". Choosing a row sets currentMode to 1 or 2, stores its two codes
 * under code_id_sole_speak and code_id_sole_translate, and moves the select flag in the speak
 * list. When only pair 1 exists, both rows show it.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean.LiveSupportLang.Value;
import cn.zenravio.audio.recording.R;
import prefs.PreferenceUtils;

/** The floating tool's language rows: the backend's preset pairs, and the pair a row stores. */
@RunWith(RobolectricTestRunner.class)
public class ToolFloatingPopupTest {
    @Test
    public void presetPairsFillTwoRowsAndTheChosenRowIsStored() {
        ToolFloatingPopup pop = new ToolFloatingPopup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Gson gson = new Gson();
        List<SupportLanguageBean> presets = gson.fromJson("["
                + "{\"code_id_sole\":\"zh\",\"code_name_zh\":\"中文\",\"ext\":{\"select_lang\":{\"discern\":1}}},"
                + "{\"code_id_sole\":\"en\",\"code_name_zh\":\"英语\",\"ext\":{\"select_lang\":{\"translate\":1}}},"
                + "{\"code_id_sole\":\"yue\",\"code_name_zh\":\"粤语\",\"ext\":{\"select_lang\":{\"discern\":2}}},"
                + "{\"code_id_sole\":\"ja\",\"code_name_zh\":\"日语\",\"ext\":{\"select_lang\":{\"translate\":2}}}]",
                new TypeToken<List<SupportLanguageBean>>() { }.getType());
        // These lists carry only codes; per the asserts the popup sets select flags on the speak
        // entries that match the chosen row.
        List<Value> speak = gson.fromJson("[{\"code_id_sole\":\"zh\"},{\"code_id_sole\":\"yue\"}]", new TypeToken<List<Value>>() { }.getType());
        List<Value> target = gson.fromJson("[{\"code_id_sole\":\"en\"},{\"code_id_sole\":\"ja\"}]", new TypeToken<List<Value>>() { }.getType());

        pop.setLanguages(presets, speak, target);
        // both pairs are complete: both rows show, the first is chosen and stored
        assertEquals(View.VISIBLE, pop.layoutLangTwo.getVisibility());
        // Mode 1 is the first row, chosen by default, and its codes zh and en are stored straight
        // away.
        assertEquals(1, pop.currentMode);
        assertEquals("zh", PreferenceUtils.get("code_id_sole_speak", ""));
        assertEquals("en", PreferenceUtils.get("code_id_sole_translate", ""));

        // Tapping row two switches to mode 2 and overwrites both stored codes with yue and ja.
        pop.rootView.findViewById(R.id.rl_lang_two).performClick();
        assertEquals(2, pop.currentMode);
        assertEquals("yue", PreferenceUtils.get("code_id_sole_speak", ""));
        assertEquals("ja", PreferenceUtils.get("code_id_sole_translate", ""));
        // speak.get(1) is yue, the new row's spoken language, and zh loses its flag.
        assertEquals(true, speak.get(1).isSelect());
        assertEquals(false, speak.get(0).isSelect());
    }

    @Test
    public void aLonePresetPairFillsBothRows() {
        ToolFloatingPopup pop = new ToolFloatingPopup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Gson gson = new Gson();
        List<SupportLanguageBean> presets = gson.fromJson("["
                + "{\"code_id_sole\":\"zh\",\"code_name_zh\":\"中文\",\"ext\":{\"select_lang\":{\"discern\":1}}},"
                + "{\"code_id_sole\":\"en\",\"code_name_zh\":\"英语\",\"ext\":{\"select_lang\":{\"translate\":1}}}]",
                new TypeToken<List<SupportLanguageBean>>() { }.getType());
        List<Value> speak = gson.fromJson("[{\"code_id_sole\":\"zh\"}]", new TypeToken<List<Value>>() { }.getType());
        List<Value> target = gson.fromJson("[{\"code_id_sole\":\"en\"}]", new TypeToken<List<Value>>() { }.getType());

        // Only pair 1 exists, so row two repeats zh → en.
        pop.setLanguages(presets, speak, target);
        // the one pair stands in both rows, and the first row is chosen
        assertEquals("中文  →  英语", pop.langTwoView.getText().toString());
        assertEquals(1, pop.currentMode);
    }

    @Test
    public void aLanguageBothSpokenAndTargetFillsBothRows() {
        ToolFloatingPopup pop = new ToolFloatingPopup(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Gson gson = new Gson();
        List<SupportLanguageBean> presets = gson.fromJson("["
                + "{\"code_id_sole\":\"zh\",\"code_name_zh\":\"中文\",\"ext\":{\"select_lang\":{\"discern\":1,\"translate\":2}}},"
                + "{\"code_id_sole\":\"en\",\"code_name_zh\":\"英语\",\"ext\":{\"select_lang\":{\"discern\":2,\"translate\":1}}}]",
                new TypeToken<List<SupportLanguageBean>>() { }.getType());
        List<Value> speak = gson.fromJson("[{\"code_id_sole\":\"zh\"},{\"code_id_sole\":\"en\"}]", new TypeToken<List<Value>>() { }.getType());
        List<Value> target = gson.fromJson("[{\"code_id_sole\":\"zh\"},{\"code_id_sole\":\"en\"}]", new TypeToken<List<Value>>() { }.getType());

        // zh has discern 1 and translate 2, and en has discern 2 and translate 1, so row one is zh
        // → en and row two is en → zh.
        pop.setLanguages(presets, speak, target);
        assertEquals("中文  →  英语", pop.langOneView.getText().toString());
        assertEquals("英语  →  中文", pop.langTwoView.getText().toString());
    }
}
