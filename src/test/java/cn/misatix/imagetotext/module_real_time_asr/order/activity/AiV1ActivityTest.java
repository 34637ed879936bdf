/*
 * Tests the AI summary screen of a finished order against the fixture backend. Setup places and
 * finishes an order, and each test opens AiV1Activity from createArguments with that order's id.
 * The submit button is then followed through its confirm dialog to the generated text. The first
 * test checks the summary against the stored transcript, checks the backend's remaining free uses,
 * and records a like. The second test does the same on the chapter tab. The third test spends the
 * free uses through the API first and expects a VIP offer in place of the trial dialog.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppContext;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.ConfirmDialog;
import dialog.LiveSession;
import util.RxSchedulers;

/** AI summary of a finished order: created and shown on the summary tab, free uses counted. */
@RunWith(RobolectricTestRunner.class)
public class AiV1ActivityTest {
    private OrderFixture fixture;
    private String orderId;

    @Before
    public void finishedOrder() throws Exception {
        fixture = new OrderFixture();
        fixture.rated();
        orderId = fixture.order(OrderFixture.speech(), "ai.wav", 3);
        fixture.pollUntilDone(orderId);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    /**
     * Builds the screen from an explicit intent with createArguments; setup() takes it through
     * create, start and resume.
     */
    private AiV1Activity open() {
        Intent intent = new Intent(AppContext.getContext(), AiV1Activity.class)
                .putExtras(AiV1Activity.createArguments("", orderId, 1));
        return Robolectric.buildActivity(AiV1Activity.class, intent).setup().get();
    }

    /**
     * Reads the current AI-use counts straight from the backend through RxSchedulers.handleResult,
     * blocking for the first item.
     */
    private AifnUseInfoBean uses() {
        return fixture.apis.getAifnUseInfo().compose(RxSchedulers.handleResult()).blockingFirst();
    }

    @Test
    public void firstFreeUseMakesTheSummaryOfTheTranscript() throws Exception {
        AiV1Activity screen = open();
        TextView content = screen.findViewById(R.id.tv_content);
        View submit = screen.findViewById(R.id.tv_subit);
        // freeEnableUseNum must be loaded and above 0, or the click takes the VIP path that the
        // third test exercises.
        OrderFixture.await(() -> submit.isShown() && screen.FullFragment.freeEnableUseNum > 0);

        submit.performClick();
        // With free uses left, submit asks for confirmation with a ConfirmDialog before it creates
        // the task.
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial instanceof ConfirmDialog);
        ((ConfirmDialog) trial).confirmButton.performClick();

        OrderFixture.await(() -> content.getText().length() > 0);
        String transcript = fixture.apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_edit();
        String summary = content.getText().toString();
        // The check is loose: only the first space-separated word of the summary must occur in the
        // transcript. For example, "one two." gives "one". The summary is the failure message.
        assertTrue(summary, transcript.contains(summary.trim().split(" ")[0]));
        // After one use the backend reports 2 free uses left. With the maximum of 3 seen in the
        // third test, that means exactly one was spent.
        assertEquals(2, uses().getFree_enable_use_num());

        // A thumbs-up on the new summary is kept as the user's like.
        screen.findViewById(R.id.iv_zan).performClick();
        // commentType becoming 1 is how the screen records the like.
        OrderFixture.await(() -> screen.FullFragment.commentType == 1);
    }

    @Test
    public void chapterTabMakesTheChapterOverview() throws Exception {
        AiV1Activity screen = open();
        // li_zj_sl switches to the chapter tab. Its fragment and view appear only after that, so
        // both are awaited.
        screen.findViewById(R.id.li_zj_sl).performClick();
        OrderFixture.await(() -> screen.FragmentChapter != null && screen.FragmentChapter.getView() != null);
        View chapters = screen.FragmentChapter.getView();
        // The chapter tab reuses the ids tv_subit and tv_content, so they are looked up inside the
        // fragment's view and not the activity's.
        View submit = chapters.findViewById(R.id.tv_subit);
        OrderFixture.await(() -> submit.isShown() && screen.FragmentChapter.freeEnableUseNum > 0);

        submit.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        TextView content = chapters.findViewById(R.id.tv_content);
        OrderFixture.await(() -> content.getText().length() > 0);
        // Chapter output is expected to begin with "章节1：".
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("章节1："));
    }

    @Test
    public void freeUsesRunOutAfterThreeAndTheScreenOffersVip() throws Exception {
        // Three tasks made directly through the API with a fixed text spend the free uses before
        // the screen opens.
        for (int i = 0; i < 3; i++) {
            fixture.apis.createAiTextTask("3", "", "2", "one two three. four five six.")
                    .compose(RxSchedulers.handleResult()).blockingFirst();
        }

        AiV1Activity screen = open();
        View submit = screen.findViewById(R.id.tv_subit);
        // Waiting for freeMaxUseNum to be 3 ensures the use counts are loaded before submit is
        // tapped.
        OrderFixture.await(() -> submit.isShown() && screen.FullFragment.freeMaxUseNum == 3);
        submit.performClick();
        // With no free uses left, submit shows a LiveSession tip in place of the ConfirmDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveSession);

        // The tip's first button ("开通会员享受更多AI权益") opens the purchase page.
        LiveSession tip = (LiveSession) ShadowDialog.getLatestDialog();
        // Empties the queue of started activities, so the next intent read is the one the tip's
        // button starts.
        while (org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before the tip are not the tip's answer
        }
        tip.buttons.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity", next.getComponent().getClassName());
        // A second read must find the queue empty, which proves the button starts only one
        // activity.
        assertEquals("the purchase page opens once", null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
