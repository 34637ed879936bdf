/*
 * Base for dialog fragments that inflates a subclass layout and shapes the dialog window from its
 * public fields. onCreateView inflates getLayoutId() without attaching it and hands the root to
 * initViews. onCreateDialog reads layoutWidth, layoutHeight, gravity and the two cancel flags
 * once, when the dialog is built, so the setters only affect the window if called before the
 * fragment is shown.
 */
package app.base.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseDialogFragment extends DialogFragment {
    public int layoutWidth = -1; // MATCH_PARENT
    public int layoutHeight = -2; // WRAP_CONTENT
    public int gravity = Gravity.CENTER;
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // 去掉title
            final Window window = dialog.getWindow();
            // Requested right after the dialog is built and before any content is set, since a
            // window feature cannot be requested once content exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            if (window != null) {
                // Zero decor padding and a transparent background leave the inflated layout as the
                // only visible surface at the requested size.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final WindowManager.LayoutParams lp = window.getAttributes();
                final DisplayMetrics dm = requireActivity().getResources().getDisplayMetrics();

                lp.width = layoutWidth;
                lp.height = layoutHeight;

                lp.gravity = gravity;
                lp.windowAnimations = android.R.style.Animation_InputMethod;
                window.setAttributes(lp);
            }
            //设置返回键无效
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the back key while cancelable is false, so the dialog stays open.
                    // The field is read at key time, so calling setCancelable after creation still
                    // changes back-key handling, though not the dialog's own cancelable flag.
                    return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
                }
            });
        }
        return dialog;
    }

    /**
     * Only stores the flag, which reaches the dialog through onCreateDialog and the key listener
     * rather than through DialogFragment's own handling.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public abstract int getLayoutId();

    public abstract void initViews(final View view);

}
