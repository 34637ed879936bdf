/*
 * Robolectric test of the payment entry screen. For each response code it subscribes to
 * PayResultEvent on the app's EventBus, builds the screen and feeds it a PayResp. It then checks
 * which event codes were posted; a cancel is expected to post none.
 */
package cn.zenravio.audio.recording.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import event.PayResultEvent;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Returns the codes posted while one response is handled. The subscription is disposed before
     * returning, so a later call does not also collect into this list. The screen has to be
     * finishing after any response.
     */
    private static List<Integer> answer(int errCode) {
        List<Integer> codes = new ArrayList<>();
        Disposable d = EventBus.getInstance().toObservable(PayResultEvent.class).subscribe(e -> codes.add(e.getCode()));
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        d.dispose();
        return codes;
    }

    /** WeChat's pay answer reaches the pay pages as PayResultEvent; a cancel tells them nothing. */
    @Test
    public void payAnswersArePostedExceptCancel() {
        // A success and a general error are posted with their own codes, 0 and -1.
        assertEquals(List.of(0), answer(BaseResp.ErrCode.ERR_OK));
        assertEquals(List.of(-1), answer(BaseResp.ErrCode.ERR_COMM));
        assertEquals(List.of(), answer(BaseResp.ErrCode.ERR_USER_CANCEL));
    }
}
