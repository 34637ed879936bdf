/*
 * Binds the user-center screen's views to fields of UserCenterActivity and sends clicks from
 * sixteen views to its single onViewClicked(View) handler. The constructor fills the fields and
 * attaches the listeners, and unbind() undoes both. The activity's content view must already be
 * inflated when the constructor runs. unbind() may be called only once, because a second call
 * finds target null and throws.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can null the activity's fields. It is set to null inside unbind(), and
   * that null is the marker for bindings already cleared.
   */
  public UserCenterActivity target;

  /**
   * Each of these View fields holds one clickable view, so that unbind() can detach its listener.
   * For back, share, feedback, service, help and privacy, these fields are the only references
   * this class keeps, because those views have no field on the activity.
   */
  public View navSetView;

  public View unloginContainerView;

  public View switchOrderView;

  public View identityView;

  public View goldVipContainerView;

  public View diamondVipContainerView;

  public View surplusTimeContainerView;

  public View goVipButtonView;

  public View itemUpdataView;

  public View itemZanView;

  public View backView;

  public View itemShareView;

  public View itemFeedbackView;

  public View itemServiceView;

  public View itemHelpView;

  public View itemPrivacyView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the search root, so every id below must be reachable from
    // the inflated window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks its type before it is stored, both on the activity and in the matching holder field
    // here.
    view = Utils.findRequiredView(source, R.id.iv_nav_set, "field 'ivNavSet' and method 'onViewClicked'");
    target.ivNavSet = Utils.castView(view, R.id.iv_nav_set, "field 'ivNavSet'", ImageView.class);
    navSetView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked is not
    // run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can branch on its id. Every listener
        // in this constructor calls the same method.
        target.onViewClicked(p0);
      }
    });
    // For views that are only fields, with no click, findRequiredViewAsType finds and casts the
    // view in one call, and no holder field is kept.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
    target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
    target.ivVipMarkGold = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_gold, "field 'ivVipMarkGold'", ImageView.class);
    target.ivVipMarkDiamond = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_diamond, "field 'ivVipMarkDiamond'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.progressRom = Utils.findRequiredViewAsType(source, R.id.progress_rom, "field 'progressRom'", ProgressBar.class);
    target.tvRom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tvRom'", TextView.class);
    // The logged-out container is clickable, and the logged-in container found below is not.
    view = Utils.findRequiredView(source, R.id.ll_container_unlogin, "field 'llContainerUnlogin' and method 'onViewClicked'");
    target.llContainerUnlogin = Utils.castView(view, R.id.ll_container_unlogin, "field 'llContainerUnlogin'", LinearLayout.class);
    unloginContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.ll_container_login, "field 'llContainerLogin'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivUpdateRed = Utils.findRequiredViewAsType(source, R.id.iv_update_red, "field 'ivUpdateRed'", ImageView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_switch_order, "field 'llItemSwitchOrder' and method 'onViewClicked'");
    target.llItemSwitchOrder = Utils.castView(view, R.id.ll_item_switch_order, "field 'llItemSwitchOrder'", LinearLayout.class);
    switchOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    identityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoldVipDate = Utils.findRequiredViewAsType(source, R.id.tv_gold_vip_date, "field 'tvGoldVipDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_container_gold_vip, "field 'llContainerGoldVip' and method 'onViewClicked'");
    target.llContainerGoldVip = Utils.castView(view, R.id.ll_container_gold_vip, "field 'llContainerGoldVip'", LinearLayout.class);
    goldVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiamondVipDate = Utils.findRequiredViewAsType(source, R.id.tv_diamond_vip_date, "field 'tvDiamondVipDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_container_diamond_vip, "field 'llContainerDiamondVip' and method 'onViewClicked'");
    target.llContainerDiamondVip = Utils.castView(view, R.id.ll_container_diamond_vip, "field 'llContainerDiamondVip'", LinearLayout.class);
    diamondVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_surplus_time, "field 'llContainerSurplusTime' and method 'onViewClicked'");
    target.llContainerSurplusTime = Utils.castView(view, R.id.ll_container_surplus_time, "field 'llContainerSurplusTime'", LinearLayout.class);
    surplusTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_vip, "field 'btnGoVip' and method 'onViewClicked'");
    target.btnGoVip = Utils.castView(view, R.id.btn_go_vip, "field 'btnGoVip'", Button.class);
    goVipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipId = Utils.findRequiredViewAsType(source, R.id.tv_vip_id, "field 'tvVipId'", TextView.class);
    target.llContainerCombo = Utils.findRequiredViewAsType(source, R.id.ll_container_combo, "field 'llContainerCombo'", LinearLayout.class);
    target.tvSurplusSwitchTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_switch_time, "field 'tvSurplusSwitchTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_updata, "field 'llItemUpdata' and method 'onViewClicked'");
    target.llItemUpdata = Utils.castView(view, R.id.ll_item_updata, "field 'llItemUpdata'", LinearLayout.class);
    itemUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_zan, "field 'llItemZan' and method 'onViewClicked'");
    target.llItemZan = Utils.castView(view, R.id.ll_item_zan, "field 'llItemZan'", LinearLayout.class);
    itemZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views get only a click listener and no activity field. The description
    // string therefore mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
    itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_feedback, "method 'onViewClicked'");
    itemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_service, "method 'onViewClicked'");
    itemServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_help, "method 'onViewClicked'");
    itemHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_privacy, "method 'onViewClicked'");
    itemPrivacyView = view;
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
    // Reads target into a local before clearing it. The activity's fields can still be reached
    // below even though this.target is already null.
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before any other work makes a repeat call throw at the check above,
    // rather than nulling fields twice.
    this.target = null;

    // After this point, activity code that touches any of these view fields sees null. Code that
    // runs after unbind must not use them.
    target.ivNavSet = null;
    target.ivHeader = null;
    target.tvNilkname = null;
    target.ivVipMarkGold = null;
    target.ivVipMarkDiamond = null;
    target.tvUserId = null;
    target.progressRom = null;
    target.tvRom = null;
    target.llContainerUnlogin = null;
    target.llContainerLogin = null;
    target.smartRefreshLayout = null;
    target.ivUpdateRed = null;
    target.tvVersionNumber = null;
    target.llItemSwitchOrder = null;
    target.ivMark = null;
    target.tvIdentity = null;
    target.tvGoldVipDate = null;
    target.llContainerGoldVip = null;
    target.tvDiamondVipDate = null;
    target.llContainerDiamondVip = null;
    target.llContainerSurplusTime = null;
    target.btnGoVip = null;
    target.tvVipId = null;
    target.llContainerCombo = null;
    target.tvSurplusSwitchTime = null;
    target.llItemUpdata = null;
    target.llItemZan = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer reference the activity. The holder field is then nulled. The order matters because
    // the field is what reaches the view.
    navSetView.setOnClickListener(null);
    navSetView = null;
    unloginContainerView.setOnClickListener(null);
    unloginContainerView = null;
    switchOrderView.setOnClickListener(null);
    switchOrderView = null;
    identityView.setOnClickListener(null);
    identityView = null;
    goldVipContainerView.setOnClickListener(null);
    goldVipContainerView = null;
    diamondVipContainerView.setOnClickListener(null);
    diamondVipContainerView = null;
    surplusTimeContainerView.setOnClickListener(null);
    surplusTimeContainerView = null;
    goVipButtonView.setOnClickListener(null);
    goVipButtonView = null;
    itemUpdataView.setOnClickListener(null);
    itemUpdataView = null;
    itemZanView.setOnClickListener(null);
    itemZanView = null;
    backView.setOnClickListener(null);
    backView = null;
    itemShareView.setOnClickListener(null);
    itemShareView = null;
    itemFeedbackView.setOnClickListener(null);
    itemFeedbackView = null;
    itemServiceView.setOnClickListener(null);
    itemServiceView = null;
    itemHelpView.setOnClickListener(null);
    itemHelpView = null;
    itemPrivacyView.setOnClickListener(null);
    itemPrivacyView = null;
  }
}
