/*
 * Runs SwitchTextDetailV4Activity on a finished order, opened the way the player opens it. Setup
 * places and finishes an order on the fixture backend and keeps its edited transcript and cloud
 * id. open() stores a local record carrying both, optionally with recorded marks, starts the
 * screen through IntentNavigator.startTransResult, and waits for the sentence list. Exports are
 * found through the file path named in the latest toast. The AI tests first load the server config
 * as the splash screen does. Before a tap the tests sleep 350 ms, longer than the 300 ms within
 * which taps count as one.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.constant.AppConstants;
import backend.AiTasks;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity;
import dialog.ConfirmDialog;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import presenter.SplashPresenter;
import util.IntentNavigator;
import util.RxSchedulers;
import util.TimeUtils;

/**
 * The transcript of a finished order, opened as the player opens it: its sentences, exports (TXT, Word, PDF,
 * subtitles), AI keywords, link share, translation gate, a speaker renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchTextDetailV4ActivityTest {
    private OrderFixture fixture;
    private String orderId;
    private String transcript;
    /**
     * Voice cloud id of the finished order. It becomes the record's server file id, which the
     * navigator receives, and the share link must end with it.
     */
    private String cloudId;

    @Before
    public void finishedOrder() throws Exception {
        fixture = new OrderFixture();
        fixture.rated();
        orderId = fixture.order(OrderFixture.speech(), "v4.wav", 3);
        VoiceTextOrderDetailBean done = fixture.pollUntilDone(orderId);
        transcript = done.getThird_voicetext_content_edit();
        cloudId = done.getVoice_cloud_id();
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    private SwitchTextDetailV4Activity open() throws Exception {
        // Opens the screen with no recorded marks.
        return open(null);
    }

    /** asrMakeTime: marks the recording took while it was made (JSON of MarkTimeBean), or null. */
    private SwitchTextDetailV4Activity open(String asrMakeTime) throws Exception {
        File wav = File.createTempFile("v4memo", ".wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        AudioFileBean record = new AudioFileBean();
        record.setTitle("v4memo");
        record.setFileLocalPath(wav.getPath());
        record.setDuration(3);
        record.setSwitchTextOrderId(orderId);
        // Without this server file id, the navigator call below and the share link test would have
        // nothing to match the order's cloud id.
        record.setServerFileId(cloudId);
        record.setSwitchTextStatus(4);
        // May be null; the mark tests pass a JSON list of start_time, end_time and click_time.
        record.setAsrMakeTime(asrMakeTime);
        DBAudioFileUtils.insertFile(record);
        // The player's switch-text button on a transcribed recording opens the transcript this way.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startTransResult(player, record.getServerFileId(), orderId);
        Intent intent = Shadows.shadowOf(player).getNextStartedActivity();
        // Confirms the navigator's intent targets the V4 screen before that screen is built from
        // it.
        assertEquals(SwitchTextDetailV4Activity.class.getName(), intent.getComponent().getClassName());
        SwitchTextDetailV4Activity screen = Robolectric.buildActivity(SwitchTextDetailV4Activity.class, intent).setup().get();
        OrderFixture.await(() -> screen.textList.size() > 0);
        return screen;
    }

    @Test
    public void sentencesShowAndExportAsTxt() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        // the screen joins the sentences as they come, each ended by the recognizer: no words run together
        assertTrue(screen.textList.get(0).getDetail().size() > 1);
        // The joined sentences must equal the backend's edited transcript exactly, with no missing
        // or added separators.
        assertEquals(transcript, screen.getAllSentences());
        EditText row = (EditText) screen.realTimeAdapter.getViewByPosition(0, R.id.et_result);
        assertEquals(screen.textList.get(0).getSentences(), row.getText().toString());

        Thread.sleep(350); // taps closer together than 300 ms count as one
        screen.findViewById(R.id.ll_container_txt).performClick();
        // importPopup is only created by the tap, so it is awaited before its import button is
        // used.
        OrderFixture.await(() -> screen.importPopup != null);
        screen.importPopup.getContentView().findViewById(R.id.tv_import).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing on null.
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(AppConstants.EXPORT_DIR));
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The exported path is the toast text from EXPORT_DIR onward; anything before it is
        // dropped.
        File txt = new File(toast.substring(toast.indexOf(AppConstants.EXPORT_DIR)));
        assertTrue(txt.getName(), txt.getName().endsWith(".txt"));
        String written = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains(screen.textList.get(0).getSentences()));
    }

    /** The file the latest toast names once one of that kind is exported. */
    private static File exported(String extension) throws Exception {
        // The wait is on the latest toast ending with this extension, so an earlier export's toast
        // of another kind does not satisfy it. If the toast holds a path that starts with
        // EXPORT_DIR and ends with ".pdf", the returned File is that path.
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(extension));
        String toast = ShadowToast.getTextOfLatestToast().toString();
        return new File(toast.substring(toast.indexOf(AppConstants.EXPORT_DIR)));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void wordPdfAndSubtitlesCarryTheTranscript() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        // The first detail sentence of the first paragraph is the reference text for all three
        // exports.
        OrderRealTimeTextNewBean.Text.Detail first = screen.textList.get(0).getDetail().get(0);

        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_word).performClick();
        OrderFixture.await(() -> screen.importPopup != null);
        screen.importPopup.getContentView().findViewById(R.id.tv_import).performClick();
        String word = read(exported(".doc"));
        // The Word export is read as text and must contain the "Word.Document" marker and the
        // first sentence.
        assertTrue(word, word.contains("Word.Document") && word.contains(first.getSentences()));

        // Without the font the PDF waits for it from the font host.
        new File(screen.pdfPath).delete();
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_pdf).performClick();
        OrderFixture.await(() -> screen.importPopup != null);
        screen.importPopup.getContentView().findViewById(R.id.tv_import).performClick();
        try (PDDocument pdf = PDDocument.load(exported(".pdf"))) {
            String text = new PDFTextStripper().getText(pdf);
            // Whitespace is removed on both sides because PDF text extraction can break or
            // re-space lines.
            assertTrue(text, text.replaceAll("\\s", "").contains(first.getSentences().replaceAll("\\s", "")));
        }

        // The share sheet's subtitle row: a user without VIP may export the transcript of an order paid with time.
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_share).performClick();
        screen.fileListSharePop.rootView.findViewById(R.id.ll_zm).performClick();
        String srt = read(exported(".srt"));
        // Matches the first subtitle cue: index 1, a start time in hh:mm:ss,mmm form, an end time,
        // and the cue text line.
        Matcher cue = Pattern.compile("1\n(\\d\\d):(\\d\\d):(\\d\\d),(\\d{3}) --> [\\d:,]+\n(.*)\n").matcher(srt);
        assertTrue(srt, cue.lookingAt());
        // Converts the start to milliseconds; for example, 00:00:01,250 gives
        // ((0*60+0)*60+1)*1000+250 = 1250.
        long start = ((Long.parseLong(cue.group(1)) * 60 + Long.parseLong(cue.group(2))) * 60 + Long.parseLong(cue.group(3))) * 1000
                + Long.parseLong(cue.group(4));
        // The cue must start at the first detail's startTime and carry its sentence.
        assertEquals(Long.parseLong(first.getStartTime()), start);
        assertEquals(first.getSentences(), cue.group(5));
    }

    /** With the server's AI switches (loaded as the splash screen loads them) a free user's first use makes the keywords. */
    @Test
    public void keywordStripShowsTheKeywordsOfTheTranscript() throws Exception {
        new SplashPresenter().loadConfig();
        // loadConfig stores the server's AI switches under "ai_fn"; the wait ends once a value
        // other than this default is present.
        OrderFixture.await(() -> !"".equals(PreferenceUtils.get("ai_fn", "")));
        SwitchTextDetailV4Activity screen = open();
        // The AI strip is checked only after the free-use count equals AiTasks.FREE_USES, so the
        // first use is free.
        OrderFixture.await(() -> screen.freeEnableUseNum == AiTasks.FREE_USES);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_ai).getVisibility());

        Thread.sleep(350);
        screen.findViewById(R.id.li_ai_tis).performClick();
        screen.confirmDialog.confirmButton.performClick();
        OrderFixture.await(() -> screen.aiKeyWordAdapter != null && screen.aiKeyWordAdapter.getItemCount() > 1);
        // The adapter's first item is the "关键词：" label. The next item is a keyword, which may
        // carry a trailing "、" separator that is stripped before it is looked up in the
        // transcript.
        assertEquals("关键词：", screen.aiKeyWordAdapter.getItem(0));
        String keyword = screen.aiKeyWordAdapter.getItem(1).replace("、", "");
        assertTrue(keyword, transcript.contains(keyword));

        // The AI button opens the summary and chapters of this order.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_top_ai).getVisibility());
        Thread.sleep(350);
        screen.findViewById(R.id.iv_top_ai).performClick();
        Intent ai = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AiV1Activity.class.getName(), ai.getComponent().getClassName());
        // The AI screen is started for this order, identified by AiV1Activity.KEY_ORDER_ID.
        assertEquals(orderId, ai.getStringExtra(AiV1Activity.KEY_ORDER_ID));
    }

    /** The share sheet's link entry: the recording's link from the backend, copied. */
    @Test
    public void linkOfTheRecordingIsCopied() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_share).performClick();
        screen.fileListSharePop.rootView.findViewById(R.id.ll_audio_url).performClick();
        // The share dialog's "复制链接" entry is found by its text and clicked.
        Media.clickText(screen.shareDialog.getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        // The copy happens after the backend answers, so the check waits for a primary clip.
        OrderFixture.await(clipboard::hasPrimaryClip);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must come from the local fixture host and end with "/share/" and the order's
        // cloud id.
        assertTrue(link, link.startsWith("http://127.0.0.1:") && link.endsWith("/share/" + cloudId));
    }

    /** Translation is for VIP users: without VIP its notice's 我知道了 opens the purchase page; with it the chosen language opens this record's translation. */
    @Test
    public void translationNeedsVipAndOpensForTheRecord() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        // The language list must be loaded before the translate button is tapped.
        OrderFixture.await(() -> screen.languageList2 != null);
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_trans).performClick();
        // Without VIP no translate popup is created; a notice dialog is shown in its place.
        assertNull(screen.tightTranslatePop);
        ArrayList<View> ok = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains "我知道了"; exactly one such button
        // must exist.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "我知道了", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ok.size());
        ok.get(0).performClick();
        assertEquals(BuyComboActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Grants VIP for one hour, in seconds, so the second tap reaches the language popup.
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_trans).performClick();
        // The popup holds a list of language groups, each with its own language list. Both lists
        // are laid out before view holders are read.
        RecyclerView groups = AudioImportTest.laidOut(screen.tightTranslatePop.getContentView().findViewById(R.id.rv_lang));
        RecyclerView langs = AudioImportTest.laidOut(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_lang));
        langs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(TranslateV1Activity.class.getName(), next.getComponent().getClassName());
        // The first language of the first group is expected to be "es", passed under KEY_LANG.
        assertEquals("es", next.getStringExtra(TranslateV1Activity.KEY_LANG));
        // The translation page is tied to this record's audio id, passed as a string.
        assertEquals(String.valueOf(screen.audioFile.getAudioId()), next.getStringExtra(TranslateV1Activity.KEY_AUDIO_ID));
    }

    /**
     * Edit mode: a sentence typed over is saved with the order and the recording's text, and the screen leaves edit mode;
     * back in edit mode asks 编辑尚未保存,是否保存?, whose 保存 closes the question, keeps the edit and brings back the AI
     * icon and the AI panel, whose 生成关键词 makes the keywords.
     */
    @Test
    public void editedTextIsSavedWithTheOrder() throws Exception {
        new SplashPresenter().loadConfig();
        OrderFixture.await(() -> !"".equals(PreferenceUtils.get("ai_fn", "")));
        SwitchTextDetailV4Activity screen = open();
        OrderFixture.await(() -> screen.freeEnableUseNum == AiTasks.FREE_USES);
        // Joins both visibilities into one string; with both VISIBLE (0) it reads "00", so it can
        // be compared in one step after saving.
        String aiShown = "" + screen.findViewById(R.id.iv_top_ai).getVisibility() + screen.findViewById(R.id.li_ai).getVisibility();
        assertEquals("" + View.VISIBLE + View.VISIBLE, aiShown);
        Thread.sleep(350);
        screen.findViewById(R.id.iv_edit).performClick();
        ((EditText) screen.realTimeAdapter.getViewByPosition(0, R.id.et_result)).setText("Three blind mice.");
        Thread.sleep(350);
        screen.findViewById(R.id.tv_save).performClick();
        // Saving ends edit mode and hides tv_save once done, so both are awaited before the stores
        // are checked.
        OrderFixture.await(() -> !screen.editMode && screen.findViewById(R.id.tv_save).getVisibility() == View.GONE);
        // The edit must reach both the backend's edited transcript and the local record's content
        // text.
        assertTrue(fixture.apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_edit().startsWith("Three blind mice."));
        assertTrue(DBAudioFileUtils.queryAudioFileByOrderId(orderId).getContentText().contains("Three blind mice."));

        Thread.sleep(350);
        screen.findViewById(R.id.iv_edit).performClick();
        ((EditText) screen.realTimeAdapter.getViewByPosition(0, R.id.et_result)).setText("See how they run.");
        // Pressing back with an unsaved edit must ask before leaving edit mode.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ConfirmDialog question = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("编辑尚未保存,是否保存?", question.contentView.getText().toString());
        // The confirm button of the question saves the edit; the checks that follow confirm it
        // closed, saved and left edit mode.
        question.confirmButton.performClick();
        OrderFixture.await(() -> !screen.editMode && screen.findViewById(R.id.tv_save).getVisibility() == View.GONE);
        assertFalse(question.isShowing());
        assertTrue(DBAudioFileUtils.queryAudioFileByOrderId(orderId).getContentText().contains("See how they run."));
        // The AI icon and panel must be visible again, exactly as before the edit.
        assertEquals(aiShown, "" + screen.findViewById(R.id.iv_top_ai).getVisibility() + screen.findViewById(R.id.li_ai).getVisibility());
        Thread.sleep(350);
        // The keywords must still be produced after the edit and save.
        screen.findViewById(R.id.li_ai_tis).performClick();
        screen.confirmDialog.confirmButton.performClick();
        OrderFixture.await(() -> screen.aiKeyWordAdapter != null && screen.aiKeyWordAdapter.getItemCount() > 1);
    }

    /** A mark the recording took in the pause between two sentences goes onto the sentence whose end is nearest its own. */
    @Test
    public void aRecordedMarkBetweenSentencesGoesToTheNearestSentence() throws Exception {
        // Replaces the order's text with one paragraph of three sentences: One from 0 to 1000, Two
        // from 2000 to 3000 and Three from 4000 to 5000. blockingFirst waits for the update to
        // finish.
        fixture.apis.updateOrderText(orderId, "One. Two. Three.", "{\"text\":[{\"sentences\":\"One. Two. Three.\",\"startTime\":\"0\","
                + "\"endTime\":\"5000\",\"speakerId\":0,\"detail\":[{\"sentences\":\"One.\",\"startTime\":\"0\",\"endTime\":\"1000\"},"
                + "{\"sentences\":\"Two.\",\"startTime\":\"2000\",\"endTime\":\"3000\"},{\"sentences\":\"Three.\",\"startTime\":\"4000\","
                + "\"endTime\":\"5000\"}]}],\"role\":[{\"speakerId\":0,\"speakerName\":\"说话人1\",\"bgColor\":\"#d6e9ca\"}],\"mark\":[],"
                + "\"setting\":{\"isShowSpeaker\":true,\"isShowTime\":true}}").blockingFirst();
        // The mark ends at 3100. Two ends at 3000, 100 away, and Three ends at 5000, 1900 away. So
        // the mark goes onto Two, taking its start of 2000 and keeping its click time of 3500.
        SwitchTextDetailV4Activity screen = open("[{\"start_time\":2000,\"end_time\":3100,\"click_time\":3500}]");
        assertEquals(1, screen.markList.size());
        assertEquals("2000", screen.markList.get(0).getStartTime());
        assertEquals("3500", screen.markList.get(0).getClick_time());
    }

    /** My marks: deleting the only mark also takes its dot off the seek bar, where playback would stop. */
    @Test
    public void aDeletedMarkLeavesNoDot() throws Exception {
        fixture.apis.updateOrderText(orderId, "One. Two.", "{\"text\":[{\"sentences\":\"One. Two.\",\"startTime\":\"0\","
                + "\"endTime\":\"3000\",\"speakerId\":0,\"detail\":[{\"sentences\":\"One.\",\"startTime\":\"0\",\"endTime\":\"1000\"},"
                + "{\"sentences\":\"Two.\",\"startTime\":\"2000\",\"endTime\":\"3000\"}]}],\"role\":[{\"speakerId\":0,"
                + "\"speakerName\":\"说话人1\",\"bgColor\":\"#d6e9ca\"}],\"mark\":[],\"setting\":{\"isShowSpeaker\":true,\"isShowTime\":true}}")
                .blockingFirst();
        // The mark lies within Two, so one seek-bar point at 2000 is expected.
        SwitchTextDetailV4Activity screen = open("[{\"start_time\":2000,\"end_time\":3000,\"click_time\":2500}]");
        assertEquals("[2000]", screen.markPoints.toString());
        Thread.sleep(350);
        screen.findViewById(R.id.tv_mark).performClick();
        // The mark popup's list is laid out so the first row's delete button exists.
        RecyclerView marks = AudioImportTest.laidOut(screen.markPop.getContentView().findViewById(R.id.rv_list));
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // Deletion is confirmed by the "删除标记成功" toast before the points are checked.
        OrderFixture.await(() -> "删除标记成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("[]", screen.markPoints.toString());
    }

    /** Search (as Enter in the search field runs it): the first match is selected, next steps on and past the last starts over. */
    @Test
    public void searchStepsThroughTheMatchesAndStartsOver() throws Exception {
        // Lower-case "two" occurs once in the first paragraph and twice in the second. The counter
        // must read 3, so the capital "Two" is not counted.
        fixture.apis.updateOrderText(orderId, "One two. Two two. Three two.", "{\"text\":["
                + "{\"sentences\":\"One two. \",\"startTime\":\"0\",\"endTime\":\"1000\",\"speakerId\":0,"
                + "\"detail\":[{\"sentences\":\"One two. \",\"startTime\":\"0\",\"endTime\":\"1000\"}]},"
                + "{\"sentences\":\"Two two. Three two. \",\"startTime\":\"2000\",\"endTime\":\"5000\",\"speakerId\":0,"
                + "\"detail\":[{\"sentences\":\"Two two. \",\"startTime\":\"2000\",\"endTime\":\"3000\"},"
                + "{\"sentences\":\"Three two. \",\"startTime\":\"4000\",\"endTime\":\"5000\"}]}],"
                + "\"role\":[{\"speakerId\":0,\"speakerName\":\"说话人1\",\"bgColor\":\"#d6e9ca\"}],\"mark\":[],"
                + "\"setting\":{\"isShowSpeaker\":true,\"isShowTime\":true}}").blockingFirst();
        SwitchTextDetailV4Activity screen = open();
        Thread.sleep(350);
        screen.findViewById(R.id.tv_search).performClick();
        ((EditText) screen.findViewById(R.id.et_search)).setText("two");
        Thread.sleep(350);
        // Calls searchText directly, as Enter in the search field would.
        screen.searchText("two");
        TextView counter = screen.findViewById(R.id.tv_num);
        assertEquals("1/3", counter.getText().toString());
        // The first match lies in paragraph 0; the second lies in paragraph 1.
        assertEquals(0, screen.paragraphIndex);
        Thread.sleep(350);
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("2/3", counter.getText().toString());
        assertEquals(1, screen.paragraphIndex);
        Thread.sleep(350);
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("3/3", counter.getText().toString());
        Thread.sleep(350);
        screen.findViewById(R.id.iv_next).performClick();
        // Stepping past the third match wraps to the first, back in paragraph 0.
        assertEquals("1/3", counter.getText().toString());
        assertEquals(0, screen.paragraphIndex);
    }

    /** Dragging the seek bar while paused: the current-time label follows the thumb, as the tip beside it does. */
    @Test
    public void seekBarMovesTheCurrentTimeLabel() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        screen.playSeekBar.setMax(3000); // the recording's length, as the prepared player sets it
        screen.playSeekBar.setProgress(2000);
        // Both the current-time label and the tip beside the thumb must show the formatted 2000
        // ms.
        assertEquals(TimeUtils.formatTime(2000), ((TextView) screen.findViewById(R.id.tv_schedule)).getText().toString());
        assertEquals(TimeUtils.formatTime(2000), ((TextView) screen.findViewById(R.id.tv_SeekBar_num)).getText().toString());
    }

    @Test
    public void renamedSpeakerIsSavedWithTheOrder() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        // The first row's head icon opens the speaker name popup.
        screen.realTimeAdapter.getViewByPosition(0, R.id.iv_heard).performClick();
        View pop = screen.speakerNamePop.getContentView();
        ((EditText) pop.findViewById(R.id.ed_search)).setText("王老师");
        pop.findViewById(R.id.tv_save).performClick();

        // The rename shows in the list at once, while the backend's new-format content is updated
        // later, so that part is awaited.
        assertEquals("王老师", screen.textList.get(0).getSpeakerName());
        OrderFixture.await(() -> fixture.apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_new().contains("王老师"));
    }

    /** 分享 → 分享音频 → 保存到手机 → 确认: the recording is copied under its title and the dialog closes. */
    @Test
    public void sharedAudioIsSavedToThePhone() throws Exception {
        SwitchTextDetailV4Activity screen = openExportDialog();
        Media.clickText(screen.exportDialog.getWindow().getDecorView(), "确认");
        OrderFixture.await(() -> ShadowToast.showedToast("导出成功"));
        // The copy is named after the record's title plus ".wav" in EXPORT_AUDIO_DIR. delete()
        // returns true only if that file exists, and it also removes the copy.
        assertTrue(!screen.exportDialog.isShowing() && new File(AppConstants.EXPORT_AUDIO_DIR, "v4memo.wav").delete());
    }

    /** The share sheet's save entry opens the export dialog. */
    private SwitchTextDetailV4Activity openExportDialog() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        Thread.sleep(350);
        screen.findViewById(R.id.ll_container_share).performClick();
        // The share sheet's audio-file entry opens a dialog whose save entry opens exportDialog.
        screen.fileListSharePop.rootView.findViewById(R.id.ll_audio_file).performClick();
        screen.dialog.getContentView().findViewById(R.id.ll_share_save).performClick();
        return screen;
    }

    /** The export dialog's left button reads 取消 and closes it. */
    @Test
    public void exportIsCancelled() throws Exception {
        SwitchTextDetailV4Activity screen = openExportDialog();
        // The export dialog's first button must read "取消", and clicking it must close the dialog.
        TextView cancel = (TextView) screen.exportDialog.buttons.getChildAt(0);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertTrue(!screen.exportDialog.isShowing());
    }
}
