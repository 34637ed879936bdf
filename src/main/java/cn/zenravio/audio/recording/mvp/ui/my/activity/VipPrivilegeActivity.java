/*
 * Shows the privileges of one VIP tier. The tier comes from the "key_type" intent extra: "3", the
 * default, means diamond, and any other value means gold. applyTheme reads the extra and sets the
 * titles. initData fills in the user header and asks GoodsPresenter for the goods of that tier.
 * The presenter answers through showGoods, which pushes the description items into a four-column
 * grid and the notices into a list that is shown only when non-empty. The user header reads login
 * state from UserManager and expiry values from PreferenceUtils2.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboDesAdapter;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboHitAdapter;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import contract.GoodsContract;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils2;
import presenter.GoodsPresenter;
import user.UserManager;
import util.DurationUtils;
import util.ListUtils;
import app.util.statusbar.StatusBarUtils;

public class VipPrivilegeActivity extends BaseActivity<GoodsPresenter> implements GoodsContract.View {

    /**
     * Callers put "3" here for the diamond tier; any other string selects the gold tier.
     */
    public static final String EXTRA_KEY_TYPE = "key_type";
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;

    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_privilege_title)
    public TextView tvPrivilegeTitle;
    @BindView(R.id.tv_special_hit2)
    public TextView tvSpecialHit2;
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;
    @BindView(R.id.ll_container_privilege)
    public LinearLayout llContainerPrivilege;
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;
    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;

    /**
     * Stays "3" when the intent has no extras or no value for the key.
     */
    public String vipType = "3";

    public ComboDesAdapter comboDesAdapter;
    public ComboHitAdapter comboHitAdapter;
    /**
     * Both lists start empty so that the adapters can be built before data arrives. showGoods
     * later swaps in the lists from the response.
     */
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> describeList = new ArrayList<>();
    public List<String> noticeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.acty_vip_privilege;
    }

    @Override
    public void applyTheme() {
        // Sets vipType. initData also branches on vipType, so it sees the intent's value only if
        // this runs first.
        readIntentType();
        if (vipType.equals("3")) {
            tvNavigationBarCenter.setText("钻石会员特权");
            tvPrivilegeTitle.setText("钻石会员特权");
        } else {
            tvNavigationBarCenter.setText("黄金会员特权");

            tvPrivilegeTitle.setText("黄金会员特权");
        }
        StatusBarUtils.setStatusBarColor(context, getWindow(), R.color.bg_white, R.color.bg_app);
    }

    @Override
    public void initData() {
        // The adapters must exist before loadGoods, because showGoods calls replaceData on them.
        initRecyclerViews();
        // The notice section stays hidden until showGoods receives a non-empty notice list.
        llContainerHit.setVisibility(View.GONE);
        if (UserManager.isLogin()) {
            Glide.with(context).load(UserManager.getAvatar()).into(ivHeader);
            tvNilkname.setText(UserManager.getNickname());
            refreshVipState();
        } else {
            tvNilkname.setText("游客模式");
            tvDate.setText("登录可体验");
        }
        // The diamond tier requests goods type "3". Every other vipType requests "1", whatever
        // string the intent carried.
        if (vipType.equals("3")) {
            presenter.loadGoods("3");
        } else {
            presenter.loadGoods("1");
        }
    }

    @Override
    public void initViews() {
        // initData calls presenter.loadGoods, so a presenter is created here if the base class has
        // not supplied one.
        if (presenter == null) {
            presenter = new GoodsPresenter();
        }
    }

    public final void readIntentType() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getString with a default keeps the current vipType when the key is absent.
            vipType = bundle.getString(EXTRA_KEY_TYPE, vipType);
        }
    }

    public final void initRecyclerViews() {
        comboDesAdapter = new ComboDesAdapter(R.layout.item_vip_privilege, describeList);
        rvPrivilege.setLayoutManager(new GridLayoutManager(context, 4));
        rvPrivilege.setAdapter(comboDesAdapter);

        comboHitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, noticeList);
        rvHit.setLayoutManager(new LinearLayoutManager(context));
        rvHit.setAdapter(comboHitAdapter);
    }

    //刷新会员信息
    public final void refreshVipState() {
        // The lifetime flag stored under is_all_lift_svip or is_all_lift_vip takes priority over
        // the end time. When the flag is 1, the tier is shown as permanent and the timestamp is
        // ignored.
        if (vipType.equals("3")) {
            if ((int) PreferenceUtils2.get("is_all_lift_svip", 0) == 1) {
                tvDate.setText("钻石会员有效期至永久");
            } else {
                // svip_end_time is stored in seconds, and multiplying by 1000 gives milliseconds,
                // e.g. 1700000000 becomes 1700000000000.
                tvDate.setText(DurationUtils.formatDate((long) PreferenceUtils2.get("svip_end_time", 0L) * 1000) + "到期");
            }
        } else {
            if ((int) PreferenceUtils2.get("is_all_lift_vip", 0) == 1) {
                tvDate.setText("黄金会员有效期至永久");
            } else {
                tvDate.setText(DurationUtils.formatDate((long) PreferenceUtils2.get("vip_end_time", 0L) * 1000) + "到期");
            }
        }
        // The marks are only ever made visible here, never hidden, so a tier the user lacks keeps
        // the layout's default visibility.
        if (UserManager.isGoldVip()) ivVipMarkGold.setVisibility(View.VISIBLE);
        if (UserManager.isDiamondVip()) ivVipMarkDiamond.setVisibility(View.VISIBLE);
    }

    public long lastClickTime = 0;

    @OnClick(R.id.iv_navigation_bar_left)
    public void onViewClicked() {
        // Ignores taps within 300 ms of the last accepted one. With an accepted tap at 1000 ms, a
        // tap at 1200 ms is dropped, and one at 1350 ms closes the screen.
        if ((System.currentTimeMillis() - lastClickTime) < 300) return;
        lastClickTime = System.currentTimeMillis();
        finish();
    }

    @Override
    public void showGoods(GoodListBean mData) {
        // A null response leaves the privilege container at its layout visibility, and the notice
        // section stays hidden.
        if (mData == null) return;

        llContainerPrivilege.setVisibility(View.VISIBLE);
        // Reassigns the fields to the response's lists. replaceData gives the same lists to the
        // adapters.
        describeList = mData.getGoods_describe_array().getDescribe_array();
        noticeList = mData.getGoods_notice_array();
        comboDesAdapter.replaceData(describeList);
        // An empty notice list hides the section and leaves the notice adapter's previous contents
        // in place.
        if (ListUtils.isEmpty(noticeList)) {
            llContainerHit.setVisibility(View.GONE);
        } else {
            llContainerHit.setVisibility(View.VISIBLE);
            comboHitAdapter.replaceData(noticeList);
        }
    }
}
