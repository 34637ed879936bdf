/*
 * Builds one button per pay channel from three parallel arrays, CHANNELS, BUTTONS and NAMES, whose
 * index i describes the same channel. The constructor shows a button only when the switch at that
 * same index is true, and wires it to report its channel number. PayChannelListener.onChannel then
 * fans that number out to the page-specific callback names. setDiscount rewrites every button
 * label, so only one channel carries a discount text at a time.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Pay-channel choice. The switches (UserManager.getPayChannels) say which buttons show, in the
 * order WeChat app (1), Alipay (2), 6, 7, WeChat mini-program (9), 10; a goods' discount text is
 * shown beside its channel. A tap closes the popup and tells the listener the channel.
 */
public class PayPopup extends BasePopupWindow {
    public static final int[] CHANNELS = {1, 2, 6, 7, 9, 10};
    public static final int[] BUTTONS = {R.id.tv_pay_wechat, R.id.tv_pay_alipay, R.id.tv_pay_6, R.id.tv_pay_7,
            R.id.tv_pay_mini, R.id.tv_pay_10};
    public static final String[] NAMES = {"微信支付", "支付宝支付", "网页支付", "银行卡支付", "微信小程序支付", "其他支付"};
    private PayChannelListener listener;

    public PayPopup(Activity activity, Boolean[] channels) {
        super(activity);
        for (int i = 0; i < BUTTONS.length; i++) {
            TextView button = findViewById(BUTTONS[i]);
            button.setText(NAMES[i]);
            // Switches are matched by index, not by channel number. For example, {true, false,
            // true} shows the WeChat and channel-6 buttons and hides the rest; null entries or a
            // short array count as off.
            boolean on = channels != null && i < channels.length && Boolean.TRUE.equals(channels[i]);
            button.setVisibility(on ? View.VISIBLE : View.GONE);
            // Copied into a local because the lambda cannot capture the changing loop index.
            int channel = CHANNELS[i];
            button.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onChannel(channel);
                }
            });
        }
        // Cancel closes the popup without telling the listener.
        findViewById(R.id.tv_pay_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay);
    }

    /** Shows text (a discount) beside the button of one channel; other buttons show their name. */
    public void setDiscount(int channel, String text) {
        for (int i = 0; i < CHANNELS.length; i++) {
            TextView button = findViewById(BUTTONS[i]);
            // For setDiscount(2, "-10%") the Alipay button reads NAMES[1] plus "（-10%）". A null or
            // empty text, or a channel not in CHANNELS, restores every plain name.
            boolean withText = CHANNELS[i] == channel && text != null && !text.isEmpty();
            button.setText(withText ? NAMES[i] + "（" + text + "）" : NAMES[i]);
        }
    }

    public void setOnPayClickListener(PayChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the gravity; the popup appears on show.
     */
    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showPopupWindow();
    }

    /** One callback per channel, under each of the pages' spellings; a page overrides its own. */
    public interface PayChannelListener {
        /**
         * Each case calls every spelling for its channel in turn, and a channel outside the six
         * does nothing. A page that overrides onChannel itself skips all of them.
         */
        default void onChannel(int channel) {
            switch (channel) {
                case 1:
                    onPay1();
                    onWechatPayClick();
                    break;
                case 2:
                    onPay2();
                    onAlipayClick();
                    break;
                case 6:
                    onPay6();
                    onPayType6Click();
                    onB2bPayClick();
                    break;
                case 7:
                    onPay7();
                    onPayType7Click();
                    onBossPayClick();
                    break;
                case 9:
                    onPay9();
                    onWxMiniProgramClick();
                    onMiniProgramPayClick();
                    break;
                case 10:
                    onPay10();
                    onPayType10Click();
                    onOtherPayClick();
                    break;
            }
        }

        default void onPay1() {
        }

        default void onPay2() {
        }

        default void onPay6() {
        }

        default void onPay7() {
        }

        default void onPay9() {
        }

        default void onPay10() {
        }

        default void onWechatPayClick() {
        }

        default void onAlipayClick() {
        }

        default void onPayType6Click() {
        }

        default void onPayType7Click() {
        }

        default void onWxMiniProgramClick() {
        }

        default void onPayType10Click() {
        }

        default void onB2bPayClick() {
        }

        default void onBossPayClick() {
        }

        default void onMiniProgramPayClick() {
        }

        default void onOtherPayClick() {
        }
    }
}
