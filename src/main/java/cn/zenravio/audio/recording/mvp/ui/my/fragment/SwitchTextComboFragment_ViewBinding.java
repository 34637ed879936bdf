/*
 * Connects SwitchTextComboFragment to its inflated layout: each bound field is looked up by id and
 * assigned. Clicks on the pay container and the two agreement links are routed to onViewClicked.
 * unbind reverses this by clearing the fields and detaching the listeners, and a second unbind
 * call throws.
 */
package cn.zenravio.audio.recording.mvp.ui.my.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class SwitchTextComboFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks bindings that are already released.
     */
    public SwitchTextComboFragment target;
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    public View viewLlContainerPay;
    public View viewTvVipXy;
    public View viewTvUserXy;

    @UiThread
    public SwitchTextComboFragment_ViewBinding(final SwitchTextComboFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // uses the quoted field description in its message.
        target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
        target.llContainerPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_container_privilege, "field 'llContainerPrivilege'", LinearLayout.class);
        target.llContainerHit = Utils.findRequiredViewAsType(source, R.id.ll_container_hit, "field 'llContainerHit'", LinearLayout.class);
        target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
        target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
        target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
        // Clickable views are first found as plain View, then cast for the field, and the raw view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
        target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", LinearLayout.class);
        viewLlContainerPay = view;
        // Each click passes through Butterknife's DebouncingOnClickListener before onViewClicked,
        // where the fragment applies its own time check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_vip_service = Utils.findRequiredViewAsType(source, R.id.ll_vip_service, "field 'll_vip_service'", LinearLayout.class);
        target.check_box_all = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
        target.tv_zdxf_xy = Utils.findRequiredViewAsType(source, R.id.tv_zdxf_xy, "field 'tv_zdxf_xy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip_xy, "field 'tv_vip_xy' and method 'onViewClicked'");
        target.tv_vip_xy = Utils.castView(view, R.id.tv_vip_xy, "field 'tv_vip_xy'", TextView.class);
        viewTvVipXy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_xy, "field 'tv_user_xy' and method 'onViewClicked'");
        target.tv_user_xy = Utils.castView(view, R.id.tv_user_xy, "field 'tv_user_xy'", TextView.class);
        viewTvUserXy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchTextComboFragment target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbind.
        target.rvCombo = null;
        target.llContainerPrivilege = null;
        target.llContainerHit = null;
        target.rvHit = null;
        target.tvBtnSubmit = null;
        target.tvSubmitPrice = null;
        target.llContainerPay = null;
        target.ll_vip_service = null;
        target.check_box_all = null;
        target.tv_zdxf_xy = null;
        target.tv_vip_xy = null;
        target.tv_user_xy = null;

        // Listeners are removed so the views no longer point back at the fragment.
        viewLlContainerPay.setOnClickListener(null);
        viewLlContainerPay = null;
        viewTvVipXy.setOnClickListener(null);
        viewTvVipXy = null;
        viewTvUserXy.setOnClickListener(null);
        viewTvUserXy = null;
    }
}
