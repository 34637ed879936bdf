/*
 * Shows the signed-in user's submitted feedback in a pull-to-refresh list and lets them add new
 * feedback through a dialog. bindViews wires the views, then sets up refreshing and the list. The
 * first list setup, a pull-down refresh and a login change each ask the presenter for a page, and
 * showFeedbackList is the view callback that fills the list. New feedback is read from the dialog,
 * checked for non-empty content and passed to the presenter's submit.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presenter.FeedBackPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.FeedBackListAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SingleClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import cn.zenravio.audio.recording.R;

import dialog.FeedBackDialog;

import contract.FeedBackContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.ListUtils;
import app.util.statusbar.StatusBarUtils;

import user.UserManager;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.FeedBackView {

    public FeedBackListAdapter adapter;

    public SmartRefreshLayout refresh;
    public ImageView iv_back;

    public LinearLayout ll_container_add;

    /**
     * Every load path either resets page to 1 or runs before it can change, and load-more is
     * switched off, so every request in this screen asks for page 1.
     */
    public int page = 1;
    public boolean isHasMore = true;

    public FeedBackDialog feedBackDialog;

    public RecyclerView recycler_view;

    public LinearLayout ll_container_empty;
    public TextView tv_hit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void bindViews() {

        refresh = findViewById(R.id.smart_refresh_layout);
        iv_back = findViewById(R.id.iv_navigation_bar_left);
        ll_container_add = findViewById(R.id.ll_container_add);
        recycler_view = findViewById(R.id.recycler_view);
        ll_container_empty = findViewById(R.id.ll_container_empty);
        tv_hit = findViewById(R.id.tv_hit);
        tv_hit.setText("暂无反馈消息");


        iv_back.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        ll_container_add.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FeedBackActivity.this.openFeedbackDialog();
            }
        });

        // initRecyclerView may call presenter.loadFeedback straight away, so the presenter
        // (created in initViews) has to exist by the time bindViews reaches this line.
        initRefreshLayout();

        initRecyclerView();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
    }

    @Override
    public void initViews() {
        if (presenter == null) presenter = new FeedBackPresenter();
    }

    @Override
    public void onLoginChanged() {
        if (!UserManager.isLogin()) {
            finish();
        } else {
            page = 1;
            isHasMore = true;
            refresh.setVisibility(View.VISIBLE);
            presenter.loadFeedback(page);
        }
    }

    public final void initRecyclerView() {
        // Starts with no rows; data arrives later only through replaceData in showFeedbackList.
        adapter = new FeedBackListAdapter(null);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter);

        // Without a login no request is made: the empty view is shown and the refresh layout is
        // hidden.
        if (UserManager.isLogin()) {
            ll_container_empty.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            presenter.loadFeedback(page);
        } else {
            ll_container_empty.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    public final void initRefreshLayout() {
        // Only pull-down refresh is enabled, which is why paging never advances.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this::refresh);
    }

    private void refresh(RefreshLayout refreshLayout) {
        isHasMore = true;
        page = 1;
        presenter.loadFeedback(page);
        // The spinner is closed after 500 ms whether or not the request has finished.
        refreshLayout.finishRefresh(500);
    }

    private void openFeedbackDialog() {
        showFeedbackDialog();
    }

    public final void showFeedbackDialog() {
        // The dialog is built once and reused. Its two fields are cleared and its listener set
        // again on every open, so earlier text does not reappear.
        if (feedBackDialog == null) {
            feedBackDialog = new FeedBackDialog(context);
        }
        feedBackDialog.getQuestionView().setText("");
        feedBackDialog.getAnswerView().setText("");
        feedBackDialog.setOnDialogClickListener(this::submitFeedback);
        feedBackDialog.show();
    }

    private void submitFeedback(String content, String mobile) {
        // Empty content shows a toast and keeps the dialog open. The mobile value is passed on
        // without any check.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedBackDialog.dismiss();
        // submit takes mobile first, which is the reverse of the dialog callback's (content,
        // mobile) order.
        presenter.submit(mobile, content);
    }

    @Override
    public void showFeedbackList(List<UserFeedbackListBean> list) {
        // For an empty result the empty view is shown and a new empty list is given to the
        // adapter, rather than the list that came in.
        if (ListUtils.isEmpty(list)) {
            ll_container_empty.setVisibility(View.VISIBLE);
            List<UserFeedbackListBean> tmp_list = new ArrayList<>();
            adapter.replaceData(tmp_list);
        } else {
            ll_container_empty.setVisibility(View.GONE);
            adapter.replaceData(list);
        }
    }

}
