/*
 * Connects MyFragment to its inflated layout: the constructor looks up each view by id, casts it
 * to its field's type and stores it on the fragment. It then gives every clickable id a debounced
 * listener that forwards to target.onViewClicked(View). unbind reverses all of this and must run
 * at most once per binding. The constructor must run before the fragment touches any bound field,
 * and those fields are null again once unbind returns.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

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

/**
 * Binds the My tab layout's views onto MyFragment fields and sends every click in it to
 * target.onViewClicked(View). The clickable views are kept so that unbind can take their
 * listeners off again.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null by unbind, which marks this binding as cleared.
   */
  public MyFragment target;

  /**
   * The views given click listeners, kept in the order of clickIds so that unbind can take every
   * listener off again.
   */
  public View[] clickViews;

  /**
   * Must run on the UI thread, because it looks up views and sets listeners on them; source is the
   * root that holds all the ids below.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has another type, so a layout change shows up here at
    // bind time rather than later as a null field.
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.progressRom = Utils.findRequiredViewAsType(source, R.id.progress_rom, "field 'progressRom'", ProgressBar.class);
    target.tvRom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tvRom'", TextView.class);
    target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.ll_container_login, "field 'llContainerLogin'", LinearLayout.class);
    // Views that are both fields and click targets are found untyped first, so that a missing
    // view's error names both the field and onViewClicked, and are then cast separately.
    view = Utils.findRequiredView(source, R.id.ll_container_unlogin, "field 'llContainerUnlogin' and method 'onViewClicked'");
    target.llContainerUnlogin = Utils.castView(view, R.id.ll_container_unlogin, "field 'llContainerUnlogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_item_zan, "field 'llItemZan' and method 'onViewClicked'");
    target.llItemZan = Utils.castView(view, R.id.ll_item_zan, "field 'llItemZan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
    target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
    target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
    // The divider lines are bound as plain View, since only their visibility or layout is needed.
    target.lineAppeal = Utils.findRequiredViewAsType(source, R.id.line_appeal, "field 'lineAppeal'", View.class);
    target.lineRefound = Utils.findRequiredViewAsType(source, R.id.line_refound, "field 'lineRefound'", View.class);
    target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
    target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_switch_order, "field 'llItemSwitchOrder' and method 'onViewClicked'");
    target.llItemSwitchOrder = Utils.castView(view, R.id.ll_item_switch_order, "field 'llItemSwitchOrder'", LinearLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_updata, "field 'llItemUpdata' and method 'onViewClicked'");
    target.llItemUpdata = Utils.castView(view, R.id.ll_item_updata, "field 'llItemUpdata'", LinearLayout.class);
    target.ivUpdateRed = Utils.findRequiredViewAsType(source, R.id.iv_update_red, "field 'ivUpdateRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_container_gold_vip, "field 'llContainerGoldVip' and method 'onViewClicked'");
    target.llContainerGoldVip = Utils.castView(view, R.id.ll_container_gold_vip, "field 'llContainerGoldVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_container_diamond_vip, "field 'llContainerDiamondVip' and method 'onViewClicked'");
    target.llContainerDiamondVip = Utils.castView(view, R.id.ll_container_diamond_vip, "field 'llContainerDiamondVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.ivVipMarkGold = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_gold, "field 'ivVipMarkGold'", ImageView.class);
    target.ivVipMarkDiamond = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_diamond, "field 'ivVipMarkDiamond'", ImageView.class);
    target.tvVipId = Utils.findRequiredViewAsType(source, R.id.tv_vip_id, "field 'tvVipId'", TextView.class);
    // The avatar is a QMUI radius image view, so the cast fails if the layout uses a plain
    // ImageView at this id.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
    target.tvGoldVipDate = Utils.findRequiredViewAsType(source, R.id.tv_gold_vip_date, "field 'tvGoldVipDate'", TextView.class);
    target.tvDiamondVipDate = Utils.findRequiredViewAsType(source, R.id.tv_diamond_vip_date, "field 'tvDiamondVipDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_vip, "field 'btnGoVip' and method 'onViewClicked'");
    target.btnGoVip = Utils.castView(view, R.id.btn_go_vip, "field 'btnGoVip'", Button.class);
    target.tvSurplusSwitchTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_switch_time, "field 'tvSurplusSwitchTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_container_surplus_time, "field 'llContainerSurplusTime' and method 'onViewClicked'");
    target.llContainerSurplusTime = Utils.castView(view, R.id.ll_container_surplus_time, "field 'llContainerSurplusTime'", LinearLayout.class);
    // The refresh layout is bound here but gets no listener; any pull-to-refresh handling is wired
    // by the fragment itself.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_nav_set, "field 'ivNavSet' and method 'onViewClicked'");
    target.ivNavSet = Utils.castView(view, R.id.iv_nav_set, "field 'ivNavSet'", ImageView.class);
    target.llContainerCombo = Utils.findRequiredViewAsType(source, R.id.ll_container_combo, "field 'llContainerCombo'", LinearLayout.class);
    // These 17 ids are exactly the ones routed to onViewClicked; five of them (help, privacy,
    // service, feedback, share) have no field, so they are looked up only in this loop.
    int[] clickIds = {R.id.ll_item_zan, R.id.ll_item_help, R.id.ll_item_refound, R.id.ll_item_privacy, R.id.ll_item_appeal, R.id.ll_item_service, R.id.ll_container_unlogin, R.id.iv_nav_set, R.id.ll_item_switch_order, R.id.ll_item_feedback, R.id.ll_item_updata, R.id.ll_container_diamond_vip, R.id.ll_container_gold_vip, R.id.ll_container_surplus_time, R.id.ll_item_share, R.id.btn_go_vip, R.id.tv_identity};
    // The array has the same length as clickIds, so clickViews[i] always holds the view for
    // clickIds[i].
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Views that were already bound above are looked up a second time; a missing id throws with
      // the message naming onViewClicked.
      view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // DebouncingOnClickListener lets only the first of several rapid taps through, so a quick
      // double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every click goes to the same method, which has to tell the views apart by their id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target null and throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree after its view is
    // destroyed.
    target.ivMark = null;
    target.tvNilkname = null;
    target.tvUserId = null;
    target.progressRom = null;
    target.tvRom = null;
    target.llContainerLogin = null;
    target.llContainerUnlogin = null;
    target.llItemZan = null;
    target.llItemAppeal = null;
    target.llItemRefound = null;
    target.lineAppeal = null;
    target.lineRefound = null;
    target.tvItemAppeal = null;
    target.tvItemRefound = null;
    target.llItemSwitchOrder = null;
    target.ivNotice = null;
    target.tvVersionNumber = null;
    target.llItemUpdata = null;
    target.ivUpdateRed = null;
    target.llContainerGoldVip = null;
    target.llContainerDiamondVip = null;
    target.tvIdentity = null;
    target.ivVipMarkGold = null;
    target.ivVipMarkDiamond = null;
    target.tvVipId = null;
    target.ivHeader = null;
    target.tvGoldVipDate = null;
    target.tvDiamondVipDate = null;
    target.btnGoVip = null;
    target.tvSurplusSwitchTime = null;
    target.llContainerSurplusTime = null;
    target.smartRefreshLayout = null;
    target.ivNavSet = null;
    target.llContainerCombo = null;

    // Removing the listeners drops the anonymous listeners' references to target, so views still
    // held elsewhere no longer call back into the fragment.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    // Cleared last, after the loop has used it.
    clickViews = null;
  }
}
