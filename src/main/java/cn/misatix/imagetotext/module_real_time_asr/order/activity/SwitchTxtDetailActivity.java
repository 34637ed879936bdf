/*
 * Shows one transcription order: its title, recognized text and an optional audio player, with
 * copy, share, TXT/Word export and an edit/save toggle. initData reads the order and voice ids
 * from the launch extras. The id "-1" builds a sample order from bundled assets and shows it
 * directly; any other id goes to the presenter's loadDetail, and showDetail, the View callback,
 * fills the fields and views. Playback creates one MediaPlayer on the first play tap and prepares
 * it asynchronously. A half-second RxJava interval then mirrors its position onto the seek bar and
 * time label until pause, completion or release. The content string and the editing and prepared
 * flags are shared between click handling, presenter callbacks and player callbacks.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import app.constant.AppConstants;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import util.FileUtils;
import util.ShareHelper;
import util.DurationUtils;
import app.util.statusbar.StatusBarUtils;
import util.ToastHelper;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import presenter.SwitchTxtDetailPresenter;

import io.reactivex.Observable;

import app.ui.base.BaseActivity;

import contract.SwitchTxtDetailContract;

import cn.zenravio.audio.recording.R;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SwitchTxtDetailActivity extends BaseActivity<SwitchTxtDetailPresenter> implements SwitchTxtDetailContract.View, View.OnClickListener {
    /**
     * Intent extra keys read by readIntentExtras; an order id of "-1" selects the built-in sample
     * instead of a presenter load.
     */
    public static final String ORDER_ID_KEY = "key_order_id";
    public static final String VOICE_ID_KEY = "key_voice_id";

    public ImageView leftIcon;
    public LinearLayout copyLayout;
    public LinearLayout shareLayout;
    public LinearLayout txtLayout;
    public LinearLayout wordLayout;
    public TextView rightTitleView;
    public TextView centerTitleView;
    public TextView totalTimeView;
    public TextView scheduleView;

    public SeekBar playSeekBar;
    /**
     * Created on the first play tap and set back to null by releasePlayer or a failed
     * setDataSource, so null means no playback has been started yet.
     */
    public MediaPlayer mediaPlayer;
    public SharePopup sharePopup;
    /**
     * Subscription of the 500 ms progress ticker, disposed by stopProgressTimer on pause,
     * completion and release.
     */
    public Disposable progressTimer;

    public TextView contentView;
    public EditText editText;
    public ScrollView contentScrollView;

    /**
     * Text that is shown, copied, shared and exported; a save tap replaces it with the trimmed
     * editor text.
     */
    public String content;
    public String fileName;
    public String audioUrl;
    public String voiceId;
    public String orderId;

    public LinearLayout playerLayout;
    public LinearLayout opLayout;
    public ImageView playPauseIcon;
    /**
     * True while the editor is shown; the right title button saves when true and enters edit mode
     * when false.
     */
    public boolean editing = false;
    /**
     * Set only in onPlayPrepared and cleared before each reset and on release, so a play tap never
     * calls start() on a player that is still preparing.
     */
    private boolean prepared = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_txt_detail;
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(this,"acty_switch_detail");
        // Extras must be read first because the branch below calls equals on orderId.
        readIntentExtras();
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag ends. The bar's max is the duration in
                // milliseconds, set in onPlayPrepared, so progress maps directly to a seekTo
                // position.
                seekPlayer(seekBar.getProgress(), mediaPlayer);
            }
        });

        // The sample order is built locally, with text from a bundled asset, audio from the app
        // storage path and both ids set to "-1", and the edit button is hidden for it.
        if(orderId.equals("-1")){
            VoiceTextOrderDetailBean voiceTextOrderDetailBean = new VoiceTextOrderDetailBean();
            voiceTextOrderDetailBean.setThird_voicetext_content_edit(ResourceUtils.readAssets2String("示例音频.txt"));
            voiceTextOrderDetailBean.setVoice_text_order_id("-1");
            voiceTextOrderDetailBean.setVoice_cloud_id("-1");
            voiceTextOrderDetailBean.setVoice_file_name("示例音频");
            voiceTextOrderDetailBean.setVoice_url_true(FileUtils.getStoragePath()+"示例音频.mp3");
            showDetail(voiceTextOrderDetailBean);
            rightTitleView.setVisibility(View.GONE);
        }else{
            presenter.loadDetail(orderId,voiceId);
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucent(this, getWindow());
        initViews();
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("编辑");
    }

    @Override
    public void onExport(View view) {
        onExportClick(view);
    }

    /**
     * Stores the order and voice ids; showDetail later overwrites both with the bean's values.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString(ORDER_ID_KEY);
        voiceId = extras.getString(VOICE_ID_KEY);
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only when none is set, so an existing instance is kept.
        if (presenter == null) {
            presenter = new SwitchTxtDetailPresenter();
        }
    }

    /**
     * Binds the views and routes the back, play/pause, copy, share, TXT, Word and edit/save
     * controls to onClick; the player and operation containers are only looked up here and their
     * visibility is set elsewhere.
     */
    public void initViews() {
        wordLayout = findViewById(R.id.ll_container_word);
        leftIcon = findViewById(R.id.iv_navigation_bar_left);
        leftIcon.setOnClickListener(this);
        wordLayout.setOnClickListener(this);
        centerTitleView = findViewById(R.id.tv_navigation_bar_center);
        rightTitleView = findViewById(R.id.tv_navigation_bar_right);
        rightTitleView.setOnClickListener(this);
        playPauseIcon = findViewById(R.id.iv_play_pause);
        playPauseIcon.setOnClickListener(this);
        scheduleView = findViewById(R.id.tv_schedule);
        playSeekBar = findViewById(R.id.seekbar_playbar);
        totalTimeView = findViewById(R.id.tv_total_time);
        contentView = findViewById(R.id.tv_content);
        copyLayout = findViewById(R.id.ll_container_copy);
        copyLayout.setOnClickListener(this);
        shareLayout = findViewById(R.id.ll_container_share);
        shareLayout.setOnClickListener(this);
        txtLayout = findViewById(R.id.ll_container_txt);
        txtLayout.setOnClickListener(this);
        contentScrollView = findViewById(R.id.scrollView_show);
        editText = findViewById(R.id.ed_detail);

        playerLayout = findViewById(R.id.ll_container_player);
        opLayout = findViewById(R.id.ll_container_op);

    }

    @Override
    public void showDetail(VoiceTextOrderDetailBean bean) {
        // Replaces the ids that came from the intent with the bean's own values.
        orderId = bean.getVoice_text_order_id();
        voiceId = bean.getVoice_cloud_id();
        content = bean.getThird_voicetext_content_edit();
        fileName = bean.getVoice_file_name();
        centerTitleView.setText(fileName);
        audioUrl = bean.getVoice_url_true();

        // The player row is hidden when the audio URL is null or empty, so play can only be tapped
        // when there is a source to load.
        if (TextUtils.isEmpty(audioUrl)) {
            playerLayout.setVisibility(View.GONE);
        } else {
            playerLayout.setVisibility(View.VISIBLE);
        }

        // Shows the bean's stored duration until onPlayPrepared overwrites it with the player's
        // measured duration.
        totalTimeView.setText(DurationUtils.formatDuration(bean.getVoice_time()));
        contentView.setText(content);
        // Both the read-only text and the editor start with the same content.
        editText.setText(content);
    }

    @Override
    public void showViewMode() {
        contentScrollView.setVisibility(View.VISIBLE);
        opLayout.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        contentView.setText(content);
        rightTitleView.setText("编辑");
        editing = false;
    }

    @Override
    public void showError(String errorMsg) {
        ToastHelper.show(context, errorMsg);
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(context, message);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that isFastClick rejects before any branch runs.
        if (isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.iv_play_pause) {
            // Playing toggles to paused and stops the ticker, a paused and prepared player resumes
            // and restarts the ticker, and a player still preparing ignores the tap. With no
            // player yet, one is created and playAudio starts asynchronous preparation.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playPauseIcon.setImageResource(R.drawable.dialog_play);
                    mediaPlayer.pause();
                    stopProgressTimer();
                } else if (prepared) {
                    playPauseIcon.setImageResource(R.drawable.dialog_pause);
                    mediaPlayer.start();
                    startProgressTimer(mediaPlayer);
                }
            } else {
                playPauseIcon.setImageResource(R.drawable.dialog_pause);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playAudio(audioUrl);
            }
        } else if (id == R.id.ll_container_copy) {
            ClipboardManager cmb = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the current content with an empty clip label.
            cmb.setPrimaryClip(ClipData.newPlainText("", content));
            showToast(getString(R.string.toast_copy_suc));
        } else if (id == R.id.ll_container_share) {
            // Share, TXT and Word each refuse null or empty content with a toast before doing
            // anything else.
            if (TextUtils.isEmpty(content)) {
                showToast("分享失败，内容为空");
                return;
            }
            showSharePopup();
        } else if (id == R.id.ll_container_txt) {
            if (TextUtils.isEmpty(content)) {
                showToast("分享失败，内容为空");
                return;
            }
            // TXT and Word both pass the tapped view to exportDocument; onExportClick picks the
            // format from that view's id.
            presenter.exportDocument(v);

        } else if (id == R.id.ll_container_word) {
            if (TextUtils.isEmpty(content)) {
                showToast("分享失败，内容为空");
                return;
            }
            presenter.exportDocument(v);

        } else if (id == R.id.tv_navigation_bar_right) {
            // In edit mode the trimmed editor text becomes content and goes to saveContent, and
            // the return to read mode is left to showViewMode. Otherwise the read view and
            // operation bar are hidden and the editor is shown.
            if (editing) {
                content = editText.getText().toString().trim();
                presenter.saveContent(orderId, content);
            } else {
                contentScrollView.setVisibility(View.GONE);
                opLayout.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                rightTitleView.setText("保存");
                editing = true;
            }
        }
    }

    /**
     * Chooses the export format from the view id and writes fileName and content under EXPORT_PATH
     * through the presenter; any other id does nothing.
     */
    public final void onExportClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            presenter.exportTxt(AppConstants.EXPORT_PATH,
                    fileName, content);
        } else if (id == R.id.ll_container_word) {
            presenter.exportWord(AppConstants.EXPORT_PATH,
                    fileName, content);
        }
    }

    /**
     * The parameter shadows the field; a null player makes the seek a no-op, for example when the
     * bar is dragged before the first play tap.
     */
    public void seekPlayer(int progress, MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer also disposes the progress timer, so no tick reads the player after it is
        // released.
        releasePlayer();
    }

    /**
     * reset() puts a reused player back into the idle state before setDataSource. If setDataSource
     * throws IOException, a toast is shown and the player is released.
     */
    public void playAudio(String uri) {
        // Puts the UI back at the start before preparation: pause icon, progress 0 and 00:00.
        playPauseIcon.setImageResource(R.drawable.dialog_pause);
        playSeekBar.setProgress(0);
        scheduleView.setText("00:00");
        // Completion keeps the player and the prepared flag, so the next tap takes the prepared
        // branch and start() replays the file from the beginning.
        mediaPlayer.setOnCompletionListener((player) -> {
            onPlayComplete(player);
        });
        try {
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri);
            // prepareAsync returns immediately; onPlayPrepared later sets prepared, sizes the bar
            // and starts playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                onPlayPrepared(player);
            });
        } catch (IOException e) {
            showToast("播放文件异常");
            mediaPlayer.release();
            mediaPlayer = null;
            playPauseIcon.setImageResource(R.drawable.dialog_play);
        }
    }

    public void releasePlayer() {
        // A null player makes this a no-op, so calls after the first release do nothing.
        if (mediaPlayer != null) {
            stopProgressTimer();
            // stop() runs only while playing; release() follows in every case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    /**
     * The popup is built and shown at the bottom only on first use; every call re-registers the
     * listener and calls show(). Each target dismisses the popup first and then shares content.
     */
    public final void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(context);
            sharePopup.showAtGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onWeixinClick() {
                sharePopup.dismiss();
                ShareHelper.share(SwitchTxtDetailActivity.this, content, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onWeixinCircleClick() {
                sharePopup.dismiss();
                ShareHelper.share(SwitchTxtDetailActivity.this, content, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onQqClick() {
                sharePopup.dismiss();
                //qq分享判断是否安装
                if (!AppUtils.isAppInstalled("com" +
                        ".tencent.mobileqq")) {
                    showToast("请先安装QQ");
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                // NEW_TASK lets the target activity start in its own task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName(
                        "com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");
                shareIntent.setComponent(componentName);
                startActivity(shareIntent);
            }

            @Override
            public void onQzoneClick() {
                sharePopup.dismiss();
                ShareHelper.share(SwitchTxtDetailActivity.this, content, SHARE_MEDIA.QZONE);
            }

            @Override
            public void onSinaClick() {
                sharePopup.dismiss();
                ShareHelper.share(SwitchTxtDetailActivity.this, content, SHARE_MEDIA.SINA);
            }

            @Override
            public void onDingClick() {
                sharePopup.dismiss();
                ShareHelper.share(SwitchTxtDetailActivity.this, content, SHARE_MEDIA.DINGTALK);
            }

        });
        sharePopup.show();
    }


    /**
     * The bar's max is the duration in milliseconds, so progress values are positions seekTo
     * accepts directly; for example, a 90 s file gives max 90000, and a tick at 45 s sets progress
     * 45000.
     */
    private void onPlayPrepared(MediaPlayer player) {
        totalTimeView.setText(DurationUtils.formatTime(player.getDuration()));
        playSeekBar.setMax(player.getDuration());
        prepared = true;
        playSeekBar.setProgress(0);
        player.start();
        startProgressTimer(player);
    }

    /**
     * Only the UI and the ticker are reset; the player and the prepared flag stay as they are.
     */
    private void onPlayComplete(MediaPlayer player) {
        playPauseIcon.setImageResource(R.drawable.dialog_play);
        playSeekBar.setProgress(0);
        scheduleView.setText("00:00");
        stopProgressTimer();
    }

    /**
     * Runs on the main thread via observeOn and updates the label and the bar from the player's
     * current position.
     */
    private void updatePlayProgress(MediaPlayer player, Long aLong) throws Exception {
        scheduleView.setText(DurationUtils.formatTime(player.getCurrentPosition()));
        playSeekBar.setProgress(player.getCurrentPosition());
    }

    public final void startProgressTimer(MediaPlayer player) {
        // Ticks every 500 ms on an io scheduler and delivers each tick to the main thread, where
        // views can be touched; the Disposable is kept in progressTimer for stopProgressTimer.
        progressTimer = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    updatePlayProgress(player, aLong);
                });
    }

    public final void stopProgressTimer() {
        // Timers that are null or already disposed are skipped, so this can be called before any
        // playback has started.
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }
}
