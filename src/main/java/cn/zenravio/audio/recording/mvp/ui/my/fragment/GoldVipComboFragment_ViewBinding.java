/*
 * Binds GoldVipComboFragment's fields to the views of its layout by id, and throws when a required
 * view is missing or has the wrong type. The pay area and the two agreement links get click
 * listeners that forward to onViewClicked. unbind clears every bound field and listener, and it
 * can run only once per binding.
 */
package cn.zenravio.audio.recording.mvp.ui.my.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class GoldVipComboFragment_ViewBinding implements Unbinder {
    public GoldVipComboFragment target;
    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * fragment fields are nulled.
     */
    public View payContainerView;
    public View vipAgreementView;
    public View userAgreementView;

    @UiThread
    public GoldVipComboFragment_ViewBinding(GoldVipComboFragment target, View source) {
        this.target = target;
        // The description strings appear in the exception message when the view is absent or has
        // another type.
        target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
        target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
        target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
        // Found and cast in two steps because the same view also needs a listener, which a single
        // typed lookup would not return.
        View view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
        target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", LinearLayout.class);
        payContainerView = view;
        // Butter Knife's debouncing listener drops further clicks until the current one is
        // handled, and onViewClicked adds its own time-based check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
        target.llContainerHit = Utils.findRequiredViewAsType(source, R.id.ll_container_hit, "field 'llContainerHit'", LinearLayout.class);
        target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
        target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
        target.tvSpecialHit2 = Utils.findRequiredViewAsType(source, R.id.tv_special_hit2, "field 'tvSpecialHit2'", TextView.class);
        target.ll_vip_service = Utils.findRequiredViewAsType(source, R.id.ll_vip_service, "field 'll_vip_service'", LinearLayout.class);
        target.check_box_all = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
        target.tv_zdxf_xy = Utils.findRequiredViewAsType(source, R.id.tv_zdxf_xy, "field 'tv_zdxf_xy'", TextView.class);
        // The local view is reused for each clickable view, so each one is stored in its own field
        // right after lookup.
        view = Utils.findRequiredView(source, R.id.tv_vip_xy, "field 'tv_vip_xy' and method 'onViewClicked'");
        target.tv_vip_xy = Utils.castView(view, R.id.tv_vip_xy, "field 'tv_vip_xy'", TextView.class);
        vipAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_xy, "field 'tv_user_xy' and method 'onViewClicked'");
        target.tv_user_xy = Utils.castView(view, R.id.tv_user_xy, "field 'tv_user_xy'", TextView.class);
        userAgreementView = view;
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
        GoldVipComboFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a failure part way still marks the binding as used.
        this.target = null;
        target.rvCombo = null;
        target.rvPrivilege = null;
        target.rvHit = null;
        target.llContainerPay = null;
        target.tvBtnSubmit = null;
        target.llContainerHit = null;
        target.tvPrivilegeTitle = null;
        target.tvSubmitPrice = null;
        target.tvSpecialHit2 = null;
        target.ll_vip_service = null;
        target.check_box_all = null;
        target.tv_zdxf_xy = null;
        target.tv_vip_xy = null;
        target.tv_user_xy = null;
        // Removing the listeners drops the anonymous classes that still hold the fragment.
        payContainerView.setOnClickListener(null);
        payContainerView = null;
        vipAgreementView.setOnClickListener(null);
        vipAgreementView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
    }
}
