/*
 * Shows the recording settings page: format, sample-rate quality, save folder, a tutorial banner
 * and a battery-optimisation entry. bindData fills each row from UserManager and PowerManager.
 * Format and sample rate are edited on FormatSelecActivity and SampleRateSelecActivity, and
 * refreshFormat and refreshSampleRate redraw those rows through the contract callback. The save
 * folder is chosen in a FolderSelectDialog built on first use. Requesting a battery-optimisation
 * exemption opens a system screen and sets waitingBatteryResult, which onResume checks once to
 * hide the row if the exemption was granted.
 */
package cn.misatix.imagetotext.core.ui.record.activity;

import presenter.RecordSetPresenter;

import cn.zenravio.audio.recording.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import prefs.PreferenceUtils2;

import java.util.List;

import dialog.FolderSelectDialog;

import contract.RecordSetContract;

import util.AgreementNavigator;
import app.util.statusbar.StatusBarUtils;

import user.UserManager;

public class RecordSetActivity extends BaseActivity<RecordSetPresenter> implements RecordSetContract.Callback, View.OnClickListener {
    public TextView tvTitle;
    public TextView tvFormat;
    public TextView tvSaveFolder;
    public TextView tvSample;
    public LinearLayout llSample;
    public ImageView ivTutorial;

    public LinearLayout llBattery;

    /**
     * Time of the last accepted click, checked against the inherited CLICK_INTERVAL_SHORT in
     * onClick.
     */
    public long lastClickTime = 0;
    // 保存文件夹设置弹窗
    public FolderSelectDialog folderDialog;
    // 是否等待弹窗授权结果 等待授权结果时会修改忽略电池优化的UI
    public boolean waitingBatteryResult = false;

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new RecordSetPresenter();
        }
    }

    public final void findViews() {

        tvTitle = findViewById(R.id.tv_navigation_bar_center);
        tvFormat = findViewById(R.id.tv_format);
        tvSaveFolder = findViewById(R.id.tv_save_forder);
        tvSample = findViewById(R.id.tv_sample);
        llSample = findViewById(R.id.ll_item_sample);
        ivTutorial = findViewById(R.id.iv_tutoria);
        llBattery = findViewById(R.id.ll_item_battey);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_item_format).setOnClickListener(this);
        findViewById(R.id.ll_item_save).setOnClickListener(this);
        findViewById(R.id.ll_item_sample).setOnClickListener(this);
        findViewById(R.id.iv_tutoria).setOnClickListener(this);
        findViewById(R.id.ll_item_battey).setOnClickListener(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_record_set;
    }

    @Override
    public void bindData() {
        // This uses the views found in findViews, so it must run after setupView has called it.
        tvSaveFolder.setText(UserManager.getSaveFolderName());
        // Glide loads the tutorial banner into ivTutorial using the shared request options from
        // AgreementNavigator.
        Glide.with(mContext).load("https://images.example/common/images/recordac/banner/banner_set.png").apply(AgreementNavigator.imageOptions()).into(ivTutorial);

        // WAV shows the sample-rate row and MP3 hides it, so quality can only be opened while WAV
        // is selected.
        if (UserManager.getRecordFormat().equals(".wav")) {
            tvFormat.setText("wav格式");
            llSample.setVisibility(View.VISIBLE);

        } else {
            tvFormat.setText("mp3格式");
            llSample.setVisibility(View.GONE);
        }

        // Only 8000, 16000 and 44000 have labels; any other rate leaves tvSample with whatever
        // text it already has.
        if (UserManager.getSampleRate() == 8000) {
            tvSample.setText("低音质");
        } else if (UserManager.getSampleRate() == 16000) {
            tvSample.setText("高清音质");
        } else if (UserManager.getSampleRate() == 44000) {
            tvSample.setText("超清音质");
        }

        // isIgnoringBatteryOptimizations exists from API 23; below that the battery row is always
        // hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());//是否在忽略范围内
            if (isIgnoring) {
                llBattery.setVisibility(View.GONE);
            } else {
                llBattery.setVisibility(View.VISIBLE);
            }
        } else {
            llBattery.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupView() {
        findViews();
        tvTitle.setText("录音设置");
        MobclickAgent.onEvent(this, "acty_record_set");
        StatusBarUtils.setStatusBarStyle(this);
    }


    /**
     * Uses the same format mapping as bindData, so the two must be changed together.
     */
    @Override
    public void refreshFormat() {
        if (UserManager.getRecordFormat().equals(".wav")) {
            tvFormat.setText("wav格式");
            llSample.setVisibility(View.VISIBLE);
        } else {
            tvFormat.setText("mp3格式");
            llSample.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same rate-to-label mapping as bindData; unlisted rates leave the text unchanged.
     */
    @Override
    public void refreshSampleRate() {
        if (UserManager.getSampleRate() == 8000) {
            tvSample.setText("低音质");
        } else if (UserManager.getSampleRate() == 16000) {
            tvSample.setText("高清音质");
        } else if (UserManager.getSampleRate() == 44000) {
            tvSample.setText("超清音质");
        }
    }

    /**
     * The dialog and its folder list are built only on the first open; later opens reuse both, so
     * folders created afterwards are not listed while this dialog instance exists.
     */
    public final void showFolderDialog() {
        if (folderDialog == null) {
            List<FolderBean> list = DBFolderUtils.queryFolderByUserId();
            folderDialog = new FolderSelectDialog(mContext, "保存文件夹设置", list);
            folderDialog.setOnItemClickListener((view, position) -> {
                // Looks up the tapped position in the list captured when the dialog was built,
                // stores its id and name, and then reads the label back through UserManager.
                PreferenceUtils2.put("save_folder_id", list.get(position).getFolderId());
                PreferenceUtils2.put("save_folder_name", list.get(position).getFolderName());
                tvSaveFolder.setText(UserManager.getSaveFolderName());
            });
        }
        folderDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Taps inside CLICK_INTERVAL_SHORT of the last accepted one are ignored and do not move
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_item_format) {
            openActivity(FormatSelecActivity.class);

            MobclickAgent.onEvent(mContext, "record_set_format");
        } else if (viewId == R.id.ll_item_save) {
            showFolderDialog();
            MobclickAgent.onEvent(mContext, "record_set_save");
        } else if (viewId == R.id.ll_item_sample) {
            openActivity(SampleRateSelecActivity.class);

        } else if (viewId == R.id.iv_tutoria) {
            MobclickAgent.onEvent(mContext, "tutorial_hit_images");
            openActivity(TutoriaListActivity.class);
        } else if (viewId == R.id.ll_item_battey) {
            // Passes this activity so its package name is used both for the check and for the
            // request URI.
            requestIgnoreBatteryOptimization(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked only once per request: the flag is cleared even if the exemption was refused,
        // and the row is only ever hidden here, never shown again.
        if (waitingBatteryResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            waitingBatteryResult = false;
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());//是否在忽略范围内
            if (isIgnoring) {
                llBattery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求忽略电池优化   支持直接弹窗的系统版本
     */
    public final void requestIgnoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());//是否在忽略范围内
                // When the app is already exempt, no system screen opens and only a toast is
                // shown.
                if (!isIgnoring) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);//跳转到App设置页面，让用户授权，可能是弹出一个弹窗，可能是一个页面
                    // Set after startActivity so that the next onResume, on return from the system
                    // screen, re-reads the exemption state.
                    waitingBatteryResult = true;
                } else {
                    showToast("忽略电池优化已经设置成功");

                }
            } catch (Exception e) {

            }
        }
    }
}
