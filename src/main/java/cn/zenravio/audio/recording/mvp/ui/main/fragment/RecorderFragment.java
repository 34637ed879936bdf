/*
 * Runs the recording screen. Button clicks pass a 300 ms debounce and a privacy-consent check,
 * then go to the presenter or to local dialogs. Recording commands reach RecordService as intents
 * whose "record_cmdname" extra names the action. Numeric state codes arriving in
 * onRecordStateChanged switch the controls between idle, recording and paused layouts. Starting a
 * take inserts an audio-file row whose id is kept in recordId, with -1 meaning no row, and marks,
 * renames and delete or save commands all key off that id. Marks are held in a list that backs the
 * RecyclerView adapter, and each add, rename or delete is also written through DBMarkUtils.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.NavEditTextPopup;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.AudioView;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.adapter.RecordMarkAdapter;
import cn.zenravio.audio.recording.mvp.ui.my.activity.UserCenterActivity;
import cn.misatix.imagetotext.core.ui.record.activity.RecordSetActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.XEditText;

import app.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import contract.RecordContract;

import dialog.ConfirmDialog;
import dialog.PrivacyDialog;
import dialog.RenameDialog;

import player.AudioFocusUtils;

import event.PlayStatusEvent;
import event.RecordStateEvent;

import util.DateUtils;
import util.DurationUtils;
import util.StorageUtils;

import mvp.RecorderPresenter;

import user.UserManager;

import prefs.PreferenceUtils;
import prefs.PrefsWriter;

/**
 * 录音界面
 */
public class RecorderFragment extends BaseFragment<RecorderPresenter> implements RecordContract.RecordView {

    @BindView(R.id.iv_top_edit)
    public ImageView ivTopEdit;
    @BindView(R.id.tv_file_name)
    public TextView tvFileName;
    @BindView(R.id.v_top_line)
    public View vTopLine;
    @BindView(R.id.ll_navigation_bar)
    public LinearLayout llNavigationBar;
    @BindView(R.id.iv_mark)
    public ImageView ivMark;
    @BindView(R.id.iv_stop)
    public ImageView ivStop;
    @BindView(R.id.iv_play_pause)
    public ImageView ivPlayPause;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    @BindView(R.id.iv_del)
    public ImageView ivDel;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.audioView)
    public AudioView audioView;
    @BindView(R.id.recyclerViewMark)
    public RecyclerView recyclerViewMark;
    /**
     * Set in onViewCreated from getActivity(). It is the context for the mark list, the mark
     * dialogs and the permission dialog, and is what getHostFragmentManager returns.
     */
    public BaseActivity host;

    /**
     * Created lazily on the first name edit and reused afterwards; its right-button listener is
     * reattached on every show.
     */
    public NavEditTextPopup editNamePopup;

    /**
     * Backing list for markAdapter. addMark appends to it, the rename and delete dialogs edit it
     * in place, and resetRecordState swaps in a new empty list and hands that to the adapter.
     */
    public List<MarkBean> marks = new ArrayList<>(); //标记
    public RecordMarkAdapter markAdapter;

    /**
     * Initial display name; startRecord overwrites it with a name built from the creation time,
     * and saveRecordName overwrites it with user input.
     */
    public String recordName = "录音-"+ DateUtils.formatDate(System.currentTimeMillis());   //录音名称
    /**
     * Database id of the current take's audio-file row; -1 means no row exists, and guards test
     * recordId < 0 to skip marks, renames and delete commands.
     */
    public long recordId = -1;

    /**
     * Set true by showRecordingUi and false by showPausedUi and showIdleUi; isRecording does not
     * read it.
     */
    public boolean recording = false;  //是否正在录音
    /**
     * True when no take is in progress; only showRecordingUi clears it, so a paused take stays
     * non-idle.
     */
    public boolean idle = true;
    /**
     * Lifecycle flag, not the recording pause: true after onPause or onStop, false after onResume,
     * used to drop waveform frames while the screen is not in front.
     */
    public boolean paused = false;
    /**
     * Last value from onTimeUpdate; save and stop require at least 1, and addMark multiplies it by
     * 1000 for the mark time.
     */
    public int elapsedSeconds = 0;

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    /**
     * Dialogs are created on first use and kept; each show attaches a fresh listener so the
     * callbacks capture the current position or name.
     */
    public ConfirmDialog deleteRecordDialog; //删除录音弹框
    public ConfirmDialog deleteMarkDialog; //删除标记确认框
    public RenameDialog renameMarkDialog; // 重命名确认框
    /**
     * Kept so the previous watcher can be removed before the rename dialog is reused; without that
     * each show would stack another watcher on the same edit text.
     */
    private TextWatcher renameMarkWatcher;
    public ConfirmDialog permissionDialog; // 赋予权限
    public PrivacyDialog privacyDialog;

    /**
     * Dispatches taps on a mark row's child views. The position is handed to the dialogs, which
     * index marks with it when confirmed, and the current name seeds the rename dialog.
     */
    private void onMarkChildClick(BaseQuickAdapter adapter, View view, int position) {
        final MarkBean markInfo = markAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_del:
                showDeleteMarkDialog(position);
                break;
            case R.id.iv_edit:
                showRenameMarkDialog(position, markInfo.getMarkName());
                break;
        }
    }

    /**
     * An empty name shows a toast and leaves the popup open. With no file row (recordId < 0) it
     * returns without dismissing or saving. Otherwise the field, the title view and the database
     * title are all updated.
     */
    private void saveRecordName() {
        String name = editNamePopup.getInputText();
        if (TextUtils.isEmpty(name)) {
            showToastAsyncOnUi("录音名字不能为空");
            return;
        }
        if (recordId < 0) {
            return;
        }
        editNamePopup.dismiss();
        recordName = name;
        tvFileName.setText(recordName);
        DBAudioFileUtils.updataTitle(recordId, recordName);
    }

    @Override
    public void stopRecordService() {
        // Stops the service outright, then clears the id, timer, marks and take buttons through
        // resetRecordState.
        Intent intent = new Intent(getActivity(), RecordService.class);
        getActivity().stopService(intent);
        resetRecordState();
    }

    @Override
    public void togglePlayPause() {
        // API 26 and later use startForegroundService, earlier versions startService; the same
        // branch appears wherever this fragment sends a command to RecordService.
        Intent intent = new Intent(getActivity(), RecordService.class);
        intent.putExtra("net_activity", "RecordActivity");
        intent.putExtra("record_cmdname", "record_play_or_pasue");
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        host = (BaseActivity) getActivity();
        audioView.reset();
        audioView.setStyle(AudioView.ShowStyle.STYLE_HOLLOW_LUMP, AudioView.ShowStyle.STYLE_HOLLOW_LUMP);

        // Must run here, before any mark is added or the state reset, because markAdapter is
        // created inside it and addMark and resetRecordState dereference it.
        initRecyclerView();
    }

    public boolean isRecording() {
        // 是否正在录音: a paused take is not idle either, so back keeps it as while recording
        return !idle;
    }

    /**
     * Only writes the field; no view or service change follows from it.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    @Override
    public void onTimeUpdate(int seconds) {
        // Stored because the save/stop threshold and addMark both read the last reported second
        // count.
        elapsedSeconds = seconds;
        tvTime.setText(DurationUtils.formatDuration(seconds));
    }

    @Override
    public void onWaveData(byte[] data) {
        //音频图形处理
        if (!paused) {
            // Frames arriving while paused is true are discarded, not queued, so drawing resumes
            // with the first frame after onResume.
            audioView.setWaveData(data);
        }
    }

    @Override
    public void stopAndSaveRecord(View view) {
        // Both buttons send the same stop-and-save command carrying recordId and differ only in
        // toast text. A take under one full second (elapsedSeconds 0) is refused with a toast and
        // nothing is sent; any other view id does nothing.
        int id = view.getId();
        if (id == R.id.iv_save) {
            if (elapsedSeconds < 1) {
                showToastAsyncOnUi("录音时间太短！");
                return;
            }
            Intent intent = new Intent(getActivity(), RecordService.class);
            intent.putExtra("net_activity", "RecordActivity");
            intent.putExtra("record_cmdname", "record_stopandsave");
            intent.putExtra("save_recordid", recordId);
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().startForegroundService(intent);
            } else {
                getActivity().startService(intent);
            }
        } else if (id == R.id.iv_stop) {
            if (elapsedSeconds < 1) {
                showToastAsyncOnUi("录音时间太短");
                return;
            }
            Intent intent = new Intent(getActivity(), RecordService.class);
            intent.putExtra("net_activity", "RecordActivity");
            intent.putExtra("record_cmdname", "record_stopandsave");
            intent.putExtra("save_recordid", recordId);
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().startForegroundService(intent);
            } else {
                getActivity().startService(intent);
            }
        }
    }

    @Override
    public void onRecordStateChanged(int recordState) {
        // Maps service state codes to UI: 1 creates the file row and shows the recording layout, 2
        // the paused layout, 3 the recording layout again, 4 goes idle behind a progress dialog, 5
        // goes idle and drops recordId, 6 drops recordId and logs a save event; other codes are
        // ignored.
        switch (recordState) {
            case 1:                          //录制中
                startRecord();
                showRecordingUi();
                break;
            case 2:                           //暂停中
                showPausedUi();
                break;
            case 3:                          //继续
                showRecordingUi();
                break;
            case 4:
                idle = true;
                showIdleUi();
                // In this class only code 6 dismisses this progress dialog, so it stays up until
                // that code arrives.
                showProgressDialog();
                break;
            case 5:                 //停止当前录制并取消本次录制
                idle = true;
                showIdleUi();
                // With recordId cleared, mark taps and delete confirmations become no-ops until a
                // new take creates a row.
                recordId = -1;
                break;
            case 6:                   //停止当前录制并保存本次录制
                dismissProgressDialog();
                recordId = -1;
                MobclickAgent.onEvent(getActivity(), "record_save");
                break;

        }
    }

    @Override
    public void onRecordReset() {
        // Only the layout is reset; recordId, timer and marks keep their values, unlike
        // resetRecordState.
        showIdleUi();
    }

    @Override
    public void onRecordError(int errCode) {
    }

    @Override
    public void onRecordCleared() {
    }

    /**
     * Time of the last accepted click, for the 300 ms debounce.
     */
    public long lastClickTime = 0;
    @OnClick({R.id.iv_set, R.id.tv_file_name,R.id.iv_top_edit, R.id.iv_mark,  R.id.iv_stop, R.id.iv_save, R.id.iv_del, R.id.iv_play_pause, R.id.iv_my})
    public void onViewClicked(View view) {
        // The debounce runs first, and lastClickTime is updated only after the privacy check
        // passes, so clicks blocked by the privacy dialog don't restart the window. Example:
        // accepted at t=1000, a click at 1200 is dropped, one at 1350 is handled.
        if (System.currentTimeMillis() - lastClickTime < 300) return;
        if (!(boolean) PreferenceUtils.get("is_agree_privacy", false)) {
            showPrivacyDialog();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.tv_file_name:
            case R.id.iv_top_edit:                      //编辑文件名
                showEditNamePopup(recordName);
                break;
            case R.id.iv_mark:                          //添加书签
                // A mark needs a file row to reference, so taps before the first recording state
                // are ignored.
                if (recordId < 0) {
                    return;
                }
                addMark();
                break;
            case R.id.iv_stop:                          //停止录音
            case R.id.iv_save:                          //保存录音
                // The clicked view is passed on; stopAndSaveRecord in this class branches on the
                // same id.
                presenter.stopOrSaveRecord(view);
                break;
            case R.id.iv_del:                           //重录（删除录音）
                showDeleteRecordDialog();
                break;
            case R.id.iv_my:
                startActivity(UserCenterActivity.class);
                break;
            case R.id.iv_set:
                startActivity(RecordSetActivity.class);
                break;
            case R.id.iv_play_pause:
                presenter.startOrPauseRecord();                                //开始录制或暂停录制
                break;
        }
    }

    public final void initRecyclerView() {
        // The adapter is built over the marks list itself, so replaceData(marks) after in-place
        // edits refreshes from that same list.
        recyclerViewMark.setLayoutManager(new LinearLayoutManager(host));
        markAdapter = new RecordMarkAdapter(R.layout.item_record_marklist, marks);
        recyclerViewMark.setAdapter(markAdapter);
        markAdapter.setOnItemChildClickListener((adapter, view, position) -> onMarkChildClick(adapter, view, position));
    }

    public final void resetRecordState() {
        // Clears every per-take value and hides the take controls, then posts
        // RecordStateEvent(false). Because marks becomes a new list, it is passed to the adapter
        // so both keep pointing at the same list.
        recordId = -1;
        elapsedSeconds = 0;
        tvTime.setText("00:00:00");
        marks = new ArrayList<>();
        markAdapter.replaceData(marks);

        ivSave.setVisibility(View.GONE);
        ivMark.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        recyclerViewMark.setVisibility(View.INVISIBLE);

        audioView.reset();

        EventBus.getDefault().post(new RecordStateEvent(false));
    }

    public final void showDeleteRecordDialog() {
        if (deleteRecordDialog == null) {
            deleteRecordDialog = new ConfirmDialog(getActivity(), "确认删除录音？", null, "删除");
            deleteRecordDialog.setMode(1);
        }
        deleteRecordDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Dismissed before the id check, so with no file row confirming just closes the
                // dialog; otherwise the service is told to stop and cancel the take with this
                // recordId.
                deleteRecordDialog.dismiss();
                if (recordId < 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), RecordService.class);
                intent.putExtra("net_activity", "RecordActivity");
                intent.putExtra("record_cmdname", "record_stopandcansel");
                intent.putExtra("save_recordid", recordId);
                if (Build.VERSION.SDK_INT >= 26) {
                    getActivity().startForegroundService(intent);
                } else {
                    getActivity().startService(intent);
                }
            }

            @Override
            public void onCancel() {
                deleteRecordDialog.dismiss();
            }
        });
        deleteRecordDialog.show();
    }

    public final void showIdleUi() {
        // Returns to the pre-recording layout with only play/pause and settings usable; idle is
        // set so isRecording reports false.
        recording = false;
        idle = true;
        ivPlayPause.setImageResource(R.mipmap.record_button_suspend_dt);
        llNavigationBar.setVisibility(View.INVISIBLE);
        tvFileName.setText("");
        ivMark.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        ivSave.setVisibility(View.GONE);
        ivSet.setVisibility(View.VISIBLE);
        audioView.reset();
    }

    public final void startRecord() {
        // All of this, including creating the file row, runs only on API 18 and later; on older
        // versions the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long availableSize = StorageUtils.getAvailableSize();  //内存剩余空间   bytes

            // Under 500 MiB (524288000 bytes) free, a maximum is sent scaled from free bytes: 300
            // MiB (314572800) / 157286400 = 2, times 3600 gives 7200. The division is done in
            // float and the long cast truncates.
            if (availableSize < 500 * 1024 * 1024) {
                showToastAsyncOnUi("您的内存空间不多，录制过程中如内存不足将会自动保存！");
                //按剩余空间估算可录制的最长秒数
                Intent intent = new Intent(getActivity(), RecordService.class);
                intent.putExtra("net_activity", "RecordActivity");
                intent.putExtra("record_cmdname", "cmdname_set_record_maxtime");
                intent.putExtra("record_maxtime", (long) (availableSize / 1.572864E8F * 3600));
                if (Build.VERSION.SDK_INT >= 26) {
                    getActivity().startForegroundService(intent);
                } else {
                    getActivity().startService(intent);
                }
            }

            // One timestamp feeds both the name and the row's create and modified times.
            long createTime = System.currentTimeMillis();
            recordName = "录音-"+DateUtils.formatFileName(createTime);
            // createAudioFile inserts only when recordId < 0, so a take that already has a row
            // keeps it.
            createAudioFile(createTime, recordName);
            tvFileName.setText(recordName);
        }
    }

    public final void createAudioFile(long createTime, String fileName) {
        // Builds the row with zero size, an empty cloud URL and zero status flags, owned by the
        // current user and folder from UserManager.
        AudioFileBean audioFile = new AudioFileBean();
        audioFile.setTitle(fileName);
        audioFile.setFolderId(UserManager.getFolderId());
        audioFile.setFolderName(UserManager.getFolderName());
        audioFile.setModifiedTime(createTime);
        audioFile.setCreateTime(createTime);
        audioFile.setFileSize(0l);

        audioFile.setShowStatus(1);
        audioFile.setUpdataStatus(0);
        audioFile.setSwitchTextStatus(0);
        audioFile.setFileCloudUrl("");
        audioFile.setUploadCloudStatus(0);
        audioFile.setUserId(UserManager.getUserId());

        // At most one insert per take; the new id and the current record format are also stored in
        // preferences under tmp_record_id and tmp_record_format.
        if (recordId < 0) {
            recordId = DBAudioFileUtils.insertFile(audioFile);
            PrefsWriter.put("tmp_record_id", recordId);
            PrefsWriter.put("tmp_record_format", UserManager.getRecordFormat());
        }
    }

    public final void showRecordingUi() {
        // Used for both start (code 1) and resume (code 3), so the events and the audio-focus
        // request are repeated on every resume.
        recording = true;
        idle = false;
        ivPlayPause.setImageResource(R.mipmap.record_button_being_dt);
        llNavigationBar.setVisibility(View.VISIBLE);
        ivMark.setVisibility(View.VISIBLE);
        ivStop.setVisibility(View.VISIBLE);
        ivDel.setVisibility(View.GONE);
        ivSave.setVisibility(View.GONE);
        ivSet.setVisibility(View.INVISIBLE);

        recyclerViewMark.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new RecordStateEvent(true));
        EventBus.getDefault().post(new PlayStatusEvent(1));

        AudioFocusUtils.requestFocus();
    }

    public final void showPausedUi() {
        // idle stays false, so a paused take still counts as recording; delete and save take the
        // place of mark and stop.
        recording = false;
        ivPlayPause.setImageResource(R.mipmap.record_button_suspend_dt);
        ivMark.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.VISIBLE);
        ivSave.setVisibility(View.VISIBLE);
    }

    public final void showEditNamePopup(String recordName) {
        if (editNamePopup == null) {
            editNamePopup = new NavEditTextPopup(getActivity());
            editNamePopup.setPopupGravity(Gravity.BOTTOM); //方向
        }
        editNamePopup.setInputText(recordName);
        // saveRecordName reads the popup's current text when tapped, not the name passed in here.
        editNamePopup.setOnRightClickListener(() -> saveRecordName());

        editNamePopup.show(vTopLine);
    }

    public final void addMark() {
        // Mark time is in milliseconds but whole seconds only: at elapsedSeconds 75 the node is
        // 75000. List, database and adapter are updated in that order, then the list scrolls to
        // the new last row.
        int timeNode = elapsedSeconds * 1000;
        String markName = DurationUtils.formatMarkTime(timeNode);

        MarkBean markInfo = new MarkBean();
        markInfo.setCreateTime(System.currentTimeMillis());
        markInfo.setRecordId(recordId);
        markInfo.setUserId(UserManager.getUserId());
        markInfo.setTimeNodes(timeNode);
        markInfo.setMarkName(markName);
        marks.add(markInfo);
        DBMarkUtils.insert(markInfo);
        markAdapter.replaceData(marks);
        recyclerViewMark.scrollToPosition(marks.size() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main_recorder;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        // A presenter already set is kept rather than replaced.
        if (presenter == null) {
            presenter = new RecorderPresenter();
        }
    }

    @Override
    public void onStop() {
        // Marks the screen as not in front so waveform frames are ignored while stopped.
        paused = true;
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only recordId is saved; timer, marks and name are not, so after recreation only the id
        // comes back.
        outState.putLong("recordId", recordId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key falls back to -1, meaning no file row.
            recordId = savedInstanceState.getLong("recordId", -1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view begun in onResume and stops wave drawing.
        MobclickAgent.onPageEnd(getClass().getName());
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page view and re-enables wave drawing.
        MobclickAgent.onPageStart(getClass().getName());
        paused = false;
    }

    // 重命名
    public final void showRenameMarkDialog(final int position, String name) {
        if (renameMarkDialog == null) {
            renameMarkDialog = new RenameDialog(host, "重命名标记", null, null);
        }

        final XEditText editText = renameMarkDialog.getEditText();
        editText.setHint(getResources().getString(R.string.edit_hit_def));
        // Removing the old watcher before setText keeps it from acting on the pre-filled name and
        // keeps exactly one watcher attached.
        if (renameMarkWatcher != null) {
            editText.removeTextChangedListener(renameMarkWatcher);
        }
        editText.setText(name);
        renameMarkWatcher = new TextWatcher() {//限制添加,
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every comma is removed, and the cursor moves to the new end.
                if (s.toString().contains(",")) {
                    String text = s.toString().replace(",", "");
                    // setText re-enters onTextChanged, but the new text has no comma, so the
                    // recursion ends after one pass.
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(renameMarkWatcher);
        final String oldName = name;
        renameMarkDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                // The input is trimmed. Empty keeps the dialog open with a toast; an unchanged
                // name closes it with the success toast but writes nothing; a name already used by
                // any mark keeps it open. Only then are the database, the list entry and the
                // adapter updated.
                String keyword = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToastAsyncOnUi(getResources().getString(R.string.toast_edit_empty));
                    return;
                }
                if (keyword.equals(oldName)) {
                    renameMarkDialog.dismiss();
                    showToastAsyncOnUi(getResources().getString(R.string.toast_updata));
                    return;
                }
                for (int i = 0; i < marks.size(); i++) {
                    if (marks.get(i).getMarkName().equals(keyword)) {
                        showToastAsyncOnUi(getResources().getString(R.string.toast_filename_repetition));
                        return;
                    }
                }
                renameMarkDialog.dismiss();
                DBMarkUtils.updataMarkNameByMarkId(marks.get(position).getMarkId(), keyword);
                marks.get(position).setMarkName(keyword);
                markAdapter.replaceData(marks);
                showToastAsyncOnUi(getResources().getString(R.string.toast_updata));
            }

            @Override
            public void onCancel() {
                renameMarkDialog.dismiss();
            }
        });
        renameMarkDialog.show();
    }

    /**
     * 删除标记
     *
     * @param position 位置
     */
    public final void showDeleteMarkDialog(final int position) {
        if (deleteMarkDialog == null) {
            deleteMarkDialog = new ConfirmDialog(host, "确认删除当前标记？", null, "删除");
            deleteMarkDialog.setMode(1);
        }
        deleteMarkDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteMarkDialog.dismiss();
                // position was captured when the dialog opened; the row is deleted by mark id,
                // then removed from the list at that index, and the adapter is refreshed.
                DBMarkUtils.delMarkById(marks.get(position).getMarkId());
                marks.remove(position);
                markAdapter.replaceData(marks);
                showToastAsyncOnUi(getResources().getString(R.string.toast_del));
            }

            @Override
            public void onCancel() {
                deleteMarkDialog.dismiss();
            }
        });
        deleteMarkDialog.show();
    }

    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog((BaseActivity) getActivity());
            privacyDialog.setOutsideDismiss(false); //屏蔽shadowbg点击
        }
        // Agree stores true so later clicks pass onViewClicked's check; disagree stores false;
        // browse-only leaves the preference unchanged, so the next click shows this dialog again.
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", true);
                privacyDialog.dismiss();
            }

            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", false);
            }

            @Override
            public void onBrowseOnly() {
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }

    @Override
    public void onPermissionDenied() {
        // 未允许录音权限
        showPermissionDialog();
    }

    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(host, getString(R.string.permission_record), "取消", "好的");
        }
        permissionDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                permissionDialog.dismiss();

                // Confirming retries start/pause through the presenter; cancel only closes the
                // dialog.
                presenter.startOrPauseRecord();
            }

            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    @Override
    public FragmentActivity getHostFragmentManager() {
        // Returns the activity captured in onViewCreated, so it is null before that runs.
        return host;
    }

}
