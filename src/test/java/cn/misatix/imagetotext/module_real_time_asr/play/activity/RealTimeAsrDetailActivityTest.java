package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioTrack;
import android.text.Spanned;

import com.google.gson.Gson;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.FileFragment;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import util.RxSchedulers;

/** A saved live transcript (type 3) opened from the file tab: playback with the sentence highlighted, edit, share sheet. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeAsrDetailActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AudioFileBean file;
    private ActivityController<RealTimeAsrDetailActivity> controller;

    @Before
    public void saveLiveTranscript() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // The AI panel is off: its layout changes make Robolectric report a keyboard change, whose
        // handler taps the edit button.
        BackendServer.setConfig("ai_fn", "{\"all\":\"off\"}");
        UserDetailBean user = ApiClient.getInstance().getApis().login("2", "听写", "男", "", "", "", "asr-d", "asr-d")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
        // The rows the live screen leaves behind: the recording (type 3) and its sentence list.
        List<RealTimeTextBean> sentences = Arrays.asList(sentence("Good morning. ", 0, 2000),
                sentence("The meeting starts now. ", 2000, 4000), sentence("Thank you.", 4000, 6000));
        RealTimeTransBean trans = new RealTimeTransBean();
        trans.setCreateTime(System.currentTimeMillis());
        trans.setTextResult(new Gson().toJson(sentences));
        trans.setFileLocalPath(Media.tone(tmp.getRoot(), "live.wav", 6));
        long transId = DBRealTimeTransUtils.insertFile(trans);
        file = new AudioFileBean();
        file.setUserId(user.getUser_id());
        file.setFolderId((Long) DBFolderUtils.queryDefFolderId(user.getUser_id()).get("defFolderId"));
        file.setTitle("实时转写 12-17");
        file.setCreateTime(System.currentTimeMillis());
        file.setModifiedTime(System.currentTimeMillis());
        file.setFileLocalPath(trans.getFileLocalPath());
        file.setDuration(6);
        file.setFileSource(2);
        file.setFileType(3);
        file.setShowStatus(1);
        file.setSwitchTextOrderId(transId + "");
        file.setContentText(trans.getTextResult());
        file.setAudioId(DBAudioFileUtils.insertFile(file));
    }

    @After
    public void close() throws InterruptedException {
        if (controller != null) controller.pause().stop().destroy();
        Ui.closeAll();
        BackendServer.stop();
    }

    private static RealTimeTextBean sentence(String text, long start, long end) {
        RealTimeTextBean bean = new RealTimeTextBean();
        bean.setSentences(text);
        bean.setStart_time(start);
        bean.setEnd_time(end);
        bean.setFinal(true);
        return bean;
    }

    /** Opened from the file tab: the row's "more" menu, then its switch-text entry. */
    private RealTimeAsrDetailActivity open() throws InterruptedException {
        PreferenceUtils.put("is_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAB_EXTRA_KEY, 1)).setup().get();
        ShadowLooper.idleMainLooper();
        FileFragment tab = main.fileFragment;
        AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        tab.fileMorePopup.findViewById(R.id.ll_more_switchText).performClick();
        controller = Robolectric.buildActivity(RealTimeAsrDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        RealTimeAsrDetailActivity screen = controller.get();
        // The language list comes from the backend stand-in, as on a first start.
        Media.await(() -> screen.audioDuration > 0 && screen.translateLanguage != null);
        return screen;
    }

    /** The text of the sentence painted as the current one. */
    private static String highlighted(RealTimeAsrDetailActivity screen) {
        Spanned text = screen.contentEdit.getText();
        RealTimeSeekClickOne[] spans = text.getSpans(0, text.length(), RealTimeSeekClickOne.class);
        return spans.length == 0 ? "" : text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    /** An audio track whose playback head moves in real time while it plays (Robolectric's has played all it was given). */
    @Implements(AudioTrack.class)
    public static class PlayingTrack extends ShadowAudioTrack {
        @RealObject
        AudioTrack track;
        private long frames;
        private long lastNanos = -1;

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            long now = System.nanoTime();
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && lastNanos >= 0) {
                frames += (now - lastNanos) * track.getSampleRate() / 1_000_000_000L;
            }
            lastNanos = now;
            frames = Math.min(frames, super.getPlaybackHeadPosition());
            return (int) frames;
        }

        @Implementation
        @Override
        protected void flush() {
            super.flush();
            frames = 0;
        }
    }

    @Test
    @Config(shadows = PlayingTrack.class)
    public void playsTheRecordingAndHighlightsTheSpokenSentence() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        assertEquals("Good morning. The meeting starts now. Thank you.", screen.contentEdit.getText().toString());
        assertEquals(6, screen.audioDuration);
        assertEquals("实时转写 12-17", ((android.widget.TextView) screen.findViewById(R.id.tv_navigation_bar_center)).getText().toString());

        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_play_pause).performClick();
        Media.await(() -> screen.player.isPlaying() && highlighted(screen).equals("Good morning. "));

        // Tapping the last sentence moves the player there, and the highlight follows.
        Spanned text = screen.contentEdit.getText();
        int last = text.toString().indexOf("Thank you.");
        text.getSpans(last, last + 1, RealTimeAsrDetailActivity.StyleClickSpan.class)[0].onClick(screen.contentEdit);
        assertTrue(screen.player.getCurrentPosition() >= 4500);
        Media.await(() -> highlighted(screen).equals("Thank you."));
    }

    /** Edit mode, a typed word, then save: the transcript row and the file's text both keep it. */
    @Test
    public void editedTextIsSavedToTheTranscript() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        // What the soft keyboard's appearance does (Robolectric shows none).
        RealTimeAsrDetailActivity.setEditing(screen, true);
        int at = screen.contentEdit.getText().toString().indexOf("starts");
        screen.contentEdit.getText().insert(at, "really ");
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();

        String saved = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId()).getTextResult();
        RealTimeTextBean[] rows = new Gson().fromJson(saved, RealTimeTextBean[].class);
        assertEquals("The meeting really starts now. ", rows[1].getSentences());
        assertEquals(2000, rows[1].getStart_time());
        assertEquals("Good morning. ", rows[0].getSentences());
        assertEquals(saved, DBAudioFileUtils.queryAudioFileByRecordId(file.getAudioId()).getContentText());
    }

    /** A word typed over another changes only its own sentence, so the sentences still make the text shown. */
    @Test
    public void aWordTypedOverAnotherKeepsTheOtherSentences() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        RealTimeAsrDetailActivity.setEditing(screen, true);
        screen.contentEdit.getText().replace(5, 12, "evening");
        assertEquals("Good evening. The meeting starts now. Thank you.", screen.getFullText());
    }

    /** The share sheet's subtitle row on a live transcript opens its detail screen to export from. */
    @Test
    public void subtitleExportOfALiveTranscriptOpensItsDetail() throws Exception {
        RealTimeAsrDetailActivity host = open();
        FileListAudioSharePop pop = new FileListAudioSharePop(host);
        pop.audioFile = file;
        pop.loadShareConfig(1);
        pop.showPopupWindow();
        pop.rootView.findViewById(R.id.ll_zm).performClick();

        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(RealTimeAsrDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getAudioId() + "", next.getStringExtra(RealTimeAsrDetailActivity.AUDIO_ID_KEY));
        assertEquals(file.getSwitchTextOrderId(), next.getStringExtra(RealTimeAsrDetailActivity.KEY_FOR_DATA));
        assertEquals(2, next.getIntExtra(RealTimeAsrDetailActivity.KEY_FOR_SHARE_INDEX, 0));
    }

    /** A member's PDF export fetches the font from the font host first, then writes the PDF. */
    @Test
    public void pdfExportFetchesTheFontThenWritesThePdf() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        // Paid, as a purchase leaves it (set by the test).
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        new java.io.File(screen.fontPath).delete();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_pdf).performClick();
        Media.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已导出到"));
        String path = ShadowToast.getTextOfLatestToast().substring("已导出到".length());
        assertTrue(path, path.endsWith(".pdf"));
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.pdmodel.PDDocument.load(new java.io.File(path))) {
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("The meeting starts now."));
        }
    }

    /** A member picks a target language: the whole text goes to the translation screen. */
    @Test
    public void memberTranslatesTheTranscriptIntoAPickedLanguage() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_trans).performClick();
        assertTrue(screen.langSelectPop.isShowing());
        androidx.recyclerview.widget.RecyclerView groups = AudioImportTest.laidOut(screen.langSelectPop.contentView.findViewById(R.id.rv_lang));
        androidx.recyclerview.widget.RecyclerView langs = AudioImportTest.laidOut(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_lang));
        langs.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.translateLanguage.getLanguage_self_code(), next.getStringExtra(cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity.LANG_KEY));
        assertEquals("Good morning. The meeting starts now. Thank you.",
                next.getStringExtra(cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity.CONTENT_KEY));
        assertEquals("实时转写 12-17", next.getStringExtra(cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity.NAME_KEY));
    }

    /**
     * Accurate transcription: without enough transcription time a non-member gets the VIP offer;
     * with it, the language picker's choice goes to the submit popup.
     */
    @Test
    public void accurateTranscriptionNeedsTimeThenTakesThePickedLanguage() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.rl_gjzx).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof dialog.VipDialog);
        assertEquals(null, screen.submitPop);

        // Ten minutes of transcription time left, as the server reports it.
        PreferenceUtils2.put("surplus_time", 600L);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.rl_gjzx).performClick();
        assertTrue(screen.submitPop.isShowing());
        assertTrue(screen.offlineLangPop.isShowing());
        screen.offlineLangPop.rightWheel.performItemClick(null, 3, 0);
        ShadowLooper.idleMainLooper();
        screen.lastClickTime = 0;
        screen.offlineLangPop.rootView.findViewById(R.id.tv_subit).performClick();
        assertFalse(screen.offlineLangPop.isShowing());
        assertEquals(screen.offlineLangPop.selectedCode.getLanguage_self_code(), screen.submitPop.languageCode);
        assertEquals(screen.offlineLanguage, screen.offlineLangPop.selectedCode);
    }

    /**
     * An accurate transcription ordered here: the screen shows it running, then the order's text;
     * an edit of that text is saved to the order (its plain text and its sentences).
     */
    @Test
    public void accurateTranscriptionOrderedHereShowsItsTextAndKeepsAnEdit() throws Exception {
        RealTimeAsrDetailActivity screen = orderAccurateTranscription();
        android.widget.TextView label = screen.findViewById(R.id.tv_order_status1);
        Media.await(() -> label.isShown() && label.getText().toString().equals("转写中"));
        Media.await(() -> label.getText().toString().equals("已完成"));
        String text = screen.contentEdit.getText().toString();
        assertEquals(screen.getOrderFullText(), text);

        // Edit mode (the layout change may already have entered it: see the note in the setup).
        screen.lastClickTime = 0;
        if (!screen.editing) screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        RealTimeAsrDetailActivity.setEditing(screen, true);
        screen.contentEdit.getText().insert(0, "Yes ");
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        String orderId = screen.audioFile.getSwitchTextOrderId();
        Media.await(() -> ApiClient.getInstance().getApis().getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_edit().startsWith("Yes "));
        cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean order = ApiClient.getInstance().getApis()
                .getOrderDetail("", orderId).compose(RxSchedulers.handleResult()).blockingFirst();
        assertEquals("Yes " + text, order.getThird_voicetext_content_edit());
        assertTrue(order.getThird_voicetext_content_detail(), order.getThird_voicetext_content_detail().contains("\"sentences\":\"Yes "));
    }

    /** A member's accurate transcription: the submit popup lists the transcription time's notices. */
    @Test
    public void memberSubmitPopupShowsTheTimeNotices() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_audio_to_title).performClick();
        Media.await(() -> !screen.submitPop.hitList.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.submitPop.hitList.toString(), screen.submitPop.hitList.contains("转写失败自动退还时长"));
    }

    /**
     * A non-member confirms the first free AI run: the transcript's keywords come back as chips, and a
     * text far below the server's length limit gets no "over the limit" notice.
     */
    @Test
    public void aiKeywordsOfTheTranscriptShowAsChips() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        Media.await(() -> screen.freeEnableUseNum == 3);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.li_ai_tis).performClick();
        // The first of the three free runs is confirmed in a dialog.
        ((dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Media.await(() -> screen.keywordAdapter.getData().size() > 1);
        assertEquals("关键词：", screen.keywordAdapter.getData().get(0));
        assertTrue(screen.keywordAdapter.getData().toString(), screen.keywordAdapter.getData().contains("meeting"));
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已超AI字数上限"));
    }

    /** A search counts its matches; next and previous step through them and wrap around. */
    @Test
    public void searchCountsMatchesAndWrapsAround() throws Exception {
        RealTimeAsrDetailActivity screen = open();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_search).performClick();
        android.widget.EditText box = screen.findViewById(R.id.et_search);
        assertTrue(box.isShown());
        // The user taps into the box (Robolectric's activity keeps its focus only when told).
        box.requestFocusFromTouch();
        Shadows.shadowOf(screen).setCurrentFocus(box);
        box.setText("ing");
        box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        android.widget.TextView count = screen.findViewById(R.id.tv_num);
        assertEquals("1/2", count.getText().toString());
        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("2/2", count.getText().toString());
        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("1/2", count.getText().toString());
        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_previous).performClick();
        assertEquals("2/2", count.getText().toString());
    }

    /** Deleting a mark in the marks popup takes its dot off the side seek bar. */
    @Test
    public void deletedMarkTakesItsDotOffTheSeekBar() throws Exception {
        DBAudioFileUtils.complementFileInfoByRecordId(file.getAudioId(), "[{\"start_time\":0,\"end_time\":2000,\"click_time\":1000,\"msg\":\"a\"},"
                + "{\"start_time\":4000,\"end_time\":6000,\"click_time\":5000,\"msg\":\"b\"}]");
        RealTimeAsrDetailActivity screen = open();
        java.lang.reflect.Field dots = cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView.class.getDeclaredField("points");
        dots.setAccessible(true);
        assertEquals(Arrays.asList(1000, 5000), dots.get(screen.dotIndicator));
        // Marks are edited once an accurate transcript is done (status 4).
        screen.orderStatus = 4;
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_mark).performClick();
        AudioImportTest.laidOut(screen.markPop.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(1, screen.markTimes.size());
        assertEquals(Arrays.asList(5000), dots.get(screen.dotIndicator));
    }

    /** A live transcript with no sentences: the accurate transcription ordered here still shows its text. */
    @Test
    public void accurateTextShowsWhenTheLiveTranscriptIsEmpty() throws Exception {
        RealTimeTransBean trans = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId());
        trans.setTextResult("[]");
        DBRealTimeTransUtils.updateRealTimeTransBean(trans);
        file.setContentText("[]");
        DBAudioFileUtils.updateAudioFileBean(file);
        RealTimeAsrDetailActivity screen = orderAccurateTranscription();
        android.widget.TextView label = screen.findViewById(R.id.tv_order_status1);
        Media.await(() -> label.getText().toString().equals("已完成"));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.getOrderFullText().isEmpty());
        assertEquals(screen.getOrderFullText(), screen.contentEdit.getText().toString());
    }

    /** Orders an accurate transcription of the recording's speech from the screen (time from the rating reward, cloud space). */
    private RealTimeAsrDetailActivity orderAccurateTranscription() throws Exception {
        java.nio.file.Files.write(new java.io.File(file.getFileLocalPath()).toPath(), backend.OrderFixture.speech());
        UserDataUtils.save(ApiClient.getInstance().getApis().addUserAppNum("asr-d", "2").compose(RxSchedulers.handleResult()).blockingFirst());
        backend.OrderFixture.setSpace(file.getUserId(), 100L << 20);
        RealTimeAsrDetailActivity screen = open();
        screen.lastClickTime = 0;
        screen.findViewById(R.id.rl_gjzx).performClick();
        screen.offlineLangPop.rightWheel.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        screen.lastClickTime = 0;
        screen.offlineLangPop.rootView.findViewById(R.id.tv_subit).performClick();
        return screen;
    }
}
