/*
 * Shows a chosen video with its first frame, lets the user play it, and submits it for
 * speech-to-text transcription. initData needs the path and views set up by initView; it loads
 * goods descriptions into the hint list, grabs the first frame and asks the presenter to load the
 * audio. The contract callbacks form a chain: onAudioLoaded passes the file to upload,
 * onAudioUploaded submits its metadata, and onStsReady starts transcription after a quota check.
 * onProgress stores the length to transcribe in selectedDuration, which the submit button and both
 * dialogs use to choose between confirming, offering a partial free run, or sending the user to
 * purchase.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import cn.zenravio.audio.recording.R;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;
import app.voice.contract.OrderContract;

import presenter.Video2TextSubmitPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.SubmitHitAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog;

import util.DurationUtils;
import util.FileInfoUtils;
import util.FileUtils;
import util.IntentNavigator;
import util.NameFormatUtils;
import app.util.statusbar.StatusBarUtils;

import user.UserManager;

public class Video2TextSubmitActivity extends BaseActivity<Video2TextSubmitPresenter> implements OrderContract.View2, View.OnClickListener {

    public static final String EXTRA_PATH = "key_path";

    public ImageView backIcon;
    public TextView titleText;
    public TextView rightText;
    public VideoView videoView;
    public FrameLayout container;
    public ImageView firstIcon;
    public ImageView playIcon;
    /**
     * Kept so the cover can be restored after playback ends; cleared in onDestroy.
     */
    public Bitmap frameBitmap;
    public TextView nameText;
    public TextView durationText;
    public TextView needDurationText;
    public TextView ownDurationText;
    public RecyclerView hitList;
    public TextView submitButton;
    public String path;
    /**
     * Set only by onProgress and compared against the remaining, maximum and diamond durations to
     * pick the submit path.
     */
    public int selectedDuration = 0; // 单位秒
    /**
     * Starts empty so the adapter can be built before goods arrive; showGoodList replaces it with
     * the array from the bean.
     */
    public List<String> goodsDescribes = new ArrayList<>();
    public SubmitHitAdapter hitAdapter;

    /**
     * Both dialogs are created on first use and reused; their listeners are re-attached on each
     * show.
     */
    public ConfirmDialog confirmDialog;
    public ConfirmDialog quotaDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_video2text_submit;
    }

    @Override
    public void initData() {
        // The hint list is set up and goods are requested before the file check, so they still
        // load when the video is missing.
        initHitList();
        presenter.loadGoods();
        nameText.setText(NameFormatUtils.formatFileName(NameFormatUtils.getFileName(path)));
        if (!FileUtils.isFileExist(path)) {
            showToast("视频文件异常或者丢失");
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Audio loading is requested only after the first frame is read; any exception shows a
        // toast and the upload chain never starts.
        try {
            retriever.setDataSource(path);
            Bitmap frameAtTime = retriever.getFrameAtTime();
            frameBitmap = frameAtTime;
            firstIcon.setImageBitmap(frameAtTime);
            presenter.loadAudio(path);
        } catch (Exception e) {
            showToast("视频文件无效");
        } finally {
            // Release runs on both paths; an error from release itself is swallowed so it cannot
            // hide the earlier outcome.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initView() {
        readPathFromIntent();
        bindViews();
        titleText.setText("视频转文字");
        MobclickAgent.onEvent(this,"acty_v2t_submit");
        StatusBarUtils.setTransparent(this);
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            this.presenter = new Video2TextSubmitPresenter();
        }
    }

    @Override
    public void showLoading() {
        // Entering the loading state opens the order screen and closes this page rather than
        // showing a spinner.
        openActivity(SwitchOrderActivity.class);
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showGoodList(GoodList2Bean bean) {
        // A null bean leaves the current hint list unchanged.
        if (bean == null) {
            return;
        }
        goodsDescribes = bean.getGoods_describe_array();
        hitAdapter.replaceData(goodsDescribes);
    }

    @Override
    public void showMessage(String message) {
        // Errors are routed back through the presenter rather than displayed here.
        presenter.showError(message);
    }

    @Override
    public void onAudioLoaded(AudioFileBean mp3File) {
        presenter.uploadAudio(mp3File);
    }

    @Override
    public void onAudioUploaded(AudioFileBean bean) {
        // Sends the uploaded file's id, folder, title, length, size, format, bit rate, cloud URL
        // and source; each file-derived value is read from the local path and passed as a string.
        String fileFormat = FileInfoUtils.getFileFormat(bean.getFileLocalPath());
        presenter.submitAudioInfo(bean.getAudioId(), "2",
                bean.getFolderName(), bean.getTitle(), String.valueOf(com.blankj.utilcode.util.FileUtils.getFileLength(bean.getFileLocalPath())),
                String.valueOf(FileInfoUtils.getFileSize(bean.getFileLocalPath())), fileFormat,
                String.valueOf(FileInfoUtils.getBitRate(bean.getFileLocalPath())), bean.getFileCloudUrl(), bean.getFileSource());
    }

    @Override
    public void onStsReady(GetStsAccountBean raw, AudioFileBean bean) {
        // Checks quota against the remaining time in raw, not the cached UserManager value.
        // Diamond members skip the check; for example selectedDuration 300 with 200 seconds left
        // sends a non-diamond user to purchase and transcription does not start.
        boolean isDiamond = UserManager.isDiamond();
        if (!isDiamond && selectedDuration > raw.getVoicetext_time_surplus()) {
            IntentNavigator.toPurchase(this);
            return;
        }
        presenter.startTranscribe(raw, bean);
    }

    @Override
    public void onProgress(int progress) {
        // Refreshes the submit button and both duration labels. The button keeps its blue start
        // state when the user is diamond, has enough time, or has a discount with 2 to 61 seconds
        // left; for example 45 seconds left for a 120-second video with a discount still shows the
        // start label, matching the partial-run offer in onClick.
        selectedDuration = progress;
        durationText.setText(DurationUtils.formatDuration(progress));
        int surplusDuration = UserManager.getSurplusDuration();
        if (!UserManager.isDiamond() && selectedDuration > surplusDuration) {
            if (surplusDuration <= 61 && surplusDuration > 1 && UserManager.hasDiscount()) {
                submitButton.setText("发起转写");
                submitButton.setBackgroundResource(R.drawable.shape_btn_blue_2d07de);
            } else {
                submitButton.setText("转文字时长不足，立即购买");
                submitButton.setBackgroundResource(R.drawable.shape_btn_2t_faild);
            }
        } else {
            submitButton.setText("发起转写");
            submitButton.setBackgroundResource(R.drawable.shape_btn_blue_2d07de);
        }
        if (UserManager.isDiamond()) {
            needDurationText.setText("当前为钻石会员不消耗时长");
        } else {
            String formatDuration = DurationUtils.formatDurationText(selectedDuration);
            // Falls back to a literal zero-second label when formatting yields an empty string.
            if (TextUtils.isEmpty(formatDuration)) {
                needDurationText.setText("0秒");
            } else {
                needDurationText.setText(formatDuration);
            }
        }
        // Reads the cached remaining time again rather than reusing surplusDuration, with the same
        // empty-string fallback.
        String formatDurationText = DurationUtils.formatDurationText(UserManager.getSurplusDuration());
        if (TextUtils.isEmpty(formatDurationText)) {
            ownDurationText.setText("0秒");
        } else {
            ownDurationText.setText(formatDurationText);
        }
    }

    public final void readPathFromIntent() {
        // The launching intent must carry extras holding EXTRA_PATH; every later step reads path.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString(EXTRA_PATH);
    }

    public final void initHitList() {
        // The adapter is bound to whatever goodsDescribes holds now; later updates arrive through
        // replaceData.
        hitAdapter = new SubmitHitAdapter(R.layout.item_vip_hit, goodsDescribes);
        hitList.setLayoutManager(new LinearLayoutManager(context));
        hitList.setAdapter(hitAdapter);
    }

    public final void bindViews() {
        // Back, play and submit clicks all route to onClick.
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        rightText = findViewById(R.id.tv_navigation_bar_right);
        videoView = findViewById(R.id.videoView);
        container = findViewById(R.id.fl_container);
        firstIcon = findViewById(R.id.iv_first_icon);
        playIcon = findViewById(R.id.iv_play);
        nameText = findViewById(R.id.tv_name);
        durationText = findViewById(R.id.tv_durtion);
        needDurationText = findViewById(R.id.tv_need_dur);
        ownDurationText = findViewById(R.id.tv_my_canuse_dur);
        hitList = findViewById(R.id.rv_hit);
        submitButton = findViewById(R.id.tv_btn_submit);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.tv_btn_submit).setOnClickListener(this);
    }

    /**
     * Time of the last accepted tap, used by onClick to drop rapid repeats.
     */
    public long lastClickTime=0;
    @Override
    public void onClick(View v) {
        // Ignore taps that follow the previous one within 300 ms
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.iv_play) {
            // Hides the cover and play button before playback; showCover restores them when the
            // video completes.
            playIcon.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            playVideo();
        } else if (id == R.id.tv_btn_submit) {
            // Submit checks run in order: login, hard maximum length, then diamond allowance or
            // remaining quota.
            if (!UserManager.isLogin()) {
                showToast("请先登录");
                IntentNavigator.toLogin(this);
                return;
            }
            int maxDuration = UserManager.getMaxDuration();
            if (selectedDuration > maxDuration) {
                showToast("转写视频文件不能超" + DurationUtils.formatDurationText(maxDuration));
                return;
            }
            boolean isDiamond = UserManager.isDiamond();
            // Diamond users need selectedDuration strictly below their diamond allowance; equal or
            // above only shows an error toast.
            if (isDiamond) {
                int diamondDuration = UserManager.getDiamondDuration();
                if (selectedDuration < diamondDuration) {
                    showConfirmDialog();
                } else {
                    showToast("转写异常，请稍后再试");
                }
            } else {
                int surplusDuration = UserManager.getSurplusDuration();
                // For others, a shortfall with a discount and 2 to 61 seconds left offers a
                // partial run through the quota dialog; any other shortfall goes straight to
                // purchase.
                if (selectedDuration > surplusDuration) {
                    if (surplusDuration <= 61 && surplusDuration > 1 && UserManager.hasDiscount()) {
                        showQuotaDialog(surplusDuration, DurationUtils.formatDurationText(selectedDuration));
                    } else {
                        IntentNavigator.toPurchase(this);
                    }
                } else {
                    showConfirmDialog();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the frame reference after the base teardown.
        frameBitmap = null;
    }

    public final void showQuotaDialog(final int duration, final String needDuration) {
        // The text is rebuilt on every call and pushed with setContent, because the dialog is
        // constructed only once with the first call's text.
        String content = "您剩余转写时长为" + duration + "秒，本视频需" +needDuration +",点击【发起转写】可免费转写前" +
                duration + "秒，超出部分需购买转写时长。";
        if (quotaDialog == null) {
            quotaDialog = new ConfirmDialog(context, content, "取消", "发起转写");
            quotaDialog.build();
            quotaDialog.setLeftColor(getResources().getColor(R.color.text_blue_1E90FF));
            quotaDialog.setRightColor(getResources().getColor(R.color.text_yellow_C79937));
            quotaDialog.setRightText("发起转写");
            quotaDialog.setExtraText("立即购买");
        }
        quotaDialog.setContent(content);
        // Re-attached on each call so the listener captures this call's duration. onConfirm opens
        // purchase; onCancel submits with duration, the number of remaining seconds.
        quotaDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                quotaDialog.dismiss();
                IntentNavigator.toPurchase(Video2TextSubmitActivity.this);
            }

            @Override
            public void onCancel() {
                quotaDialog.dismiss();
                presenter.submitWithDuration(path, duration);
            }
        });
        quotaDialog.show();
    }

    public final void showConfirmDialog() {
        // Created once with no button labels.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context, "确认发起转写吗？", null, null);
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Submits the whole file by path; quota checks were already done in onClick.
                presenter.submitTranscribe(path);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public final void playVideo() {
        // onPrepared hides the cover container; onCompletion brings back the cover, play button
        // and saved first frame and hides the video view.
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(this::hideContainer);
        videoView.setOnCompletionListener(this::showCover);
        videoView.start();
    }

    private void hideContainer(MediaPlayer mediaPlayer) {
        container.setVisibility(View.GONE);
    }

    private void showCover(MediaPlayer mediaPlayer) {
        // Restores the frame read in initData.
        playIcon.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        firstIcon.setImageBitmap(frameBitmap);
        videoView.setVisibility(View.GONE);
    }
}
