/*
 * Drives a recording screen that has two recorders: a bound RecordScenesService for the microphone
 * pages of the guide pager, and a RecordManager fed by a MediaProjection for page 3, which sets
 * isScreenRecording. One play button starts, pauses and resumes whichever recorder is active. A
 * temporary database row is inserted at start and completed by saveRecordInfo when that recorder
 * reports the finished file; events are then posted and the activity finishes. Pager pages map to
 * scene objects that are created once, persisted in preferences and pushed to the service. An
 * FFmpeg denoise run reports progress and result on the main thread, and its cancel dialog falls
 * back to saving the original file.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.media.AudioFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import app.AppContext;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RecordScenesMarkAdapter;
import cn.misatix.imagetotext.module_real_time_asr.scenes.RecordScenesService;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordParamsActivity;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordScenesPop;
import cn.misatix.imagetotext.module_real_time_asr.widget.SoundWaveTView;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;
import android.util.Log;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.RecordHelper;

import user.UserManager;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import contract.RecordContract;

import dialog.ExitDialog;
import dialog.LoadingDialog;

import event.PageEvent;
import event.RefreshEvent;

import factory.ScenesFactory;

import guide.GuideAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dialog.DialogConfig;
import dialog.EnableDialog;

import prefs.PrefsWriter;
import prefs.PreferenceUtils;

import presenter.RecordParamsPresenter;

import event.ListRefreshEvent;
import event.RecordUpdateEvent;

import rename.RenameDialog;

import cn.zenravio.audio.recording.R;

import bus.EventBus;

import scenes.ClassroomScenes;
import scenes.DefaultScenes;
import scenes.InterviewScenes;
import scenes.LectureScenes;
import scenes.MeetingScenes;
import scenes.Recorder;
import scenes.Scenes;
import scenes.ScenesProvider;

import executor.BackgroundExecutor;

import api.DeviceUtils;
import util.FileUtils;
import util.LoginNavigator;
import util.AudioUtils;
import util.CommandBuilder;
import util.DurationUtils;
import util.ActivityRouter;
import util.PathUtils;
import app.util.statusbar.StatusBarUtils;
import util.ToastUtil;
import util.TimeUtils;
import util.WordCountUtils;

/**
 * Implements RecordContract.View so a presenter can report progress, a finished file or an error
 * through showProgress, onRecordFinished and onRecordError; the FFmpeg denoise pipeline below
 * calls the same methods.
 */
public class RecordScenesActivity extends BaseActivity<RecordParamsPresenter>
        implements RecordContract.View {
    /**
     * Creates every scene object used by applySceneMode, onScenesChecked, showSceneParams and
     * recordScenesChanged.
     */
    public ScenesFactory sceneFactory = new ScenesProvider();

    public RelativeLayout titleLayout;
    public TextView soundWaveTitle;
    public ImageView settingButton;
    public TextView modeNameText;
    public TextView channelTextTop;
    public TextView qualityText;
    public TextView samplingText;
    public TextView sceneDescText;

    /**
     * Per-page scene caches that applySceneMode fills on first use: noiseReductionScene holds page
     * 1's InterviewScenes, insideScene holds page 2's LectureScenes, meetingScene holds page 3's
     * MeetingScenes and evidenceScene holds page 4's ClassroomScenes; page 0 uses recordScenes.
     */
    public Scenes noiseReductionScene;
    public Scenes insideScene;
    public Scenes evidenceScene;
    public Scenes meetingScene;

    public RelativeLayout vpLayout;
    public LinearLayout scenesLayout;

    public RelativeLayout playLayout;
    public RelativeLayout audioLayout;
    public TextView nameText;
    public TextView kbsText;
    public TextView khzText;
    public TextView channelText;

    public ImageView backButton;
    public ImageView markButton;
    public TextView durationText;
    public FrameLayout recordingPanel;
    public RelativeLayout audioPanel;
    public ImageView allowButton;
    public ImageView deleteButton;
    public ImageView playButton;
    public ImageView saveButton;
    public LottieAnimationView playAnim;
    public LottieAnimationView waveAnim;
    public TextView tipText;

    /**
     * Counts consecutive sound-size readings below 45 from the service; it resets on a louder
     * reading or after the quiet tip is shown.
     */
    public int silenceCount;
    public TextView botMsgText;
    public Timer timer;
    public TimerTask timerTask;

    public Vibrator vibrator;

    /**
     * Full output path for the screen-audio recorder only. A new one is built on each start, and
     * the FINISH handler and deleteRecord use it.
     */
    public String savePath;
    public String recordTitle;
    /**
     * State of the microphone path, copied from the service's onStateChanged; the screen path
     * keeps its own state in recordStatus.
     */
    public RecordState recordState = RecordState.STOPPED;

    public SoundWaveTView soundWaveView;

    /**
     * Set when the service reports onTimeUp or when the screen timer reaches its tick limit; it is
     * sent in RecordUpdateEvent and selects the time-up branch of onFinished.
     */
    public boolean timeUp = false;

    /**
     * Starts as the current time and is replaced by the database row id each time insertTempRecord
     * or insertRecord runs; saving, deleting and title updates all find the row through it.
     */
    public long recordId = System.currentTimeMillis();

    /**
     * Marks for the current take; saveRecordInfo serializes them into the row, and they are
     * cleared when the UI enters STOPPED.
     */
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    public RecyclerView markRecycler;
    public RecordScenesMarkAdapter markAdapter;

    // === 状态 ===
    public boolean recordingActive = false;
    /**
     * Length of the current take in ms. The service's onElapsed writes it on the microphone path
     * and the screen timer's ticks write it on the screen path. The save button requires at least
     * 3000, and marks are stamped with it.
     */
    public long elapsedMs = 0L;

    public RecordScenesService recordService;
    /**
     * Holds the result of bindService and is checked in onDestroy before unbinding; isBound
     * instead follows the connection callbacks.
     */
    public boolean serviceBound;
    public boolean isBound = false;

    public RenameDialog renameDialog; // 重命名弹窗
    public ConfirmDialog secondaryDialog;
    public ConfirmDialog deleteDialog;
    public ExitDialog exitDialog;

    public ViewPager guideViewPager;
    public List<View> guideViews;

    public View guideViewMr;
    public View guideViewJz;
    public View guideViewHy;
    public View guideViewNl;
    public View guideViewCz;

    public EnableDialog permissionDialog;
    public Disposable subscription;

    public DefaultScenes recordScenes;

    public int currentGuidePage;
    /**
     * Once true, onRecordFinished and onRecordError only dismiss the progress dialog and leave the
     * save to SaveAfterDenoiseTask.
     */
    public boolean isDenoiseCancelled;
    /**
     * Holds the permission requests and the denoise run; it is disposed in onDestroy and by
     * DenoiseDialogListener.onCancel.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public LoadingDialog progressDialog;
    public ConfirmDialog2 denoiseDialog;
    public MediaProjectionManager projectionManager;
    /**
     * Set when the user saves or renames, so that the STOPPED state keeps the recording panels
     * visible instead of returning to the guide pager.
     */
    public boolean isStopRequested;
    /**
     * Tells the finish handlers of both recorders to delete the file and its row instead of
     * saving. Exit, delete and rename-cancel set it. Save, entering RECORDING and a completed
     * screen-path discard clear it.
     */
    public boolean discardRecording;
    public ImageView guideDot0;
    public ImageView guideDot1;
    public ImageView guideDot2;
    public ImageView guideDot3;
    public ImageView guideDot4;

    /**
     * Screen-audio recorder; initRecorder obtains and configures it once, when page 3 is first
     * selected, and it is null until then.
     */
    public RecordManager recorder;
    public boolean initialized = false;

    public long timerStartMs = 0L; // 最近一次启动/恢复计时的真实时间戳（SystemClock.elapsedRealtime）
    public long pausedDurationMs = 0L; // 已累计的计时时长（ms）
    public long pauseStartMs = 0L; // 记录暂停起始点
    public int tickCount = 0; // 秒数计数

    /**
     * On connection it shows the service's current scene and installs the listener that drives the
     * microphone path; every result of that recorder arrives through this listener.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecordScenesService.LocalBinder binder = (RecordScenesService.LocalBinder) service;
            recordService = binder.getService();
            showSceneInfo(recordService.getScenes());
            // 设置录音状态监听器
            recordService.setRecordListener(new Recorder.RecordListener() {
                @Override
                public void onStart() {
                    recordingPanel.clearAnimation();
                    recordingPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onTimeUp() {
                    // 录音达到最大时长
                    timeUp = true;
                }

                @Override
                public void onError(Exception e) {
                    Log.d(TAG, "录音错误：" + e.getMessage());
                }

                @Override
                public void onElapsed(long timeMs) {
                    elapsedMs = timeMs;
                    // 更新页面的录音持续时间
                    durationText.setText(TimeUtils.formatTime((int) timeMs));
                }

                @Override
                public void onStateChanged(RecordState state) {
                    Log.d(TAG, "状态改变：" + state);
                    // The state is stored before the UI update, so onRecordButtonClick and
                    // onBackClick act on the newest state.
                    recordState = state;
                    if (recordService.getScenes().getSceneType() == 2) {
                        if (state == RecordState.STOPPED) {
                            // 降噪模式录音结束，只有丢弃录音时才刷新界面
                            if (discardRecording) {
                                updateUiForState(state);
                            }
                        } else {
                            updateUiForState(state);
                        }
                    } else {
                        updateUiForState(state);
                    }
                }

                @Override
                public void onSoundSize(int soundSize) {
                    Log.d(TAG, "声音大小：" + soundSize);
                    soundWaveView.setSoundSize(soundSize);
                    // Example: when readings stay under 45, the 61st consecutive one passes
                    // silenceCount > 60, shows the quiet tip for 3000 ms and restarts the count
                    // from 0.
                    if (soundSize < 45) {
                        silenceCount++;
                        if (silenceCount > 60) {
                            silenceCount = 0;
                            tipText.setVisibility(View.VISIBLE);
                            tipText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tipText.setVisibility(View.INVISIBLE);
                                }
                            }, 3000L);
                        }
                    } else {
                        silenceCount = 0;
                    }
                }

                @Override
                public void onFinished(File outputFile, long durationMs) {
                    // 录音结束并保存完成时回调
                    if (discardRecording) {
                        // A discard removes both the output file and the temporary row inserted at
                        // start, then returns without finishing the activity.
                        FileUtils.delete(outputFile.getAbsolutePath());
                        DBAudioFileUtils.delFileByRecordId(recordId);
                        return;
                    }
                    // Under 3000 ms the method returns after the toast, before any save or event.
                    if (durationMs < 3000L) {
                        showToast("请最少录制3秒");
                        return;
                    }
                    // Both branches complete the row with saveRecordInfo, post the same events and
                    // finish the activity; the time-up branch adds a success toast and does not
                    // make the separate title update.
                    if (timeUp) {
                        // 记录信息
                        saveRecordInfo(recordId, outputFile.getAbsolutePath(), recordTitle);
                        showToast(getString(R.string.toast_save_success));
                        EventBus.getDefault().post(new RefreshEvent(true));
                        EventBus.getDefault().post(new RecordUpdateEvent(recordId, timeUp));
                        EventBus.getDefault().post(new PageEvent(1));
                        LoginNavigator.onRecordSaved(RecordScenesActivity.this);
                        finish();
                    } else {
                        // 记录信息
                        saveRecordInfo(recordId, outputFile.getAbsolutePath(), recordTitle);
                        DBAudioFileUtils.updataTitle(Long.valueOf(recordId), recordTitle);
                        EventBus.getDefault().post(new RefreshEvent(true));
                        EventBus.getDefault().post(new RecordUpdateEvent(recordId, timeUp));
                        EventBus.getDefault().post(new PageEvent(1));
                        LoginNavigator.onRecordSaved(RecordScenesActivity.this);
                        finish();
                    }
                }
            });

            // Set only after the listener is installed, so a true value means state callbacks are
            // wired.
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
            recordService = null;
        }
    };
    public boolean isScreenRecording = false;
    public int recordStatus = 0;

    /**
     * Forwards the value only when a progress dialog exists and the activity is not finishing;
     * onDenoiseResult passes whole percentages.
     */
    @Override
    public void showProgress(int currentProgress) {
        if (!isFinishing() && !isFinishing() && progressDialog != null) {
            progressDialog.setProgress(currentProgress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_scenes_new;
    }

    @Override
    public void setupStatusBar() {
        // Status bar styling depends on the running package name: one specific package gets a
        // transparent bar with dark font, and any other gets a solid dark color.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            StatusBarUtils.setTransparent(this);
            setStatusBarDarkFont(true);
        } else {
            StatusBarUtils.setStatusBarColor(RecordScenesActivity.this, getWindow(), R.color.color_0e0f13, R.color.color_0e0f13);
        }
        // initViews is called from here, so the view fields, click listeners and the service
        // binding are all set up as part of status bar setup.
        initViews();
    }

    @Override
    public void initData() {
        soundWaveView.setShowMaxData(40.0F);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        markRecycler.setLayoutManager(new LinearLayoutManager(this));
        markAdapter = new RecordScenesMarkAdapter();
        markRecycler.setAdapter(markAdapter);
        // 绑定子项点击事件
        markAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    markTimes.remove(position);
                    adapter.replaceData(markTimes);
                }
            }
        });
        // Scene changes posted on the event bus as DefaultScenes reach recordScenesChanged on the
        // main thread; onDestroy disposes this subscription.
        subscription = EventBus.getDefault().toObservable(DefaultScenes.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::recordScenesChanged);
    }

    /**
     * All five dots are reset to the unselected image first, so only the dot for page is
     * highlighted; a page outside 0 to 4 leaves every dot unselected.
     */
    public void updateGuideDots(int page) {
        guideDot0.setImageResource(R.mipmap.ic_record_guide_false);
        guideDot1.setImageResource(R.mipmap.ic_record_guide_false);
        guideDot2.setImageResource(R.mipmap.ic_record_guide_false);
        guideDot3.setImageResource(R.mipmap.ic_record_guide_false);
        guideDot4.setImageResource(R.mipmap.ic_record_guide_false);

        switch (page) {
            case 0:
                guideDot0.setImageResource(R.mipmap.ic_record_guide_true);
                break;
            case 1:
                guideDot1.setImageResource(R.mipmap.ic_record_guide_true);
                break;
            case 2:
                guideDot2.setImageResource(R.mipmap.ic_record_guide_true);
                break;
            case 3:
                guideDot3.setImageResource(R.mipmap.ic_record_guide_true);
                break;
            case 4:
                guideDot4.setImageResource(R.mipmap.ic_record_guide_true);
                break;
        }
    }

    public final void initViews() {
        soundWaveView = findViewById(R.id.sound_wave_view);
        soundWaveTitle = findViewById(R.id.mTitleTv);
        tipText = findViewById(R.id.tv_yy_tis);
        markRecycler = findViewById(R.id.rv_mark);
        markButton = findViewById(R.id.tv_mark);
        titleLayout = findViewById(R.id.rl_title);
        backButton = findViewById(R.id.mBackIv);
        settingButton = findViewById(R.id.mSettingIv);
        playLayout = findViewById(R.id.rl_play);
        scenesLayout = findViewById(R.id.mScenesCl);
        playAnim = findViewById(R.id.mPlayLav);
        waveAnim = findViewById(R.id.sound_wave_anview);
        deleteButton = findViewById(R.id.mDeleteIv);
        playButton = findViewById(R.id.mPlayIv);
        saveButton = findViewById(R.id.mSaveRecordIv);
        allowButton = findViewById(R.id.mAllowIv);
        modeNameText = findViewById(R.id.mModeNameTv);
        channelTextTop = findViewById(R.id.mAudioChannelTv);
        qualityText = findViewById(R.id.mQualityTv);
        samplingText = findViewById(R.id.mSamplingTv);
        sceneDescText = findViewById(R.id.mScenesDescTv);
        durationText = findViewById(R.id.mDurationTv);
        recordingPanel = findViewById(R.id.li_a);
        audioPanel = findViewById(R.id.rl_a);
        vpLayout = findViewById(R.id.li_vp);
        audioLayout = findViewById(R.id.rl_audio);
        botMsgText = findViewById(R.id.tv_bot_msg);

        guideViewPager = findViewById(R.id.vp_guide);

        guideDot0 = findViewById(R.id.iv_0);
        guideDot1 = findViewById(R.id.iv_1);
        guideDot2 = findViewById(R.id.iv_2);
        guideDot3 = findViewById(R.id.iv_3);
        guideDot4 = findViewById(R.id.iv_4);

        // With five pages and a limit of 5, every guide page is kept in memory rather than rebuilt
        // when the pager moves.
        guideViewPager.setOffscreenPageLimit(5);

        allowButton.setVisibility(View.GONE);
        audioPanel.setVisibility(View.GONE);
        vpLayout.setVisibility(View.VISIBLE);
        audioLayout.setVisibility(View.GONE);
        // This must run before nameText gets its listener below, because nameText is looked up
        // inside the first guide page inflated there.
        initGuideViews();
        playAnim.playAnimation();
        nameText.setOnClickListener(this::onRecordParamsClick);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick(500)) return;

                Intent intent = new Intent(mActivity, RecordParamsActivity.class);
                startActivity(intent);
            }
        });
        scenesLayout.setOnClickListener(this::onSceneClick);
        playButton.setOnClickListener(this::onRecordButtonClick);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick(500)) return;

                showExitDialog();
            }
        });
        saveButton.setOnClickListener(this::onSaveClick);
        backButton.setOnClickListener(this::onBackClick);
        markButton.setOnClickListener(this::onMarkClick);

        bindRecordService();
    }

    /**
     * The order in which pages are added to guideViews sets the indexes that onPageSelected,
     * applySceneMode and showSceneInfo rely on.
     */
    public final void initGuideViews() {
        LayoutInflater inflater =
                getLayoutInflater();
        guideViewMr =
                inflater.inflate(R.layout.audio_guide_view_mr, null);
        guideViewJz =
                inflater.inflate(R.layout.audio_guide_view_jz, null);
        guideViewHy =
                inflater.inflate(R.layout.audio_guide_view_hy, null);
        guideViewNl =
                inflater.inflate(R.layout.audio_guide_view_nl, null);
        guideViewCz =
                inflater.inflate(R.layout.audio_guide_view_cz, null);

        // These four text views come from the first page's layout only, so the parameter text
        // written by showSceneInfo and showSceneParams appears on that page.
        nameText = guideViewMr.findViewById(R.id.tv_name);
        kbsText = guideViewMr.findViewById(R.id.tv_kbs);
        channelText = guideViewMr.findViewById(R.id.tv_channel);
        khzText = guideViewMr.findViewById(R.id.tv_khz);

        guideViews = new ArrayList<>();
        guideViews.add(guideViewMr);
        guideViews.add(guideViewJz);
        guideViews.add(guideViewHy);
        guideViews.add(guideViewNl);
        guideViews.add(guideViewCz);

        GuideAdapter adapter = new GuideAdapter(guideViews);
        guideViewPager.setAdapter(adapter);

        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selection first clears isScreenRecording. Only page 3 sets it again, and
                // page 3 makes sure the screen recorder is initialized before its scene is
                // applied. Every page hides the settings button.
                currentGuidePage = i;
                isScreenRecording = false;
                switch (i) {
                    case 0:
                        settingButton.setVisibility(View.GONE);
                        updateGuideDots(0);
                        applySceneMode(0);
                        break;
                    case 1:
                        settingButton.setVisibility(View.GONE);
                        updateGuideDots(1);
                        applySceneMode(1);
                        break;
                    case 2:
                        settingButton.setVisibility(View.GONE);
                        updateGuideDots(2);
                        applySceneMode(2);
                        break;
                    case 3:
                        isScreenRecording = true;
                        initRecorder();
                        settingButton.setVisibility(View.GONE);
                        updateGuideDots(3);
                        applySceneMode(3);
                        break;
                    case 4:
                        settingButton.setVisibility(View.GONE);
                        updateGuideDots(4);
                        applySceneMode(4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; recordService stays null until
     * onServiceConnected, so clicks that need it return early until then.
     */
    public final void bindRecordService() {
        Intent intent = new Intent(this, RecordScenesService.class);
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Example: selecting page 3 creates MeetingScenes on the first visit only, stores its scene
     * type under last_record_scenes_id, refreshes the labels and hands the scene to the service if
     * connected. Only the default scene is also saved as JSON, and it is always stored with id 1.
     */
    public final void applySceneMode(int page) {
        Scenes recordScenes = null;
        switch (page) {
            case 0:
                // The default scene is created once and then filled from the saved JSON by
                // showSceneParams.
                if (this.recordScenes == null) {
                    this.recordScenes = sceneFactory.create(DefaultScenes.class);
                    showSceneParams();
                }
                recordScenes = this.recordScenes;
                break;
            case 1:
                if (noiseReductionScene == null) {
                    noiseReductionScene = sceneFactory.create(InterviewScenes.class);
                }
                recordScenes = noiseReductionScene;
                break;
            case 2:
                if (insideScene == null) {
                    insideScene = sceneFactory.create(LectureScenes.class);
                }
                recordScenes = insideScene;
                break;
            case 3:
                if (meetingScene == null) {
                    meetingScene = sceneFactory.create(MeetingScenes.class);
                }
                recordScenes = meetingScene;
                break;
            case 4:
                if (evidenceScene == null) {
                    evidenceScene = sceneFactory.create(ClassroomScenes.class);
                }
                recordScenes = evidenceScene;
                break;
        }
        if (recordScenes instanceof DefaultScenes) {
            PreferenceUtils.put("record_scenes", new Gson().toJson(recordScenes));
            PreferenceUtils.put("last_record_scenes_id", 1);
        } else {
            PreferenceUtils.put("last_record_scenes_id", recordScenes.getSceneType());
        }
        showSceneInfo(recordScenes);
        if (recordService != null) {
            recordService.setScenes(recordScenes);
        }
    }

    /**
     * The microphone path cycles on recordState, which the service reports. The screen path cycles
     * on recordStatus, which the screen recorder's listener reports. Both paths need
     * DialogConfig.isGranted; without it, the permission dialog is shown instead.
     */
    private void onRecordButtonClick(View v) {

        if (isFastClick(500)) return;

        // 录音前判断可用磁盘空间是否大于500M,小于500则提示清理内存
        if (!WordCountUtils.hasEnoughSpace(500)) {
            // The low-space toast is only a warning; the click still proceeds.
            showToast("内存空间不足500M，请清理内存");
        }

        if (isScreenRecording) {
            if (DialogConfig.isGranted()) {
                // Without a projection, startProjection asks for capture consent and returns;
                // onActivityResult then stores the projection and clicks the button again to
                // continue here.
                if (RecordManager.getInstance().getMediaProjection() == null) {
                    // 启动 MediaProjection 授权
                    startProjection();
                    return;
                }
                // This method never changes recordStatus: the recorder's state listener sets it to
                // 1 or 2 and resetRecordState sets it to 0, so each click acts on the last
                // reported state.
                switch (recordStatus) {
                    case 0:
                        vpLayout.setVisibility(View.GONE);
                        recordingPanel.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.VISIBLE);
                        audioPanel.setVisibility(View.VISIBLE);
                        // Each take gets its own file, as the microphone pages' takes do.
                        savePath = PathUtils.getRecordDir() + AuthCode.encode(ActivityRouter.createFileName()) + ".mp3";
                        recorder.start(savePath);
                        recordTitle = "录音 " + DurationUtils.formatTime(System.currentTimeMillis(), "MM-dd");
                        // insertTempRecord points recordId at the new row, and the FINISH handler
                        // later completes that row.
                        insertTempRecord(System.currentTimeMillis(), recordTitle);
                        startTimer(); // 开始计时
                        break;
                    case 1:
                        recorder.pause();
                        pauseTimer(); // 暂停计时
                        break;
                    case 2:
                        recorder.resume();
                        startTimer(); // 开始计时
                        break;

                }
                animateButton(v);
            } else {
                // A refusal stored by an earlier prompt ends the click with a toast, so the system
                // prompt is not shown again.
                Boolean is_refuse_camera_permission = (Boolean) PreferenceUtils.get("is_refuse_camera_permission", Boolean.FALSE);
                if (!DialogConfig.isGranted() && is_refuse_camera_permission) {
                    ToastUtil.show( getResources().getString(R.string.permission_refuse_record));
                    return;
                }
                if (permissionDialog == null) {
                    permissionDialog = new EnableDialog(RecordScenesActivity.this, DialogConfig.getConfig());
                }
                // The listener is set again on every show because both paths share one dialog
                // instance with different callbacks.
                permissionDialog.setOnDialogClickListener(this::requestMicPermissionForScene);
                permissionDialog.show();
            }
        } else {
            // Clicks made before the service connects are ignored.
            if (recordService == null) return;


            RecordScenesService.setContext(this);

            if (DialogConfig.isGranted()) {

                // The same button cycles the states: recording goes to paused, and paused back to
                // recording. From STOPPED a new file is started, and only then is the temporary
                // row inserted.
                switch (recordState) {
                    case RECORDING:
                        recordService.pause();
                        break;
                    case PAUSED:
                        recordService.resume();
                        break;
                    case STOPPED:
                        vpLayout.setVisibility(View.GONE);
                        recordingPanel.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.VISIBLE);
                        audioPanel.setVisibility(View.VISIBLE);
                        recordTitle = "录音 " + DurationUtils.formatTime(System.currentTimeMillis(), "MM-dd");
                        // Only a file name is passed here, whereas the screen path builds a full
                        // path under the record directory.
                        recordService.recordToFile(AuthCode.encode(ActivityRouter.createFileName()) + ".mp3");
                        insertTempRecord(System.currentTimeMillis(), recordTitle);
                        break;

                }
                animateButton(v);
            } else {
                Boolean is_refuse_camera_permission = (Boolean) PreferenceUtils.get("is_refuse_camera_permission", Boolean.FALSE);
                if (!DialogConfig.isGranted() && is_refuse_camera_permission) {
                    ToastUtil.show( getResources().getString(R.string.permission_refuse_record));
                    return;
                }
                if (permissionDialog == null) {
                    permissionDialog = new EnableDialog(RecordScenesActivity.this, DialogConfig.getConfig());
                }
                permissionDialog.setOnDialogClickListener(this::requestMicPermissionForRecord);
                permissionDialog.show();
            }
        }
    }

    /**
     * Requests RECORD_AUDIO. On grant, the play button is clicked again so the original action
     * continues. On refusal, the refusal flag is stored so later clicks only show a toast.
     */
    private void requestMicPermissionForScene() {
        disposables.add(new RxPermissions(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
            if (permission.granted) {
                permissionDialog.dismiss();
                playButton.performClick();
            } else {
                permissionDialog.dismiss();
                ToastUtil.show(
                        getResources().getString(R.string.permission_refuse_record));
                PreferenceUtils.put("is_refuse_camera_permission", Boolean.TRUE);
            }
        }));
    }

    /**
     * Same flow as requestMicPermissionForScene, attached to the microphone path's dialog.
     */
    private void requestMicPermissionForRecord() {
        disposables.add(new RxPermissions(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
            if (permission.granted) {
                permissionDialog.dismiss();
                playButton.performClick();
            } else {
                permissionDialog.dismiss();
                ToastUtil.show(
                        getResources().getString(R.string.permission_refuse_record));
                PreferenceUtils.put("is_refuse_camera_permission", Boolean.TRUE);
            }
        }));
    }

    /**
     * Opens the scene popup; a checked option is passed to onScenesChecked.
     */
    private void onSceneClick(View v) {
        if (isFastClick(500)) return;
        RecordScenesPop pop = new RecordScenesPop(this, (group, checkedId) -> onScenesChecked(group, checkedId));
        pop.showPopupWindow();
    }

    /**
     * mStandardModeCl gives DefaultScenes, mNrModeCl gives InterviewScenes,
     * mEvidenceCollectionModeCl gives ClassroomScenes and mMeetingModeCl gives LectureScenes, each
     * logged as an analytics event. Unlike applySceneMode, each choice creates a new scene instead
     * of reusing a cached one, then persists and applies it in the same way.
     */
    private void onScenesChecked(RadioGroup group, int checkedId) {
        Scenes recordScenes;
        if (checkedId == R.id.mStandardModeCl) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_BZ_Click");
            recordScenes = sceneFactory.create(
                    DefaultScenes.class
            );
        } else if (checkedId == R.id.mNrModeCl) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_JN_Click");
            recordScenes = sceneFactory.create(
                    InterviewScenes.class
            );
        } else if (checkedId == R.id.mEvidenceCollectionModeCl) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_CZ_Click");
            recordScenes = sceneFactory.create(
                    ClassroomScenes.class
            );
        } else if (checkedId == R.id.mMeetingModeCl) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_HY_Click");
            recordScenes = sceneFactory.create(
                    LectureScenes.class
            );
        } else {
            recordScenes = null;
        }
        if (recordScenes instanceof DefaultScenes) {
            PreferenceUtils.put("record_scenes", new Gson().toJson(recordScenes));
            PreferenceUtils.put("last_record_scenes_id", 1);
        } else {
            PreferenceUtils.put("last_record_scenes_id", recordScenes.getSceneType());
        }
        showSceneInfo(recordScenes);
        if (recordService != null) {
            recordService.setScenes(recordScenes);
        }
    }

    /**
     * Reads the saved default-scene JSON and copies its bit rate, sample rate and channel into
     * this.recordScenes, creating that scene if needed, then updates the header and first-page
     * labels. When nothing is saved, nothing changes.
     */
    public final void showSceneParams() {
        String record_scenes = (String) PreferenceUtils.get("record_scenes", "");
        if (TextUtils.isEmpty(record_scenes)) {
            return;
        }
        Scenes recordScenes = new Gson().fromJson(record_scenes, DefaultScenes.class);

        String simplingRateName = "";
        // Example: a bit rate of 192 shows "192 KB/S" followed by the middle quality name; a value
        // not listed here gets no quality name.
        switch (recordScenes.getBitRate()) {
            case 48:
                simplingRateName = "最低音质";
                break;
            case 96:
                simplingRateName = "低音质";
                break;
            case 192:
                simplingRateName = "中音质";
                break;
            case 256:
                simplingRateName = "高音质";
                break;
            case 320:
                simplingRateName = "最高音质";
                break;
        }
        if (this.recordScenes == null) {
            this.recordScenes = sceneFactory.create(
                    DefaultScenes.class
            );
        }
        qualityText.setText(recordScenes.getBitRate() + " KB/S " + simplingRateName);
        this.recordScenes.setBitRate(recordScenes.getBitRate());
        samplingText.setText(recordScenes.getSampleRate() + "Hz");
        this.recordScenes.setSampleRate(recordScenes.getSampleRate());
        kbsText.setText(recordScenes.getBitRate() + " KB/S " + simplingRateName);
        khzText.setText(recordScenes.getSampleRate() + "Hz");
        this.recordScenes.setChannel(recordScenes.getChannel());
        if (recordScenes.getChannel() == 16) {
            channelText.setText("单声道");
        } else {
            channelText.setText("双声道");
        }
    }

    /**
     * Scene types map to pager pages as 1 to 0, 2 to 1, 3 to 4, 4 to 2 and 5 to 3, so a scene set
     * from the popup or the service moves the pager to its page. Any other type leaves the mode
     * name and the page unchanged. The bit rate labels here carry no quality name.
     */
    public final void showSceneInfo(Scenes values) {
        switch (values.getSceneType()) {
            case 1:
                modeNameText.setText("默认模式");
                guideViewPager.setCurrentItem(0);
                break;
            case 2:
                modeNameText.setText("降噪模式");
                guideViewPager.setCurrentItem(1);
                break;
            case 3:
                modeNameText.setText("采证模式");
                guideViewPager.setCurrentItem(4);
                break;
            case 4:
                modeNameText.setText("会议模式");
                guideViewPager.setCurrentItem(2);
                break;
            case 5:
                modeNameText.setText("内录模式");
                guideViewPager.setCurrentItem(3);
                break;
        }
        // 声道
        if (values.getChannel() == 16) {
            channelTextTop.setText("单声道");
        } else {
            channelTextTop.setText("双声道");
        }
        // 音质
        qualityText.setText(values.getBitRate() + "KB/S");
        // 采样率
        samplingText.setText(values.getSampleRate() + "Hz");
        kbsText.setText(values.getBitRate() + "KB/S");
        khzText.setText(values.getSampleRate() + "Hz");
        if (values.getChannel() == 16) {
            channelText.setText("单声道");
        } else {
            channelText.setText("双声道");
        }
        // 描述
        sceneDescText.setText(values.getDescription());
    }

    /**
     * Stopping only requests the save. The file is saved in onFinished on the microphone path and
     * in the FINISH state handler on the screen path. Both read discardRecording, so it is cleared
     * before stop is called.
     */
    private void onSaveClick(View v) {
        if (isFastClick(500)) return;

        if (recordService == null) return;
        if (elapsedMs < 3000L) {
            showToast("请最少录制3秒");
            return;
        }
        discardRecording = false;
        isStopRequested = true;
        if (isScreenRecording) {
            recorder.stop();
        } else {
            recordService.stop();
        }
    }

    /**
     * A take in progress on either path (a recording or paused recordState, or a nonzero
     * recordStatus) goes through the rename dialog in system mode, where cancelling discards it;
     * otherwise the screen closes.
     */
    private void onBackClick(View v) {
        if (isFastClick(500)) return;

        if (recordState == RecordState.RECORDING) {
            showRenameDialog(true);
        } else if (recordState == RecordState.PAUSED) {
            showRenameDialog(true);
        } else if (recordStatus != 0) {
            showRenameDialog(true);
        } else {
            finish();
        }
    }

    /**
     * A mark at 0 ms, or one equal to an existing end_time, is ignored. Example: clicking twice at
     * 5000 ms adds a single mark with start_time 0 and end_time and click_time 5000. On the screen
     * path elapsedMs moves only in whole seconds.
     */
    private void onMarkClick(View v) {
        if (isFastClick(500)) return;

        if (markTimes.size() > 0) {
            for (int i = 0; i < markTimes.size(); i++) {
                if (markTimes.get(i).end_time == elapsedMs) {
                    // 不能重复标记相同的时刻
                    return;
                }
            }
        }
        if (elapsedMs != 0L) {
            MarkTimeBean bean = new MarkTimeBean();
            bean.end_time = elapsedMs;
            bean.start_time = 0L;
            bean.click_time = elapsedMs;
            markTimes.add(bean);
            // 标记
            Gson gson = new Gson();
            String json = gson.toJson(markTimes);

            if (markTimes.size() > 0) {
                markRecycler.setVisibility(View.VISIBLE);
            }
            markAdapter.replaceData(markTimes);
            markRecycler.smoothScrollToPosition(markTimes.size() - 1);
        }
    }

    private void onRecordParamsClick(View v) {
        if (isFastClick(500)) return;
        Intent intent = new Intent(mActivity, RecordParamsActivity.class);
        startActivity(intent);
    }

    /**
     * The view's layout params must be MarginLayoutParams; the other three margins are kept.
     */
    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public final void animateButton(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale));
        vibrate();
    }

    /**
     * Shared by both recorders: the screen recorder's state listener calls it, and the service's
     * onStateChanged calls it for the microphone path. The STOPPED branch also clears marks,
     * resets the timer fields through resetRecordState and zeroes the duration display.
     */
    public final void updateUiForState(RecordState state) {
        switch (state) {
            case RECORDING:
                recordingActive = true;
                // Entering RECORDING clears any earlier discard request.
                discardRecording = false;
                titleLayout.setVisibility(View.GONE);
                scenesLayout.setEnabled(false);
                settingButton.setVisibility(View.GONE);
                playButton.setImageResource(R.mipmap.ic_record_stop_red);
                deleteButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                playAnim.setVisibility(View.GONE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    modeNameText.setTextColor(getResources().getColor(R.color.text_gray_666666));
                } else {
                    modeNameText.setTextColor(getResources().getColor(R.color.bg_gray_999999));
                }
                allowButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                        R.color.bg_gray_999999)));
                markButton.setVisibility(View.VISIBLE);
                botMsgText.setVisibility(View.VISIBLE);
                waveAnim.playAnimation();
                break;
            case PAUSED:
                recordingActive = false;
                playButton.setImageResource(R.mipmap.ic_record_play_red);
                scenesLayout.setEnabled(false);
                settingButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                playAnim.setVisibility(View.GONE);
                recordingPanel.setVisibility(View.VISIBLE);
                markButton.setVisibility(View.INVISIBLE);
                botMsgText.setVisibility(View.INVISIBLE);
                waveAnim.pauseAnimation();
                break;
            case STOPPED:
                recordingActive = false;
                titleLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.INVISIBLE);
                botMsgText.setVisibility(View.INVISIBLE);
                allowButton.setVisibility(View.GONE);
                // After a save or rename, the panels stay as they are while the finish handler
                // saves and closes the screen.
                if (!isStopRequested) {
                    audioPanel.setVisibility(View.GONE);
                    vpLayout.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);
                }
                markButton.setVisibility(View.INVISIBLE);
                markTimes.clear();
                markRecycler.setVisibility(View.GONE);
                waveAnim.pauseAnimation();
                playButton.setImageResource(R.mipmap.ic_record_play_red);
                scenesLayout.setEnabled(true);
                // Only the screen path runs a Timer; it is cancelled before resetRecordState
                // zeroes its counters.
                if (isScreenRecording) {
                    pauseTimer(); // 暂停
                }
                resetRecordState();
                // The settings button is visible only when the guide is on page 0.
                if (currentGuidePage == 0) {
                    settingButton.setVisibility(View.VISIBLE);
                } else {
                    settingButton.setVisibility(View.GONE);
                }
                deleteButton.setVisibility(View.INVISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                playAnim.setVisibility(View.VISIBLE);
                durationText.setText("00:00:00");
                modeNameText.setTextColor(getResources().getColor(R.color.black));
                allowButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                        R.color.black)));
                recordingPanel.setVisibility(View.GONE);
                soundWaveView.reset();

                break;
        }
    }

    /**
     * Zeroes the timer bookkeeping and recordStatus, so the next screen-path click starts a new
     * take.
     */
    public final void resetRecordState() {
        tickCount = 0;
        pausedDurationMs = 0L;
        timerStartMs = 0L;
        pauseStartMs = 0L;
        elapsedMs = 0L;
        recordStatus = 0;
    }

    /**
     * Confirming always saves the take under the new title. With isSystem true, cancelling
     * discards the take, stops the active recorder and closes the screen; with isSystem false,
     * cancelling does nothing.
     */
    public final void showRenameDialog(boolean isSystem) {
        renameDialog = new RenameDialog(this, recordTitle);
        renameDialog.setListener(new RenameDialog.RenameListener() {
            @Override
            public void onRename(String newName) {
                recordTitle = newName;
                discardRecording = false;
                isStopRequested = true;
                if (isScreenRecording) {
                    recorder.stop();
                } else {
                    recordService.stop();
                }
            }

            @Override
            public void onCancel() {
                if (isSystem) {
                    discardRecording = true;
                    if (isScreenRecording) {
                        recorder.stop();
                    } else {
                        recordService.stop();
                    }
                    finish();
                }
            }
        });
        renameDialog.show();
    }

    /**
     * onDenoiseResult calls this with the denoised output path on success. Apart from the path, it
     * saves exactly as onRecordError does. Once the user has chosen to save without denoising, it
     * only dismisses the dialog.
     */
    @Override
    public void onRecordFinished(String filePath) {
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (isDenoiseCancelled) return;
            // 记录信息
            saveRecordInfo(recordId, filePath, recordTitle);
            DBAudioFileUtils.updataTitle(Long.valueOf(recordId), recordTitle);
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RecordUpdateEvent(recordId, timeUp));
            EventBus.getDefault().post(new PageEvent(1));
            LoginNavigator.onRecordSaved(RecordScenesActivity.this);
            updateUiForState(RecordState.STOPPED);
            finish();
        }
    }

    /**
     * The output goes to the record directory under a name derived from the device id, with the
     * source's extension, so runs with the same extension write to the same file name. Progress
     * starts at 0.
     */
    public void denoiseFile(String filetype, String sourcePath, String audioTag) {
        showProgress(0);
        String extension = FileUtils.getExtension(sourcePath);
        String outputPath = PathUtils.getRecordDir() + AuthCode.encode(DeviceUtils.getDeviceId()) + "." + extension;
        // Stops any FFmpeg run still in progress before this one starts.
        FFmpeg.cancel();
        // Results are observed on the main thread, because both result handlers touch dialogs and
        // views. The disposable is added to the composite so that onCancel in
        // DenoiseDialogListener can stop the run.
        Disposable disposable = Observable.create(emitter -> {
            denoiseAudio(sourcePath, outputPath, emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onDenoiseResult(outputPath, sourcePath, result);
                }, error -> {
                    onDenoiseError(sourcePath, error);
                });
        disposables.add(disposable);
    }

    /**
     * Saves the original recording at sourcePath when denoising fails or returns a nonzero result.
     */
    @Override
    public void onRecordError(String sourcePath) {
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (isDenoiseCancelled) return;
            saveRecordInfo(recordId, sourcePath, recordTitle);
            DBAudioFileUtils.updataTitle(Long.valueOf(recordId), recordTitle);
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RecordUpdateEvent(recordId, timeUp));
            EventBus.getDefault().post(new PageEvent(1));
            LoginNavigator.onRecordSaved(RecordScenesActivity.this);
            updateUiForState(RecordState.STOPPED);
            finish();
        }
    }

    /**
     * The emitter carries two kinds of items: Double progress fractions and one Integer result,
     * where 0 means success. Example: a progress item of 0.25 shows 25.
     */
    private void onDenoiseResult(String outputPath, String sourcePath, Object dataObj) throws Exception {
        if (isFinishing()) return;
        if (dataObj instanceof Integer) {
            int res = (int) dataObj;
            if (res == 0) {
                onRecordFinished(outputPath);
            } else {
                onRecordError(sourcePath);
            }
        } else if (dataObj instanceof Double) {
            showProgress((int) ((double) dataObj * 100));
        }
    }


    private void onDenoiseError(String sourcePath, Throwable throwable) throws Exception {
        if (isFinishing()) return;
        onRecordError(sourcePath);
    }

    /**
     * Runs on the io scheduler and blocks until FFmpeg.execute returns; the media information is
     * read first so progress can be scaled against the total duration.
     */
    public static void denoiseAudio(String sourcePath, String outputPath,
                                    ObservableEmitter<Object> emitter) throws Exception {
        MediaInformation mediaInformation = FFmpeg.getMediaInformation(sourcePath);
        // The statistics callback set here is global to mobile-ffmpeg and is cleared when the
        // run ends. It reports progress as a Double on the same emitter that later carries the
        // result code.
        Config.enableStatisticsCallback(statistics -> {
            reportDenoiseProgress(mediaInformation, emitter, statistics);
        });
        String args = CommandBuilder.build(sourcePath, outputPath);
        int ret = FFmpeg.execute(args);
        Config.enableStatisticsCallback(null);
        // Success needs both exit code 0 and an existing output file; anything else emits -1, so
        // onRecordError saves the source instead.
        if (ret == 0 && FileUtils.exists(outputPath)) {
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * Example: a statistics time of 30000 against a duration of 120000 emits 0.25.
     */
    public static void reportDenoiseProgress(MediaInformation mediaInformation,
                                             ObservableEmitter<Object> emitter, Statistics statistics) {
        // 当前处理到的时间 / 音频总时长
        emitter.onNext((double) statistics.getTime() / mediaInformation.getDuration().longValue());
    }

    /**
     * Switches the recorder to the system-audio source before asking for capture consent;
     * onActivityResult matches request code 2000.
     */
    public final void startProjection() {
        recorder.setSource(RecordConfig.SOURCE_SYSTEM);
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, 2000);
    }

    /**
     * Runs its setup once per activity, guarded by initialized. It starts RecordTService with the
     * init_notification action, sets MP3 output, 16-bit PCM encoding and a 16000 Hz sample rate,
     * and then installs the listeners.
     */
    public final void initRecorder() {
        if (!initialized) {
            this.recorder = RecordManager.getInstance();
            RecordTService.init(this);
            Intent intent = new Intent(this, RecordTService.class);
            intent.putExtra("action", "init_notification");
            startService(intent);
            this.recorder.init(AppContext.getApplication(), true);
            this.recorder.changeFormat(RecordConfig.RecordFormat.MP3);
            this.recorder.changeRecordConfig(this.recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
            // 设置采样率
            this.recorder.changeRecordConfig(this.recorder.getRecordConfig().setSampleRate(16000));
            setupRecorderListeners();
            initialized = true;
        }
    }

    /**
     * Maps the recorder's states to recordStatus (RECORDING to 1, PAUSE to 2) and to the shared
     * UI; FINISH acts only while isScreenRecording is true.
     */
    public final void setupRecorderListeners() {
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case RECORDING:
                        recordStatus = 1;
                        updateUiForState(RecordState.RECORDING);
                        break;
                    case PAUSE:
                        recordStatus = 2;
                        updateUiForState(RecordState.PAUSED);
                        break;
                    case FINISH:
                        if (isScreenRecording) {
                            // A discarded take deletes its file and row and resets the UI without
                            // closing the screen.
                            if (discardRecording) {
                                discardRecording = false;
                                FileUtils.delete(savePath);
                                DBAudioFileUtils.delFileByRecordId(recordId);
                                updateUiForState(RecordState.STOPPED);
                                return;
                            }
                            // Saving clears PrefsWriter, where insertTempRecord stored the
                            // temporary row id and format, and stops the notification service
                            // before completing the row.
                            PrefsWriter.clear();
                            Intent intent = new Intent(RecordScenesActivity.this,
                                    RecordTService.class);
                            stopService(intent);
                            saveRecordInfo(recordId, savePath, recordTitle);
                            DBAudioFileUtils.updataTitle(Long.valueOf(recordId), recordTitle);
                            EventBus.getDefault().post(new RefreshEvent(true));
                            EventBus.getDefault().post(new RecordUpdateEvent(recordId, timeUp));
                            EventBus.getDefault().post(new PageEvent(1));
                            LoginNavigator.onRecordSaved(RecordScenesActivity.this);
                            updateUiForState(RecordState.STOPPED);
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        recorder.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                soundWaveView.setSoundSize(db);
            }
        });
        // 数据回调
        recorder.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
            }
        });
    }

    /**
     * Counts whole seconds on a Timer thread and posts the text update to the view. Example:
     * resuming after 2500 ms accumulated waits 500 ms for the first tick, so tickCount reaches 3
     * at 3000 ms of total time, then ticks every 1000 ms.
     */
    public final void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                elapsedMs = tickCount * 1000;
                durationText.post(new Runnable() {
                    @Override
                    public void run() {
                        durationText.setText(TimeUtils.formatTime((int) elapsedMs));
                    }
                });
                // At 264000 ticks the take is marked time-up and the recorder is stopped, which
                // sends it through the FINISH handler to be saved.
                if (tickCount >= 264000L) {
                    timeUp = true;
                    recorder.stop();
                }
            }
        };
        // 记录计时开始的瞬间
        timerStartMs = SystemClock.elapsedRealtime();
        // 每秒触发一次，起始延迟为已累计计时时长的余数，恢复时保持原有相位
        timer.schedule(timerTask,
                pausedDurationMs % 1000L,
                1000L);
    }

    /**
     * Example: a timer started at an elapsedRealtime of 10000 and paused at 12500 adds 2500 to
     * pausedDurationMs. Stop and onDestroy also call it, and resetRecordState then zeroes the
     * counters.
     */
    public final void pauseTimer() {
        // 累计本次计时时长
        long now = SystemClock.elapsedRealtime();
        pauseStartMs = now;
        pausedDurationMs += (now - timerStartMs);
        // 停掉正在跑的定时器（避免暂停期间继续回调）
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Inserts a complete row for an existing file in one step. Duration and size are read from the
     * file, marks are stored as JSON only when any exist, and recordId is pointed at the new row.
     */
    public final void insertRecord(String savePath) {
        AudioFileBean fileBean = new AudioFileBean();
        fileBean.setUserId(UserManager.getUserId());
        fileBean.setFolderId(UserManager.getFolderId());
        fileBean.setFolderName(UserManager.getFolderName());
        fileBean.setCreateTime(System.currentTimeMillis());
        fileBean.setModifiedTime(System.currentTimeMillis());
        fileBean.setTitle(recordTitle);
        fileBean.setFileSize(FileUtils.getFileLength(savePath));
        fileBean.setDuration(AudioUtils.getDuration(savePath));
        fileBean.setUploadCloudStatus(0);
        fileBean.setFileName(FileUtils.getFileName(savePath));
        fileBean.setFileLocalPath(savePath);
        fileBean.setUpdataStatus(0);
        fileBean.setFileType(1);
        fileBean.setContentText("");
        fileBean.setFileCloudUrl("");
        fileBean.setShowStatus(1);
        fileBean.setSwitchTextStatus(0);
        fileBean.setFileSource(1);
        if (markTimes.size() > 0) {
            fileBean.setAsrMakeTime(new Gson().toJson(markTimes));
        }
        recordId = DBAudioFileUtils.insertFile(fileBean);
    }

    // 开始录音时先插入一条记录，并保存临时记录的 id 与格式
    public final void insertTempRecord(long time, String title) {
        // The row gets a title, times, folder and user, with zero size and no path; saveRecordInfo
        // later fills in duration, size, path and marks by recordId.
        AudioFileBean fileBean = new AudioFileBean();
        fileBean.setTitle(title);
        fileBean.setModifiedTime(time);
        fileBean.setCreateTime(time);
        fileBean.setFolderId(UserManager.getFolderId());
        fileBean.setFolderName(UserManager.getFolderName());
        fileBean.setShowStatus(1);
        fileBean.setFileSize(0L);
        fileBean.setUploadCloudStatus(0);
        fileBean.setUserId(UserManager.getUserId());
        fileBean.setFileSource(1);
        recordId = DBAudioFileUtils.insertFile(fileBean);
        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", UserManager.getRecordFormat());
    }

    /**
     * Reuses one dialog instance but gives it a new DenoiseDialogListener for savePath on each
     * show. The dialog is not cancelable, so one of its two buttons must be used.
     */
    public final void showDenoiseDialogFor(String savePath) {
        if (denoiseDialog == null) {
            denoiseDialog = new ConfirmDialog2(this,
                    "降噪处理中",
                    "音频未完成降噪,是否直接保存",
                    "直接保存",
                    "继续降噪");
        }
        denoiseDialog.setCancelable(false);
        denoiseDialog.setOnDialogClickListener(new DenoiseDialogListener(this, savePath));
        denoiseDialog.show();
    }


    /**
     * Always replaces any existing progress dialog with a new one at 0. Cancelling it opens the
     * denoise confirmation for the same path instead of stopping the work.
     */
    public final void showDenoiseProgressFor(String savePath) {
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(RecordScenesActivity.this);
        }
        progressDialog.setProgress(0);
        progressDialog.setOnCancelListener(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                showDenoiseDialogFor(savePath);
            }
        });
        progressDialog.show();
    }


    /**
     * On the screen path, the file and row are deleted on a background executor. On the microphone
     * path, the deletion is left to the discard branch of onFinished.
     */
    public final void showDeleteDialog() {
        if (recordService == null) return;
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "确认删除录音？", null, "删除");
            deleteDialog.setStyle(1);
        }
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                discardRecording = true;
                if (isScreenRecording) {
                    recorder.stop();
                    BackgroundExecutor.run(this::deleteRecord);
                } else {
                    recordService.stop();
                }

            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }

            private void deleteRecord() {
                FileUtils.delete(savePath);
                DBAudioFileUtils.delFileByRecordId(recordId);
                PrefsWriter.clear();
                showToast(getString(R.string.toast_del));
            }
        });
        deleteDialog.show();
    }

    /**
     * Used by the delete button. Confirming marks the take as discarded and stops the active
     * recorder, whose finish handler then removes the file and row.
     */
    public final void showExitDialog() {
        if (recordService == null) return;
        if (exitDialog == null) {
            exitDialog = new ExitDialog(mActivity);
        }
        exitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                discardRecording = true;
                if (isScreenRecording) {
                    recorder.stop();
                } else {
                    recordService.stop();
                }
                exitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * Completes the row found by id with duration, file size, title, path and the marks as JSON;
     * an empty path leaves the row untouched and posts nothing.
     */
    public final void saveRecordInfo(long id, String savePath, String fileName) {
        if (TextUtils.isEmpty(savePath)) return;
        int seconds = AudioUtils.getDuration(savePath);
        long fileLength = FileUtils.getFileLength(savePath);
        DBAudioFileUtils.complementFileInfoByRecordId(id, seconds, fileName, fileLength, savePath,
                new Gson().toJson(markTimes));
        EventBus.getDefault().post(new RefreshEvent(true));
        EventBus.getDefault().post(new ListRefreshEvent());
    }

    /**
     * Gives a 10 ms buzz, using VibrationEffect on API 26 and later.
     */
    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect effect = VibrationEffect.createOneShot(10,
                        VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(10);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When capture consent is refused, the method returns here and recording does not start.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 2000 && data != null) {
            // 获取 MediaProjection
            MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);
            recorder.setMediaProjection(projection);
            playButton.performClick();
        }
    }


    /**
     * Releases what the screen holds: both subscriptions, the service binding if bindService
     * succeeded, the screen recorder if it was created, and the screen timer's counters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
        }
        disposables.dispose();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            isBound = false;
        }
        if (this.recorder != null) {
            this.recorder.release();
        }
        if (isScreenRecording) {
            pauseTimer();
            resetRecordState();

        }
    }

    @Override
    public void createPresenter() {
        if (presenter == null) {
            presenter = new RecordParamsPresenter();
        }
    }

    /**
     * Every path returns false. While recordingActive is true, the task is moved to the back
     * instead of the activity finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (recordingActive) {
                // === 录音中：退到后台
                moveTaskToBack(true);
                return false;
            } else {
                // === 未录音：正常退出
                finish();
                return false;
            }
        }
        return false;
    }

    // RxBus 传来默认场景参数时，刷新默认模式的参数显示
    private void recordScenesChanged(DefaultScenes values) throws Exception {
        // Ignored unless the last applied scene was the default one, stored as 1. The service
        // receives the scene parsed from the saved JSON, while the labels and the new recordScenes
        // take bit rate, sample rate and channel from the event values.
        if ((Integer) PreferenceUtils.get("last_record_scenes_id", -1) != 1) {
            return;
        }
        String simplingRateName = "";
        String record_scenes = (String) PreferenceUtils.get("record_scenes", "");
        if (TextUtils.isEmpty(record_scenes)) {
            return;
        }
        Scenes savedScenes = new Gson().fromJson(record_scenes, DefaultScenes.class);
        if (recordService != null) {
            recordService.setScenes(savedScenes);
        }
        switch (values.getBitRate()) {
            case 48:
                simplingRateName = "最低音质";
                break;
            case 96:
                simplingRateName = "低音质";
                break;
            case 192:
                simplingRateName = "中音质";
                break;
            case 256:
                simplingRateName = "高音质";
                break;
            case 320:
                simplingRateName = "最高音质";
                break;
        }
        // the default page's scene becomes the saved one (format and switches too), so going
        // back to that page keeps it
        recordScenes = sceneFactory.create(DefaultScenes.class);
        qualityText.setText(values.getBitRate() + " KB/S " + simplingRateName);
        recordScenes.setBitRate(values.getBitRate());
        samplingText.setText(values.getSampleRate() + "Hz");
        recordScenes.setSampleRate(values.getSampleRate());
        kbsText.setText(values.getBitRate() + " KB/S " + simplingRateName);
        khzText.setText(values.getSampleRate() + "Hz");
        recordScenes.setChannel(values.getChannel());
        if (values.getChannel() == 16) {
            channelText.setText("单声道");
        } else {
            channelText.setText("双声道");
        }
    }
}
