/*
 * Previews a chosen video and extracts its audio track to a new mp3 or wav file. initData shows
 * the file name and suffix and reads the first frame on a worker thread, posting it back to the UI
 * thread. The user picks a format with two toggles; submit builds a target path and opens a rename
 * dialog whose confirmed name goes to the presenter's extractAudio. onUploadSuccess closes the
 * menu screen, goes home and posts page and refresh events.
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

import app.ui.base.BaseActivity;
import app.voice.contract.UploadContract;

import event.ActivityFinishEvent;

import presenter.VideoPreviewPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;

import com.umeng.analytics.MobclickAgent;

import bus.EventBus;

import dialog.RenameDialog;

import event.PageEvent;
import event.RefreshEvent;

import util.AgreementNavigator;
import util.FileUtils;
import util.IntentNavigator;
import util.NameFormatUtils;
import util.PathUtils;
import app.util.statusbar.StatusBarUtils;

public class VideoPreviewActivity extends BaseActivity<VideoPreviewPresenter> implements UploadContract.View2, View.OnClickListener {

    public static final String EXTRA_PATH = "key_path";

    public ImageView backIcon;
    public TextView titleText;
    public VideoView videoView;
    public FrameLayout container;
    public ImageView firstIcon;
    public ImageView playIcon;
    public Bitmap frameBitmap;
    public TextView nameText;
    public TextView formatText;
    public ImageView mp3Check;
    public ImageView wavCheck;
    public String path;
    /**
     * Defaults to mp3; changed only by the two format toggles and used for both the target
     * extension and the dialog title.
     */
    public String format = "mp3";
    /**
     * Display name without directory, also the default title suffix in the extract dialog.
     */
    public String fileName;

    public RenameDialog inputDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_video_preview;
    }

    @Override
    public void initData() {
        fileName = NameFormatUtils.formatFileName(NameFormatUtils.getFileName(path));
        nameText.setText(fileName);
        formatText.setText(NameFormatUtils.getFileSuffix(path));
        // Name and suffix are shown even when the file is missing; only frame extraction is
        // skipped.
        if (!FileUtils.isFileExist(path)) {
            showToast("视频文件异常或者丢失");
            return;
        }
        // Frame extraction runs off the UI thread; the image update is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    frameBitmap = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    // Any runtime failure leaves frameBitmap null, so the posted call clears the
                    // image.
                    frameBitmap = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        firstIcon.setImageBitmap(frameBitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    public void initView() {
        readPathFromIntent();
        bindViews();
        titleText.setText("视频提取音频");
        MobclickAgent.onEvent(this,"acty_v2a_submit");
        StatusBarUtils.setTransparent(this);
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            this.presenter = new VideoPreviewPresenter();
        }
    }

    public final void readPathFromIntent() {
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString(EXTRA_PATH);
    }

    public final void bindViews() {
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        videoView = findViewById(R.id.videoView);
        container = findViewById(R.id.fl_container);
        firstIcon = findViewById(R.id.iv_first_icon);
        playIcon = findViewById(R.id.iv_play);
        nameText = findViewById(R.id.tv_name);
        formatText = findViewById(R.id.tv_video_format);
        mp3Check = findViewById(R.id.iv_mp3);
        wavCheck = findViewById(R.id.iv_wav);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_mp3).setOnClickListener(this);
        findViewById(R.id.ll_container_wav).setOnClickListener(this);
        findViewById(R.id.tv_btn_submit).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
    }

    @Override
    public void onUploadSuccess() {
        // Posts a finish event for the menu screen, navigates home, then posts the page and
        // refresh events in that order.
        EventBus.getDefault().post(new ActivityFinishEvent("MenuActivity"));
        IntentNavigator.toHome(this);
        EventBus.getDefault().post(new PageEvent(1));
        EventBus.getDefault().post(new RefreshEvent());
    }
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
            playIcon.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            playVideo();
        } else if (id == R.id.ll_container_mp3) {
            // The toggles act as a pair: choosing one sets format and swaps both check icons.
            format = "mp3";
            mp3Check.setImageResource(R.drawable.file_check);
            wavCheck.setImageResource(R.drawable.file_uncheck);
        } else if (id == R.id.ll_container_wav) {
            format = "wav";
            mp3Check.setImageResource(R.drawable.file_uncheck);
            wavCheck.setImageResource(R.drawable.file_check);
        } else if (id == R.id.tv_btn_submit) {
            // The target is the directory from PathUtils plus an encoded nonce and the chosen
            // extension, so the output file name does not depend on the title the user enters.
            String target = "";
            if (format.equals("mp3")) {
                target = PathUtils.getDirectory() + AuthCode.encode(AgreementNavigator.getNonce()) + ".mp3";
            } else {
                target = PathUtils.getDirectory() + AuthCode.encode(AgreementNavigator.getNonce()) + ".wav";
            }
            showExtractDialog("提取音频-" + fileName, target);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameBitmap = null;
    }

    public final void showExtractDialog(String title, String fileName) {
        // The dialog is created once, so its title is set again here to show the current format.
        // The parameter fileName is the output path and hides the field of the same name.
        if (inputDialog == null) {
            inputDialog = new RenameDialog(context, "确认提取" + format + "格式音频吗？", null, null);
        }
        inputDialog.setTitle("确认提取" + format + "格式音频吗？");
        inputDialog.getInputView().setText(title);
        inputDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                String newName = inputDialog.getInputView().getTrimmedString();
                // A blank name keeps the dialog open with a toast; only a non-empty trimmed name
                // reaches extractAudio along with the source path, target and format.
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");
                    return;
                }
                inputDialog.dismiss();
                presenter.extractAudio(path, fileName, format, newName);
            }

            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    public final void playVideo() {
        // onPrepared hides the cover container; onCompletion brings back the cover and play button
        // and hides the video view.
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
        playIcon.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        // Uses the frame from initData, which is null if extraction failed or has not finished
        // yet.
        firstIcon.setImageBitmap(frameBitmap);
        videoView.setVisibility(View.GONE);
    }




}
