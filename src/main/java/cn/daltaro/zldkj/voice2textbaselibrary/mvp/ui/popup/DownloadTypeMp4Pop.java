/*
 * A bottom popup that previews a video and offers export destinations. preparePlayer creates a
 * MediaPlayer and prepares it asynchronously; onPrepared then starts playback, and a 500 ms RxJava
 * timer copies the playback position into the time label and seek bar. Tapping the video toggles
 * pause, releasing the seek bar seeks, and dismiss and onDestroy both release the player and stop
 * the timer. onCreateContentView must run before setTitleAndType and preparePlayer, because those
 * use the views it finds; on Android 11 and later the phone destination first requires all-files
 * access.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import cn.zenravio.audio.recording.R;

import dialog.EnableDialog;
import dialog.DialogConfig;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.TimeUtils;

import anim.AnimatorUtils;


public class DownloadTypeMp4Pop extends BasePopupWindow {

    public Context context;
    public View rootView;
    public NestedScrollView scrollView;
    public LinearLayout containerLayout;
    public TextView photoNameView;
    public TextView titleView;


    public SeekBar playSeekBar;
    public ImageView playIcon;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public MediaPlayer mediaPlayer;
    public RelativeLayout videoLayout;

    /**
     * Whole seconds of the video, from the duration in milliseconds divided by 1000.
     */
    public int durationSeconds;
    public int currentSeconds;

    public Disposable timerDisposable;

    public DownloadTypeMp4Pop(Context context) {
        super(context);

        setBackPressEnable(true);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();

    }

    /**
     * Millisecond position that the delayed retry in updateProgress seeks to; starts at 0.
     */
    public int lastSeekPosition = 0;

    /**
     * Cancelling first keeps a repeated call, such as the one in onPrepared after preparePlayer's
     * own call, from leaving two timers running.
     */
    public final void startProgressTimer() {
        cancelProgressTimer(); // 确保不会重复启动
        if (timerDisposable == null) {
            // Ticks every 500 ms; observeOn delivers each tick on the main thread, where
            // updateProgress touches views.
            timerDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateProgress);
        }
    }

    public final void cancelProgressTimer() {
        // Nulling the field after dispose lets the next startProgressTimer create a new
        // subscription.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void updateProgress(Long tick) throws Exception {
        try {

            // Ticks while paused, preparing or after release change nothing, so the labels hold
            // their last values.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The label uses truncated seconds while the seek bar uses raw milliseconds to
                // match its max: at 83,750 ms the label shows 83 seconds and progress is 83750.
                currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
                currentTimeView.setText(TimeUtils.formatSeconds(currentSeconds));
                playSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                // Hides the play icon if playback resumed while it was still visible.
                if (mediaPlayer.isPlaying() && playIcon.getVisibility() == View.VISIBLE) {
                    playIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so the timer subscription keeps ticking.
            e.printStackTrace();

            // 延迟重新调用 seekTo()
            playIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seekTo(lastSeekPosition);
                }
            }, 500); // 0.5秒后重试
        }
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.export_type_mp4_pop);

        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = rootView.findViewById(R.id.tv_title);

        scrollView = rootView.findViewById(R.id.scrollview);

        photoNameView = rootView.findViewById(R.id.tv_photo_name);

        playIcon = rootView.findViewById(R.id.iv_play);

        currentTimeView = rootView.findViewById(R.id.tv_time);

        totalTimeView = rootView.findViewById(R.id.tv_total_time);

        playSeekBar = rootView.findViewById(R.id.seekbar_playbar);

        videoLayout = rootView.findViewById(R.id.rl_video);

        // Needs videoLayout and rootView found above, since the handlers attach to them.
        bindClickListeners();


        return rootView;

    }


    /**
     * Built on the first permission request and reused afterwards.
     */
    public EnableDialog permissionDialog;
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.showAnimator(rootView);
    }
    @Override
    public void dismiss() {
        // Releasing before the parent dismiss stops playback as the popup closes; releasePlayer
        // and cancelProgressTimer do nothing when already cleared, so a later onDestroy is
        // harmless.
        releasePlayer();
        cancelProgressTimer();
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        cancelProgressTimer();
        super.onDestroy();

    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where stopping is not allowed, such
                // as while still preparing; catching it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            // A null player turns seekTo, the video tap handler and updateProgress into no-ops.
            mediaPlayer = null;
        }
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(rootView);
    }

    public void setTitleAndType(String title, int type) {
        titleView.setText(title);
        // Type 2 alone shows the album label and the scroll view; 1 and every other value show the
        // file label and hide it.
        if (type == 1){
            photoNameView.setText("手机文件");
            scrollView.setVisibility(View.GONE);
        }else if (type == 2){
            photoNameView.setText("手机相册");
            scrollView.setVisibility(View.VISIBLE);
        }else {
            photoNameView.setText("手机文件");
            scrollView.setVisibility(View.GONE);

        }


    }

    public void preparePlayer(String videoPath) {




        // Seeking happens only when the user lifts the thumb, not on every change while dragging;
        // progress is in milliseconds because setMax uses the duration in milliseconds.
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            // Returns at once; duration, playback and the timer are set up later in onPrepared.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds to the start; the player stays stopped until the video is tapped,
                    // which calls start again.
                    seekTo(0);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Label and seek bar use different units: a 125,400 ms video shows 125 seconds
                    // as its total and gets a seek bar max of 125400.
                    durationSeconds = mp.getDuration() / 1000;
                    totalTimeView.setText(TimeUtils.formatSeconds(durationSeconds));
                    playSeekBar.setMax(mp.getDuration());

                    mediaPlayer.start();
                    // 启动时间更新
                    startProgressTimer();
                }
            });
        }catch (Exception exception){
            // A failure is logged and the player is released, so the timer is not started and
            // the play icon is left as it is.
            exception.printStackTrace();
            releasePlayer();
            return;
        }

        // Starts the timer right away; ticks before onPrepared do nothing because the player is
        // not yet playing, and onPrepared restarts it.
        startProgressTimer();

        // The icon is hidden as soon as preparation is requested, before playback has actually
        // begun.
        playIcon.setVisibility(View.GONE);

    }

    /**
     * 跳转到某个时间戳
     *
     * @param ms 毫秒值
     */
    public void seekTo(int ms) {
        // Exceptions from seeking in an invalid player state are logged and ignored.
        try {
            if (mediaPlayer != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // 使用新方法：精确控制跳转行为
                    mediaPlayer.seekTo(ms, mediaPlayer.SEEK_CLOSEST);
                } else {
                    // 兼容旧版本
                    mediaPlayer.seekTo(ms);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until preparePlayer has created mediaPlayer.
                if (mediaPlayer == null) {
                    return;
                }
                // The play icon shows while playback is paused by a tap and hides when a tap
                // resumes it.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    mediaPlayer.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        });


        rootView.findViewById(R.id.ll_export_type_poho).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
            // From Android 11 (API 30) on, phone export reaches the listener only with all-files
            // access; otherwise the permission dialog is shown and the click is not forwarded.
            // Older versions forward directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (DialogConfig.hasAllFilesAccess()){
                    if (listener != null) {
                        listener.onPhoneClick(v);
                    }
                } else {
                    requestPermission(rootView);
                }
            } else {
                if (listener != null) {
                    listener.onPhoneClick(v);
                }
            }

            }
        });
        rootView.findViewById(R.id.ll_export_type_wx).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onWechatClick(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_export_type_qq).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onQqClick(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_export_type_more).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(v);
                }
            }
        });


    }

    public void requestPermission(View view){
        // The click callback is set on every call, so it always opens this popup's storage
        // settings.
        if (permissionDialog == null) {
            permissionDialog = new EnableDialog(context, DialogConfig.allFilesAccessConfig());
        }
        permissionDialog.setOnDialogClickListener(this::openStorageSettings);
        permissionDialog.showDialog();

    }


    /**
     * Same shape as DownloadTypeMp3Pop's interface but a separate type, so a listener for this
     * popup must implement this one.
     */
    public interface ExportTypeListener {
        void onMoreClick(View view);

        void onWechatClick(View view);

        void onQqClick(View view);

        void onPhoneClick(View view);
    }

    public void setOnItemClickListener(DownloadTypeMp4Pop.ExportTypeListener listener) {
        this.listener = listener;
    }

    public DownloadTypeMp4Pop.ExportTypeListener listener;


    private void openStorageSettings() {
        // Opens the system page for granting this app all-files access, identified by its package
        // URI.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


}
