package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import c8.HintDialog;
import c8.WordPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportHitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleClickPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.AppConstants;
import com.umeng.analytics.MobclickAgent;
import d8.SpeedOption;
import g6.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;
import k5.ActivitySwitchTextDetailBinding;
import ka.TaskCanceler;
import l6.SpUtils;
import t3.BaseActivity;
import t5.ConfirmDialog2;
import w3.AnalyticsParams;
import x4.AiTaskCallback;
import z7.AppResources;

public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public MediaPlayer mediaPlayer;

    public LinearLayout txtContainer;
    public LinearLayout wordContainer;
    public LinearLayout pdfContainer;
    public OrderRealTimeTextNewBean.Setting setting;
    public int retryCount = 0;

    public List<OrderRealTimeTextNewBean.Text> textList=new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList=new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList=new ArrayList<>();
    public int selectedSpeed = 2;
    public AudioImportHitPop importHitPop;
    public String onOff="off";
    public int pendingAction;
    public DoubleClickPop clickPop;
    public boolean editMode;

    public ConfirmDialog2 busyDialog;
    public Audio2TxtSubmitPop submitPop;
    public WordPresenter fileManager;
    public RealTimeAdapter adapter;
    public DoubleSpeedPop speedPop;
    public AudioFileBean audioFile;
    public HintDialog infoDialog;
    public RecyclerView recyclerView;
    public ImageView playButton;
    public int currentPosition;
    public ExportAuidoPopup exportPopup;
    public EditText searchInput;
    public TextView labelView;
    public TextView contentView;

    @Override
    public void onDestroy() {
        releasePlayer();
        cancelSubscription();
        releaseTimers();
        super.onDestroy();
        // The stored "gjzx_ly" value is cleared on both pause and destroy.
        SpUtils.putString("gjzx_ly", "");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely here, either by the unsaved-changes dialog in edit mode or by
        // finish(). super.onKeyDown is never called.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(editMode){
                showUnsavedDialog();
            }else{
                finish();
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses playback and resets the play icon, so the icon matches the
        // player state on return.
        super.onPause();
        SpUtils.putString("gjzx_ly", "");
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                playButton.setImageResource(AppResources.IconRes.ic_rt_play_zld);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadLanguageList();
    }

    public final int findNextMatch(int current) {
        int count = textList.size();
        if (count == 0) return -1;
        String keyword = getSearchText();
        // The search wraps around. It checks the items after current, then from 0 up to but not
        // including current, so current itself never counts as a match. It returns -1 for an empty
        // list or no other match. An empty keyword matches every item.
        for (int i = current + 1; i < count; i++) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        for (int i = 0; i < current; i++) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        return -1;
    }

    public final int findPreviousMatch(int current) {
        int count = textList.size();
        if (count == 0) return -1;
        String keyword = getSearchText();
        // The search checks from current-1 down to 0, then wraps from the end down to current,
        // which is tested last. For example, with count 5 and current 2, the order is 1, 0, 4, 3,
        // 2.
        for (int i = current - 1; i >= 0; i--) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        for (int i = count - 1; i >= current; i--) {
            if (textList.get(i).getSentences().contains(keyword)) return i;
        }
        return -1;
    }

    public int getVisibleHeight(RelativeLayout layout) {
        int height = layout.getHeight();
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The layout height is clipped at the bottom of the display. Example: height 2000, top at
        // y=600 and display height 2340 give min(2000, 1740) = 1740.
        return Math.min(height, point.y - location[1]);
    }

    public int getVisibleOverlapHeight(RelativeLayout parent, RecyclerView child) {
        Rect parentRect = new Rect();
        parent.getHitRect(parentRect);
        Rect childRect = new Rect();
        child.getGlobalVisibleRect(childRect);
        // The child's visible rect is clamped to the parent's top and bottom, so the result is the
        // height of their vertical overlap.
        if (childRect.top < parentRect.top) {
            childRect.top = parentRect.top;
        }
        if (childRect.bottom > parentRect.bottom) {
            childRect.bottom = parentRect.bottom;
        }
        return childRect.height();
    }

    public final int getLineBottom(TextView view, int offset) {
        // The view must already be laid out, since getLayout() is used directly. The result is the
        // bottom of the line holding offset, in the layout's own pixels.
        Layout layout = view.getLayout();
        Rect rect = new Rect();
        layout.getLineBounds(layout.getLineForOffset(offset), rect);
        int bottom = rect.bottom;
        layout.getPrimaryHorizontal(offset);
        layout.getSecondaryHorizontal(offset);
        new StringBuilder().append("yAxisBottom:").append(offset).append("===").append(bottom);
        return bottom;
    }

    // Retries while the item view is not bound yet; the retry result is not returned.
    public final EditText findEditTextAtPosition() {
        EditText editText = (EditText) adapter.getViewByPosition(currentPosition, AppResources.IdRes.et_result);
        if (editText == null) {
            retryCount++;
            // retryCount is reset only on a hit. After 50 misses in a row, each later call tries
            // once and stops, until a view is found.
            if (retryCount < 50) {
                findEditTextAtPosition();
            }
            return null;
        } else {
            retryCount = 0;
            return editText;
        }
    }

    // Rebuilds the details so that the part between start and end of the text is left out.
    public final List<OrderRealTimeTextNewBean.Text.Detail> sliceDetails(int start, int end,
                                                                    List<OrderRealTimeTextNewBean.Text.Detail> list, String content1) {
        new StringBuilder().append("start=").append(start).append(",,,end=").append(end).append(",,,list.size").append(list.size());
        try {
            List<OrderRealTimeTextNewBean.Text.Detail> detailList = new ArrayList<>();
            int pos = 0;
            for (int i = 0; i < list.size(); i++) {
                OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                detail.setStartTime(list.get(i).getStartTime());
                detail.setEndTime(list.get(i).getEndTime());
                int endIdx = pos + list.get(i).getSentences().length();
                new StringBuilder().append("index=").append(pos).append(",,,end_index=").append(endIdx);
                if (pos < start || endIdx > end) {
                    if (pos >= start && pos < end && endIdx >= end) {
                        detail.setSentences(content1.substring(end, endIdx));
                        detailList.add(detail);
                    } else if (pos < start && endIdx >= start && endIdx < end) {
                        detail.setSentences(content1.substring(pos, start));
                        detailList.add(detail);
                    } else if (pos < start && endIdx >= end) {
                        String before = content1.substring(pos, start);
                        String after = content1.substring(end, endIdx);
                        detail.setSentences(before + after);
                        detailList.add(detail);
                    } else if (pos <= start && endIdx <= end && endIdx >= start) {
                        detail.setSentences(content1.substring(pos, start));
                        detailList.add(detail);
                    } else {
                        detail.setSentences(list.get(i).getSentences());
                        detailList.add(detail);
                    }
                }
                pos += list.get(i).getSentences().length();
            }
            return detailList;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
        return null;
    }

    public final List<Integer> findAllIndexes(String text, String keyword) {
        List<Integer> indexes = new ArrayList<>();
        // The search resumes one past each hit, so overlapping matches are counted. For example,
        // "aaa" with "aa" gives [0, 1].
        for (int index = text.indexOf(keyword); index >= 0; index++, index = text.indexOf(keyword, index)) {
            indexes.add(Integer.valueOf(index));
        }
        return indexes;
    }

    public int getMaxSpeakerId() {
        // Returns -1 when there are no roles. Otherwise it returns the largest speaker id.
        if (roleList != null && roleList.size() > 0) {
            int maxId = Integer.MIN_VALUE;
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).getSpeakerId() > maxId) {
                    maxId = roleList.get(i).getSpeakerId();
                }
            }
            return maxId;
        }
        return -1;
    }

    public final void startTranscribe(int type) {
        // The checks run in order and each one returns before the submit popup is touched: file
        // present, non-zero duration, duration limit (offer split), then size limit (offer
        // compress).
        if(!com.blankj.utilcode.util.b0.h0(audioFile.getFileLocalPath())){
            //文件不存在
            showToast(this.getResources().getString(AppResources.StringRes.toast_file_exist));
            return;
        }
        if (audioFile.getDuration() == 0){
            showToast("音频文件异常");
            return;
        }

        new StringBuilder().append("audioFileBean.getDuration():").append(audioFile.getDuration());
        int maxtime = AudioFormatConfig.getMaxDuration();
        new StringBuilder().append("maxtime:").append(maxtime);
        if (audioFile.getDuration() > maxtime) {
            showSplitDialog();
            return;
        }
        new StringBuilder().append("audioFileBean.getFileSize():").append(audioFile.getFileSize());
        int maxsize = AudioFormatConfig.getMaxFileSizeMb();
        new StringBuilder().append("maxsize:").append(maxsize);
        // The limit is converted from MB to bytes. For example, 100 becomes 104,857,600.
        if (audioFile.getFileSize() > maxsize * 1024 * 1024) {
            showCompressDialog(audioFile.getFileLocalPath(), audioFile.getTitle());
            return;
        }
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(this, 1);
        }

        // Type 1 always submits as transfer type 1. Other types use type 2 only while onOff is
        // "on".
        if(type == 1){
            submitPop.setTransferType(1);
        }else{
            if(onOff.equals("on")){
                submitPop.setTransferType(2);
            }else{
                submitPop.setTransferType(1);
            }
        }



        if (audioFile != null) {
            submitPop.setAudioFile(audioFile);
        } else {
            showToast("没有找到文件");
        }
        submitPop.Q1();
        showLangSelectPop(type);

    }

    public final String getSearchText() {
        // The keyword is trimmed, so surrounding spaces never take part in matching.
        return searchInput.getText().toString().trim();
    }

    public final void showFileDetail() {
        if (fileManager == null) {
            fileManager = new WordPresenter(this);
        }
        fileManager.setAudioFile(audioFile);
        fileManager.show();
    }

    public final void positionFloatingLayout() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // This runs in post() so the layouts have been measured. The top margin depends on
                // how far the list reaches past half the visible height. Example: with visible
                // 1600, half is 800. viewTop 900 is within 200 px, giving 900/1.3 = 692. viewTop
                // 1100 gives 1100/1.7 = 647. viewTop 600 gives 600 minus 30dp.
                int visibleHeight = getVisibleHeight(getRootLayout(SwitchTextDetailV3Activity.this));
                new StringBuilder().append(visibleHeight).append("");
                int viewTop = getVisibleOverlapHeight(getRootLayout(SwitchTextDetailV3Activity.this), getRecyclerView(SwitchTextDetailV3Activity.this));
                new StringBuilder().append(viewTop).append("");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getFloatingLayout(SwitchTextDetailV3Activity.this).getLayoutParams();
                int half = visibleHeight / 2;
                if (viewTop > half) {
                    if (viewTop - half < 200) {
                        params.setMargins(0, new Double(viewTop / 1.3).intValue(), 0, 0);
                        getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                    } else {
                        params.setMargins(0, new Double(viewTop / 1.7).intValue(), 0, 0);
                        getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                    }
                } else {
                    params.setMargins(0, viewTop - dipToPx(SwitchTextDetailV3Activity.this, 30f), 0, 0);
                    getFloatingLayout(SwitchTextDetailV3Activity.this).setLayoutParams(params);
                }
                setPositioned(SwitchTextDetailV3Activity.this, true);
                getEditButton(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
                getTipView(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
            }
        });
    }

    public final void clickPendingTab() {
        if (pendingAction == 1) {
            // The tab is clicked one second later, and pendingAction is cleared only then. A
            // repeat call within that second schedules a second click. Codes: 1 is txt, 2 is word,
            // 3 is pdf.
            txtContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTxtTab(SwitchTextDetailV3Activity.this).performClick();
                    setPendingAction(SwitchTextDetailV3Activity.this, 0);
                }
            }, 1000);
        }
        if (pendingAction == 2) {
            wordContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWordTab(SwitchTextDetailV3Activity.this).performClick();
                    setPendingAction(SwitchTextDetailV3Activity.this, 0);
                }
            }, 1000);
        }
        if (pendingAction == 3) {
            pdfContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPdfTab(SwitchTextDetailV3Activity.this).performClick();
                    setPendingAction(SwitchTextDetailV3Activity.this, 0);
                }
            }, 1000);
        }
    }

    public final void showExportPopup(AudioFileBean bean) {
        if (exportPopup == null) {
            exportPopup = new ExportAuidoPopup(this,bean, AppConstants.EXPORT_AUDIO_DIR);
            exportPopup.D1(Gravity.BOTTOM);
        }else{
            exportPopup.setAudioFile(bean);
        }

        exportPopup.Q1();
    }

    public final void showInfoDialog(String title, String content, String buttonText) {
        if (infoDialog == null) {
            infoDialog = new HintDialog(this);
        }

        infoDialog.setCancelable(true);
        infoDialog.setTitle(title);
        infoDialog.setContent(content);
        infoDialog.setConfirmText(buttonText);
        infoDialog.setListener(new HintDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onClick(View view) {
            }
        });
        infoDialog.show();
    }

    public final void showImportHitPop(String exportType, String pdfOption) {
        if (importHitPop == null) {
            importHitPop = new AudioImportHitPop(this);
        }

        importHitPop.setMarks(markList);
        importHitPop.setData(setting, textList, contentView.getText().toString());
        importHitPop.setOnClickListener(new AudioImportHitPop.HitListener() {
            @Override
            public void onNameClick(TextView view) {
                showEditDialog(SwitchTextDetailV3Activity.this,"文件名称", view.getText().toString(), view);
            }

            @Override
            public void onImport(boolean withSpeaker, boolean withTime, boolean withMark, String fileName, boolean extraOption1, boolean extraOption2, boolean extraOption3) {
                String s = buildExportText(withSpeaker, withTime, withMark);
                if (exportType.equals("txt")) {

                    // An empty export text skips the export, but the popup is still dismissed
                    // below.
                    if(!TextUtils.isEmpty(s))
                        ((ActivitySwitchTextDetailBinding)getTxtPresenter(SwitchTextDetailV3Activity.this)).exportTxt(AppConstants.EXPORT_TEXT_DIR, fileName, s);
                }else if (exportType.equals("word")) {

                    if(!TextUtils.isEmpty(s))
                        ((ActivitySwitchTextDetailBinding)getWordPresenter(SwitchTextDetailV3Activity.this)).exportWord(AppConstants.EXPORT_TEXT_DIR, fileName, s);
                }else if(exportType.equals("pdf")) {

                    if(!TextUtils.isEmpty(s))
                        ((ActivitySwitchTextDetailBinding)getPdfPresenter(SwitchTextDetailV3Activity.this)).exportPdf(AppConstants.EXPORT_TEXT_DIR, fileName, s, pdfOption);
                }

                // The popup is dropped after each import, so the next call builds a fresh one with
                // the current data.
                importHitPop.n();
                if (importHitPop != null) {
                    importHitPop = null;
                }
            }
        });
        importHitPop.Q1();
    }

    public final void showDoubleClickPop(int x, int y, String startTime, String endTime) {
        if (clickPop == null) {
            clickPop = new DoubleClickPop(this);
        }

        // Audio ids -1, -2 and -3 turn editing off in the popup.
        if (audioFile != null && (audioFile.getAudioId().longValue() == -1L || audioFile.getAudioId().longValue() == -2L || audioFile.getAudioId().longValue() == -3L)) {
            clickPop.setEditEnabled(false);
        }

        // 1: the sentence has no mark yet, 2: it is already marked
        int markState = 1;
        // A sentence counts as marked only when both its start and end times equal those of a
        // stored mark.
        for (OrderRealTimeTextNewBean.Mark mark : markList) {
            if (mark.getStartTime().equals(startTime) && mark.getEndTime().equals(endTime)) {
                markState = 2;
                break;
            }
        }

        clickPop.setMarkState(markState);
        clickPop.setOnItemChildClickListener(new DoubleClickPop.DoubleClickListener() {
            @Override
            public void onCopy() {
                for (OrderRealTimeTextNewBean.Text text : (List<OrderRealTimeTextNewBean.Text>) getTextList(SwitchTextDetailV3Activity.this)) {
                    // Times are parsed as integers, so a non-numeric time throws here. The break
                    // leaves only the detail loop, so every text whose range covers the sentence
                    // is searched.
                    if (Integer.parseInt(startTime) >= Integer.parseInt(text.getStartTime())
                            && Integer.parseInt(endTime) <= Integer.parseInt(text.getEndTime())) {
                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                            if (Integer.parseInt(startTime) >= Integer.parseInt(detail.getStartTime())
                                    && Integer.parseInt(endTime) <= Integer.parseInt(detail.getEndTime())) {
                                String sentences = detail.getSentences();
                                if (!TextUtils.isEmpty(sentences)) {
                                    ((ClipboardManager)getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", sentences));
                                    showToast(getString(AppResources.StringRes.toast_copy_suc));
                                }
                                break;
                            }
                        }
                    }
                }
                clickPop.n();
            }

            @Override
            public void onMark(int type) {
                if (type == 1) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","添加标记"));
                    updateMark(SwitchTextDetailV3Activity.this, 1, startTime, endTime);
                } else {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this,"Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function","取消标记"));
                    updateMark(SwitchTextDetailV3Activity.this, 2, startTime, endTime);
                }

                clickPop.n();
            }

            @Override
            public void onEdit() {
                getEditLayout(SwitchTextDetailV3Activity.this).setVisibility(View.VISIBLE);
                getDisplayLayout(SwitchTextDetailV3Activity.this).setVisibility(View.GONE);
                // The click is posted so it runs after the visibility switch above has taken
                // effect.
                getEditButton(SwitchTextDetailV3Activity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getEditButton(SwitchTextDetailV3Activity.this).performClick();
                    }
                });
                clickPop.n();
            }
        });
        clickPop.S1(x, y);
    }

    public final void showDoubleSpeedPop() {
        if (speedPop == null) {
            speedPop = new DoubleSpeedPop(this);
        }

        // selectedSpeed is an index into the speed options, not a rate.
        speedPop.setSelectedSpeed(selectedSpeed);
        speedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int index, SpeedOption o) {
                new StringBuilder().append(index).append("");
                updateSpeedIndex(SwitchTextDetailV3Activity.this, index);
                getSpeedText(SwitchTextDetailV3Activity.this).setText(o.getLabel());
                updateProgress(SwitchTextDetailV3Activity.this, o.getSpeed());
            }
        });
        speedPop.Q1();
    }

    public final void showCancelDialog() {
        if (busyDialog == null) {
            busyDialog = new ConfirmDialog2(this, "文件正在处理", "确定要取消吗？", "暂不", "确定");
        }

        busyDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Declining the cancel brings the loading view back. Confirming dismisses both
                // views and stops the running task.
                getBusyDialog(SwitchTextDetailV3Activity.this).dismiss();
                getLoadingHelper(SwitchTextDetailV3Activity.this).show();
            }

            @Override
            public void onConfirm() {
                getLoadingHelper(SwitchTextDetailV3Activity.this).dismiss();
                getBusyDialog(SwitchTextDetailV3Activity.this).dismiss();
                ((ActivitySwitchTextDetailBinding)getExportPresenter(SwitchTextDetailV3Activity.this)).cancelTask();
                TaskCanceler.cancel();
            }
        });
        busyDialog.show();
    }

    @Override
    public void onSaveToAlbumResult(boolean success) {
        if (success) {
            showToast("保存成功,请去文件管理里 DCIM/0爱转写0 目录查看");
        } else {
            showToast("保存失败");
        }
    }
}
