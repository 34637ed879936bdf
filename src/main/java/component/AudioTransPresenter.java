package component;

import android.content.Context;

import dialog.VipDialog;
import util.LoginNavigator;

/** Offers a non-member the accurate transcription of a live transcript: it is a member function, so the choice opens the VIP page. */
public class AudioTransPresenter extends VipDialog {

    public AudioTransPresenter(Context context) {
        super(context);
        setTitle("高精转写");
        setMessage("高精转写为会员专享功能，开通会员后即可使用");
        setListener(new VipDialogListener() {
            @Override
            public void onConfirm() {
                dismiss();
                LoginNavigator.toBuyVip(context);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public void showOptions() {
        show();
    }
}
