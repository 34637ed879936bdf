/*
 * Lets the user pick one of three recording sample rates, 8000, 16000 or 44000, each shown as a
 * check icon. bindData and every tap go through updateSampleRateSelection, which checks one icon
 * and unchecks the other two. A tap then stores the rate as an int under record_samplerate and
 * posts a SampleRateChangeEvent on the app's EventBus. An analytics event is logged only when the
 * page is set up, not on each choice.
 */
package cn.misatix.imagetotext.core.ui.record.activity;

import presenter.SampleRatePresenter;

import cn.zenravio.audio.recording.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import event.SampleRateChangeEvent;

import prefs.PreferenceUtils;

import bus.EventBus;

import contract.SampleRateContract;

import app.util.statusbar.StatusBarUtils;

import user.UserManager;

public class SampleRateSelecActivity  extends BaseActivity<SampleRatePresenter> implements SampleRateContract.Callback, View.OnClickListener {

    public TextView tvTitle;

    public ImageView ivChoice8000;
    public ImageView ivChoice16000;
    public ImageView ivChoice44000;
    /**
     * Time of the last accepted click in milliseconds, used for the 300 ms debounce in onClick.
     */
    public long lastClickTime = 0;

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new SampleRatePresenter();
        }
    }

    /**
     * Assigns the icons that updateSampleRateSelection changes; setupView calls it, and it must
     * run before bindData and any click.
     */
    public final void findViews() {

        tvTitle = findViewById(R.id.tv_navigation_bar_center);
        ivChoice8000 = findViewById(R.id.iv_choice_8000);
        ivChoice16000 = findViewById(R.id.iv_choice_16000);
        ivChoice44000 = findViewById(R.id.iv_choice_44000);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_8000).setOnClickListener(this);
        findViewById(R.id.ll_container_16000).setOnClickListener(this);
        findViewById(R.id.ll_container_44000).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_samplerate_selec;
    }

    @Override
    public void bindData() {
        updateSampleRateSelection(UserManager.getSampleRate());
    }

    /**
     * For a listed rate exactly one icon ends up checked; any other value, for example 22050,
     * leaves all three icons as they were.
     */
    public final void updateSampleRateSelection(int sampleRate) {
        if (sampleRate == 8000) {
            ivChoice8000.setImageResource(R.drawable.file_check);
            ivChoice16000.setImageResource(R.drawable.file_uncheck);
            ivChoice44000.setImageResource(R.drawable.file_uncheck);
        } else if (sampleRate == 16000) {
            ivChoice8000.setImageResource(R.drawable.file_uncheck);
            ivChoice16000.setImageResource(R.drawable.file_check);
            ivChoice44000.setImageResource(R.drawable.file_uncheck);
        } else if (sampleRate == 44000) {
            ivChoice8000.setImageResource(R.drawable.file_uncheck);
            ivChoice16000.setImageResource(R.drawable.file_uncheck);
            ivChoice44000.setImageResource(R.drawable.file_check);
        }
    }

    @Override
    public void setupView() {
        findViews();
        tvTitle.setText("录制音质");
        MobclickAgent.onEvent(this, "acty_samplerate_set");
        StatusBarUtils.setStatusBarStyle(this);
    }

    @Override
    public void onClick(View view) {
        // Taps within 300 ms of the last accepted one are dropped without moving lastClickTime;
        // after a tap accepted at 1000, a tap at 1200 is ignored and one at 1350 is handled.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_container_8000) {
            // The icons are redrawn first, then the rate is stored, and only then is the event
            // posted, so it always follows the write.
            updateSampleRateSelection(8000);
            PreferenceUtils.put("record_samplerate", 8000);
            EventBus.getInstance().post(new SampleRateChangeEvent());

        } else if (viewId == R.id.ll_container_16000) {
            updateSampleRateSelection(16000);
            PreferenceUtils.put("record_samplerate", 16000);
            EventBus.getInstance().post(new SampleRateChangeEvent());

        } else if (viewId == R.id.ll_container_44000) {
            updateSampleRateSelection(44000);
            PreferenceUtils.put("record_samplerate", 44000);
            EventBus.getInstance().post(new SampleRateChangeEvent());

        }
    }
}
