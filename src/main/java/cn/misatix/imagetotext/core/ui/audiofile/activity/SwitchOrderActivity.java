/*
 * Every resume and every pull-to-refresh fetch the order list through ApiClient and give it whole
 * to OrderListAdapter. The adapter also routes clicks on a row's child views to onOrderClick. That
 * method chooses by the clicked view and the order's status. The delete button goes through a
 * ConfirmDialog to deleteOrder, which fetches the list again once the server completes. Both kinds
 * of request are added to one CompositeDisposable, which is cleared in onDestroy so their
 * observers get no results after the screen is gone.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.ui.base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.OrderListAdapter;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTxtDetailActivity;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import io.reactivex.disposables.CompositeDisposable;
import presenter.BasePresenter;
import util.RxSchedulers;

/**
 * The signed-in user's transcription orders, newest first, reloaded on every return to the
 * screen and on pull-to-refresh. A finished order opens its transcript; a row's delete button
 * removes the order after a confirmation.
 */
public class SwitchOrderActivity extends BaseActivity<BasePresenter> {
    /**
     * Stopped in both onNext and onError, so a failed load never leaves the spinner running.
     */
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public OrderListAdapter adapter;
    /**
     * Holds the list and delete subscriptions for the screen's lifetime, so onDestroy can dispose
     * whatever is still pending.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.acty_switch_order;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("转写订单");
        emptyView = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh uses the same load as onResume, so both paths update the list and empty
        // view in the same way.
        refreshLayout.setOnRefreshListener(this::loadOrders);
        recyclerView = findViewById(R.id.rv_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(R.layout.item_switch_order, new ArrayList<>());
        // The order is looked up by position when the click happens, so it matches whatever list
        // the last load installed.
        adapter.setOnItemChildClickListener((a, view, position) -> onOrderClick(view, adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up status changes, for example an order that finished
        // while the transcript screen was open.
        loadOrders();
    }

    public void loadOrders() {
        disposables.add(ApiClient.getInstance().getApis().getVoiceTextOrderList()
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<List<VoiceTextOrderListBean>>(this) {
                    @Override
                    public void onNext(List<VoiceTextOrderListBean> list) {
                        refreshLayout.setRefreshing(false);
                        // setList replaces the adapter's contents rather than appending, so
                        // repeated reloads never duplicate rows.
                        adapter.setList(list);
                        // Only a successful load changes the empty view; after an error it keeps
                        // its previous state.
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        // The spinner is stopped first, then ErrorAwareObserver's own error
                        // handling runs.
                        super.onError(e);
                    }
                }));
    }

    public void onOrderClick(View view, VoiceTextOrderListBean order) {
        // The delete button is checked before the status, so an order in any state can be deleted.
        if (view.getId() == R.id.btn_delete) {
            ConfirmDialog dialog = new ConfirmDialog(this, "确定删除该转写订单吗？", "取消", "删除");
            dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // The dialog is closed before the delete request starts; cancelling only
                    // closes it.
                    dialog.dismiss();
                    deleteOrder(order);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (order.getStatus() == 4) {
            Bundle bundle = new Bundle();
            bundle.putString(SwitchTxtDetailActivity.ORDER_ID_KEY, order.getVoice_text_order_id());
            bundle.putString(SwitchTxtDetailActivity.VOICE_ID_KEY, order.getVoice_cloud_id());
            openActivityWithExtras(SwitchTxtDetailActivity.class, bundle);
        } else if (order.getStatus() == 5) {
            showToast("转写失败，时长已退回");
        } else {
            showToast("正在转写中，请稍后刷新");
        }
    }

    /**
     * The list is refreshed only when the delete completes; on error ErrorAwareObserver handles it
     * and the rows stay as they were.
     */
    public void deleteOrder(VoiceTextOrderListBean order) {
        disposables.add(ApiClient.getInstance().getApis().deleteVoiceTextOrder(order.getVoice_text_order_id())
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Object>(this) {
                    @Override
                    public void onComplete() {
                        // The deleted row disappears because the whole list is fetched again, not
                        // because it is removed from the adapter.
                        loadOrders();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Clearing disposes pending requests before the activity tears down, so no callback
        // touches views of a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
