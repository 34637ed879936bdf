/*
 * Recycle-bin screen that lists the audio files returned by
 * DBAudioFileUtils.queryShowStatus0ByUserId and lets the user restore or permanently delete the
 * checked ones, or clear the whole bin. The list lives in audioFiles and is shown through
 * RecycleBoxAdapter. initData and onRefresh re-query it, and updateEmptyState then switches
 * between the list and the empty view. A long press or the Edit button enters select mode and
 * slides in a top edit bar and a bottom action bar. Actions read the adapter's checked map,
 * confirm through dialogs built on first use, then call the presenter or the database helper. All
 * clicks share a 300 ms repeat guard.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.RecycleBoxAdapter;

import com.umeng.analytics.MobclickAgent;

import contract.RecycleContract.RecycleContractView;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import presenter.RecyclePresenter;

import app.util.statusbar.StatusBarUtils;

/**
 * 回收站
 */

public class RecycleActivity extends BaseActivity<RecyclePresenter> implements RecycleContractView {

    @BindView(R.id.iv_topBar_edit_all)
    public TextView ivTopBarEditAll;
    @BindView(R.id.iv_topBar_edit_cansle)
    public TextView ivTopBarEditCansle;
    @BindView(R.id.tv_topBar_edit_title)
    public TextView tvTopBarEditTitle;
    @BindView(R.id.rl_topBar_edit)
    public RelativeLayout rlTopBarEdit;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.tv_navigation_bar_right)
    public TextView tvNavigationBarRight;
    @BindView(R.id.ll_container_empty)
    public LinearLayout llContainerEmpty;
    @BindView(R.id.tv_hit)
    public TextView tvHit;
    @BindView(R.id.ll_container_clear)
    public LinearLayout llContainerClear;
    @BindView(R.id.iv_empty_icon)
    public ImageView ivEmptyIcon;
    public RecycleBoxAdapter adapter;
    /**
     * Replaced by each query rather than changed in place, so the adapter must be handed the new
     * list, as onRefresh does.
     */
    public List<AudioFileBean> audioFiles = new ArrayList<>();
    /**
     * State of the select-all toggle; the label of ivTopBarEditAll is kept in step with it.
     */
    public boolean allSelected = false;
    /**
     * Each dialog is built on its first show and reused afterwards, listener included.
     */
    public ConfirmDialog clearAllDialog;
    public ConfirmDialog recoverDialog;
    public ConfirmDialog deleteForeverDialog;

    /**
     * Time of the last accepted click in milliseconds; 0 lets the first click through.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.acty_recycle_list;
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new RecyclePresenter();
        }
    }

    @Override
    public void initView() {
        tvNavigationBarCenter.setText("回收站");
        tvNavigationBarRight.setText("编辑");
        tvNavigationBarRight.setVisibility(View.VISIBLE);

        MobclickAgent.onEvent(this, "acty_recycle");

        StatusBarUtils.setStatusBarColor(mActivity, getWindow(), R.color.bg_white, R.color.bg_app);
    }

    @Override
    public void initData() {
        // Sets the empty-state hint before the first query, so the message is ready if the bin is
        // empty.
        tvHit.setText("暂无删除文件~~");
        audioFiles = DBAudioFileUtils.queryShowStatus0ByUserId();
        // The adapter must exist before updateEmptyState and before any click handler uses it.
        initAdapter();
        updateEmptyState();
    }

    @Override
    public void onRefresh() {
        audioFiles = DBAudioFileUtils.queryShowStatus0ByUserId();
        // Builds the adapter if a refresh arrives before initData has created it; otherwise
        // setAudioList would hit a null adapter.
        if (null == adapter) {
            initAdapter();
        }
        adapter.setAudioList(audioFiles);
        updateEmptyState();

    }

    public final void initAdapter() {
        adapter = new RecycleBoxAdapter(R.layout.item_reycle_list, audioFiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // A long press enters select mode only when it is off. It always returns true, so the
        // press is consumed even when nothing changes.
        adapter.setOnItemLongClickListener((baseAdapter, view, position) -> {
            boolean isEditMode = adapter.isSelectMode();
            if (!isEditMode) {
                // The explicit notifyDataSetChanged further down redraws the rows after the mode
                // switch.
                adapter.setSelectModeQuietly(true);

                Animation topShow = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);
                rlTopBarEdit.startAnimation(topShow);
                rlTopBarEdit.setVisibility(View.VISIBLE);

                Animation bottomShow = AnimationUtils.loadAnimation(this, R.anim.bottom_enter);
                llContainerBottom.startAnimation(bottomShow);
                llContainerBottom.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
            return true;
        });
    }

    /**
     * 更新空视图状态（显示或隐藏空状态）
     * 列表为空时同时隐藏编辑区域
     */
    public final void updateEmptyState() {
        // A null or empty list hides the list, the Edit button and the clear area, and slides both
        // edit bars out. The slide-out animation runs even if the bars are already hidden.
        if (audioFiles == null || audioFiles.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
            tvNavigationBarRight.setVisibility(View.GONE);
            llContainerClear.setVisibility(View.GONE);

            tvNavigationBarRight.setVisibility(View.GONE);

            Animation topHide = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_out);
            rlTopBarEdit.startAnimation(topHide);
            rlTopBarEdit.setVisibility(View.GONE);

            Animation bottomHide = AnimationUtils.loadAnimation(this, R.anim.bottom_exit);
            llContainerBottom.startAnimation(bottomHide);
            llContainerBottom.setVisibility(View.GONE);
        } else {
            // The edit bars are not touched here, so select mode survives a refresh that still has
            // items.
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
            tvNavigationBarRight.setVisibility(View.VISIBLE);
            llContainerClear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clear-all needs no selection, so it works whether or not select mode is on.
     */
    public final void showClearAllDialog() {
        if (clearAllDialog == null) {
            (clearAllDialog = new ConfirmDialog(mActivity, "全部清空后音频不能找回，确认全部清空回收站？", "取消", "确认")).setContentGravity(1);
            clearAllDialog.setOnDialogClickListener(new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    clearAllDialog.dismiss();
                    // Passes mode 0 with no map; permanent deletion of checked items passes 1 with
                    // the checked map instead.
                    presenter.deleteFiles(0, null);
                }

                @Override
                public void onCancel() {
                    clearAllDialog.dismiss();
                }
            });
        }
        clearAllDialog.show();
    }

    public final void showRecoverDialog(Map<Long, Boolean> checkedMap) {
        if (recoverDialog == null) {
            (recoverDialog = new ConfirmDialog(mActivity, "确认还原音频到本地列表中吗？", "取消", "确认")).setContentGravity(1);
            recoverDialog.setOnDialogClickListener(new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    recoverDialog.dismiss();
                    // The database is updated first so that the onRefresh query right after no
                    // longer returns the restored items.
                    DBAudioFileUtils.recoverShowStatus0ByUserId(checkedMap);
                    onRefresh();
                    // the file tab behind reloads its list
                    bus.EventBus.getInstance().post(new event.RefreshEvent(true));
                }

                @Override
                public void onCancel() {
                    recoverDialog.dismiss();
                }
            });
        }
        recoverDialog.show();
    }

    public final void showDeleteForeverDialog(Map<Long, Boolean> checkedMap) {
        if (deleteForeverDialog == null) {
            (deleteForeverDialog = new ConfirmDialog(mActivity, "彻底删除后音频不能找回，确认彻底删除吗？", "取消", "确认")).setContentGravity(1);
            deleteForeverDialog.setOnDialogClickListener(new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    deleteForeverDialog.dismiss();
                    // Deletion goes through the presenter instead of the database helper; this
                    // activity does not refresh itself here.
                    presenter.deleteFiles(1, checkedMap);
                }

                @Override
                public void onCancel() {
                    deleteForeverDialog.dismiss();
                }
            });
        }
        deleteForeverDialog.show();
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.tv_navigation_bar_right,
            R.id.ll_container_del, R.id.ll_container_recover, R.id.iv_topBar_edit_all, R.id.iv_topBar_edit_cansle,
            R.id.btn_clear})
    public void onViewClicked(View view) {
        // Example: an accepted click at 2000 ms blocks any click until 2300 ms, whichever button
        // is pressed.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.btn_clear:
                showClearAllDialog();
                break;
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.ll_container_del:
                // The map can hold false entries, so having entries is not enough. Example: {5:
                // false, 9: true} passes because one value is true, while {5: false} shows the
                // toast.
                Map<Long, Boolean> checkedStatesForDel = adapter.getCheckedStates();

                boolean allUnchechedEmpty = true;
                for (Map.Entry<Long, Boolean> entry : checkedStatesForDel.entrySet()) {
                    if (entry.getValue()) { // 判断是否为 true
                        allUnchechedEmpty = false;
                        break;
                    }
                }

                if (allUnchechedEmpty) {
                    showToast("请先选中彻底删除的音频");
                    return;
                }
                showDeleteForeverDialog(checkedStatesForDel);
                break;
            case R.id.iv_topBar_edit_cansle:
                // Cancel slides both bars out, leaves select mode and resets the select-all label
                // and flag, so the next edit session starts unselected.
                Animation topHideCansle = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_out);
                rlTopBarEdit.startAnimation(topHideCansle);
                rlTopBarEdit.setVisibility(View.GONE);

                Animation bottomHideCansle = AnimationUtils.loadAnimation(this, R.anim.bottom_exit);
                llContainerBottom.startAnimation(bottomHideCansle);
                llContainerBottom.setVisibility(View.GONE);
                adapter.setSelectMode(false);
                ivTopBarEditAll.setText("全选");
                allSelected = false;
                break;
            case R.id.iv_topBar_edit_all:
                // Each tap flips between checking all and unchecking all rows, and the label shows
                // the action the next tap will take.
                if (!allSelected) {
                    adapter.setAllChecked(true);
                    allSelected = true;
                    ivTopBarEditAll.setText("全不选");
                } else {
                    adapter.setAllChecked(false);
                    allSelected = false;
                    ivTopBarEditAll.setText("全选");
                }
                break;
            case R.id.ll_container_recover:
                // The same any-true check as deletion, so restore needs at least one checked row.
                Map<Long, Boolean> checkedStatesForRecover = adapter.getCheckedStates();

                boolean allUnchechedEmpty2 = true;
                for (Map.Entry<Long, Boolean> entry : checkedStatesForRecover.entrySet()) {
                    if (entry.getValue()) { // 判断是否为 true
                        allUnchechedEmpty2 = false;
                        break;
                    }
                }

                if (allUnchechedEmpty2) {
                    showToast("请先选中还原的音频");
                    return;
                }
                showRecoverDialog(checkedStatesForRecover);
                break;

            case R.id.tv_navigation_bar_right:
                // Unlike the long press, the Edit button does not check the current mode, and it
                // uses setSelectMode instead of the quiet variant.
                Animation topShow = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);
                rlTopBarEdit.startAnimation(topShow);
                rlTopBarEdit.setVisibility(View.VISIBLE);

                Animation bottomShow = AnimationUtils.loadAnimation(this, R.anim.bottom_enter);
                llContainerBottom.startAnimation(bottomShow);
                llContainerBottom.setVisibility(View.VISIBLE);

                adapter.setSelectMode(true);
                break;
        }
    }
}
