/*
 * Binds LoginActivity's annotated fields and its single click handler, onViewClicked, to views in
 * the activity's layout. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each id and casts it into the target's field. For the seven
 * clickable ids, it also keeps the view and attaches a debouncing listener that forwards to
 * onViewClicked. unbind undoes all of this: it nulls the fields, detaches each listener and
 * releases the kept views. It may run only once per binding.
 */
package cn.zenravio.audio.recording.mvp.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

import com.xw.repo.XEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. unbind treats a null target as a sign of a second call.
     */
    public LoginActivity target;

    /**
     * Each clickable view is held here so unbind can detach its listener. The back arrow and the
     * agreement link have no field on the activity, so these are their only references.
     */
    public View viewSubmit;
    public View viewWechat;
    public View viewQq;
    public View viewPrivacyPolicy;
    public View viewLoginDialog;
    public View viewNavigationBack;
    public View viewAgreement;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the activity's window can be
        // found. The layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at bind time when an id is missing from the layout, instead of
        // leaving the field null.
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'edUserName'", XEditText.class);
        target.edKey = Utils.findRequiredViewAsType(source, R.id.ed_key, "field 'edKey'", XEditText.class);
        // Clickable views are found once, then cast for the field. The description names both the
        // field and the method so a failure message shows both uses.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        // Every clickable view forwards to the same onViewClicked. The debouncing listener filters
        // near-simultaneous repeat taps, and onViewClicked then applies its own 2000 ms window on
        // top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHintWx = Utils.findRequiredViewAsType(source, R.id.iv_hint_wx, "field 'ivHintWx'", ImageView.class);
        target.ivHintQq = Utils.findRequiredViewAsType(source, R.id.iv_hint_qq, "field 'ivHintQq'", ImageView.class);
        target.llContainerCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_container_check_mode, "field 'llContainerCheckMode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_container_wechat, "field 'llContainerWechat' and method 'onViewClicked'");
        target.llContainerWechat = Utils.castView(view, R.id.ll_container_wechat, "field 'llContainerWechat'", LinearLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_qq, "field 'llContainerQq' and method 'onViewClicked'");
        target.llContainerQq = Utils.castView(view, R.id.ll_container_qq, "field 'llContainerQq'", LinearLayout.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainerLogo = Utils.findRequiredViewAsType(source, R.id.ll_container_logo, "field 'llContainerLogo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
        target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ckAgree'", CheckBox.class);
        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_loin_dialog, "field 'llLoinDialog' and method 'onViewClicked'");
        target.llLoinDialog = Utils.castView(view, R.id.ll_loin_dialog, "field 'llLoinDialog'", LinearLayout.class);
        viewLoginDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // No activity field exists for this view. Only the listener is attached, and only
        // viewNavigationBack keeps a reference.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        viewNavigationBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;

        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as released before any field is touched.
            this.target = null;
            target.edUserName = null;
            target.edKey = null;
            target.btnSubmit = null;
            target.ivHintWx = null;
            target.ivHintQq = null;
            target.llContainerCheckMode = null;
            target.llContainerWechat = null;
            target.llContainerQq = null;
            target.llContainerLogo = null;
            target.tvPrivacyPolicy = null;
            target.ckAgree = null;
            target.llAgreement = null;
            target.llLoinDialog = null;

            // Each listener is an anonymous class that captures the activity. Setting the
            // listeners to null before dropping the views means none of these views keeps the
            // activity reachable.
            this.viewSubmit.setOnClickListener((View.OnClickListener) null);
            this.viewSubmit = null;
            this.viewWechat.setOnClickListener((View.OnClickListener) null);
            this.viewWechat = null;
            this.viewQq.setOnClickListener((View.OnClickListener) null);
            this.viewQq = null;
            this.viewPrivacyPolicy.setOnClickListener((View.OnClickListener) null);
            this.viewPrivacyPolicy = null;
            this.viewLoginDialog.setOnClickListener((View.OnClickListener) null);
            this.viewLoginDialog = null;
            this.viewNavigationBack.setOnClickListener((View.OnClickListener) null);
            this.viewNavigationBack = null;
            this.viewAgreement.setOnClickListener((View.OnClickListener) null);
            this.viewAgreement = null;
        }
    }
}
