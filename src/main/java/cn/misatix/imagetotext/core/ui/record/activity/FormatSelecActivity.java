/*
 * Lets the user pick the recording format, WAV or MP3, shown as two check icons. bindData marks
 * the current choice using UserManager.getRecordFormat. A tap on either option swaps the icons,
 * stores the extension under the record_format preference, logs an analytics event and posts a
 * FormatChangeEvent on the app's EventBus. The presenter is created in initViews only if it is
 * still null.
 */
package cn.misatix.imagetotext.core.ui.record.activity;

import presenter.FormatSelectPresenter;

import cn.zenravio.audio.recording.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import event.FormatChangeEvent;

import prefs.PreferenceUtils;

import bus.EventBus;

import contract.FormatSelectContract;

import app.util.statusbar.StatusBarUtils;

import user.UserManager;

public class FormatSelecActivity  extends BaseActivity<FormatSelectPresenter> implements FormatSelectContract.Callback, View.OnClickListener {
    public TextView tvTitle;

    public ImageView ivChoiceWav;
    public ImageView ivChoiceMp3;

    /**
     * Time in milliseconds of the last accepted click, used for a 300 ms debounce in onClick.
     */
    public long lastClickTime = 0;

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new FormatSelectPresenter();
        }
    }

    /**
     * Assigns the fields that bindData and onClick use, so it must run before either; setupView
     * calls it.
     */
    public final void findViews() {
        tvTitle = findViewById(R.id.tv_navigation_bar_center);
        ivChoiceWav = findViewById(R.id.iv_choice_wav);
        ivChoiceMp3 = findViewById(R.id.iv_choice_mp3);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_wav).setOnClickListener(this);
        findViewById(R.id.ll_container_mp3).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_format_selec;
    }

    @Override
    public void bindData() {
        // Only the exact string ".wav" checks WAV; any other stored value checks MP3.
        if (UserManager.getRecordFormat().equals(".wav")) {
            ivChoiceWav.setImageResource(R.drawable.file_check);
            ivChoiceMp3.setImageResource(R.drawable.file_uncheck);
        } else {
            ivChoiceWav.setImageResource(R.drawable.file_uncheck);
            ivChoiceMp3.setImageResource(R.drawable.file_check);
        }
    }

    @Override
    public void setupView() {
        findViews();
        tvTitle.setText("录音格式");
        StatusBarUtils.setStatusBarStyle(this);
    }




    @Override
    public void onClick(View view) {
        // Taps within 300 ms of the last accepted one are dropped without updating lastClickTime;
        // for example, after a tap accepted at 1000, a tap at 1200 is ignored and a tap at 1350
        // goes through.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_container_wav) {
            ivChoiceWav.setImageResource(R.drawable.file_check);
            ivChoiceMp3.setImageResource(R.drawable.file_uncheck);
            // Stored with the leading dot so it matches the ".wav" comparison in bindData.
            PreferenceUtils.put("record_format", ".wav");

            MobclickAgent.onEvent(mContext, "record_set_format_wav");
            // Posted only after the preference has been written.
            EventBus.getInstance().post(new FormatChangeEvent());

        } else if (viewId == R.id.ll_container_mp3) {
            ivChoiceWav.setImageResource(R.drawable.file_uncheck);
            ivChoiceMp3.setImageResource(R.drawable.file_check);
            PreferenceUtils.put("record_format", ".mp3");
            MobclickAgent.onEvent(mContext, "record_set_format_mp3");
            EventBus.getInstance().post(new FormatChangeEvent());
        }
    }
}
