/*
 * Finds the fragment's views in the inflated layout, stores them in its fields and routes clicks
 * on the pay container and the two agreement texts to onViewClicked. Each required lookup carries
 * a description of the field that is used in the error if the id is missing or has the wrong type.
 * unbind clears every field and click listener and works once; a second call throws
 * IllegalStateException.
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

public class DiamondVipComboFragment_ViewBinding implements Unbinder {
  public DiamondVipComboFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  public View containerPayView;

  public View vipAgreementView;

  public View userAgreementView;

  @UiThread
  public DiamondVipComboFragment_ViewBinding(final DiamondVipComboFragment target, View source) {
    this.target = target;

    View view;
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
    // Lookup and cast are separate steps because the same view is also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
    target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", LinearLayout.class);
    containerPayView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before onViewClicked applies its
    // own 300 ms check.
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
    // Same pattern as the pay container, for the VIP agreement text.
    view = Utils.findRequiredView(source, R.id.tv_vip_xy, "field 'tv_vip_xy' and method 'onViewClicked'");
    target.tv_vip_xy = Utils.castView(view, R.id.tv_vip_xy, "field 'tv_vip_xy'", TextView.class);
    vipAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern again, for the user agreement text.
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
    // target is nulled first, so a second unbind hits the exception instead of clearing fields
    // twice.
    DiamondVipComboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to views from the destroyed
    // layout.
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

    // Listeners are removed so the views no longer hold callbacks that reference the fragment.
    containerPayView.setOnClickListener(null);
    containerPayView = null;
    vipAgreementView.setOnClickListener(null);
    vipAgreementView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
