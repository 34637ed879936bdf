package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.android.exoplayer2.j_2;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AiTaskCallback;
import dialog.ConfirmDialog2;
import dialog.ExportTaskLoadingDialog;
import dialog.InputDialog;
import mvp.ActivitySwitchTextDetailBinding;
import prefs.SpUtils;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public String orderId = "";
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    public ExportTaskLoadingDialog loadingDialog;
    public RecyclerView recyclerView;
    public OrderRealTimeTextNewBean.Setting setting;
    public boolean isUserTouch = false;
    public int selectionEnd = 0;
    public EditSizeNewPop dialog_edit_size_new;
    public MyMarkPop myMarkPop;
    public RealTimeAdapter comRealTimeAdapter;
    public AudioFileBean audioFileBean;
    public int item_position;
    public int item_item_position;
    public int item_item_position2;
    public OrderRealTimeTextNewBean.Text.Detail DataBean;
    public j_2 player;
    public OrderRealTimeTextNewBean onLineRetBean;
    public int aiMode; // 0不显示  1任务中  3任务完成 4任务错误
    public String aiPrompt;
    public List<String> keywordList;
    public AiKeyWordAdapter aiKeyWordAdapter;
    public ConfirmDialog2 cancelDialog;
    public AiTextTaskRetBean aiTaskResult;
    public int aiTaskStatus;
    public boolean isAiRequested;
    public boolean isAiClicked;
    public QrCodeSharePop qr_code_share;
    public String aiTaskCode = "";


    /**
     * The timer is stopped before the player is released. Clearing the field makes repeated calls
     * do nothing.
     */
    public void stopPlayer() {
        if (player != null) {
            stopTimer();
            player.stop();
            player.a();
            player = null;
        }
    }

    /**
     * The dialog is built once, so its message keeps the limits from the first call. The listener
     * is set again on every call, so confirm compresses the latest audioId and audioUrl. Hours use
     * integer division: 5400 s shows as 1.
     */
    public final void showCompressDialog(final String audioId, final String audioUrl) {
        int compressTime = AudioFormatConfig.getMaxDurationSeconds();
        int compressSize = AudioFormatConfig.getMaxSizeMb();
        if (compressDialog == null) {
            compressDialog = new ConfirmDialog2(this, "仅支持转写"+ compressSize + "MB及" + compressTime / 3600 + "小时内的音频，建议压缩后再转写", "压缩后生成新音频，不会对原音频造成影响", "取消", "去压缩");
        }
        compressDialog.getContentView().setTextColor(Color.parseColor("#666666"));
        compressDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                getCompressDialog(SwitchTextDetailV4Activity.this).dismiss();
                ((ActivitySwitchTextDetailBinding) getPresenter(SwitchTextDetailV4Activity.this)).compressAudio(audioId, audioUrl);
            }

            @Override
            public void onCancel() {
                getCompressDialog(SwitchTextDetailV4Activity.this).dismiss();
            }
        });
        compressDialog.show();
    }

    /**
     * Only positions -1, -2 and -3 have stored text. Any other value returns an empty string.
     */
    public String getSampleAudioText(long position) {
        String text = "";
        if (position == -1) {
            text = (String) SpUtils.get("SampleAudio1", "");
        } else if (position == -2) {
            text = (String) SpUtils.get("SampleAudio2", "");
        } else if (position == -3) {
            text = (String) SpUtils.get("SampleAudio3", "");
        }
        return text;
    }

    /**
     * Positions other than -1, -2 and -3 are ignored, and nothing is saved.
     */
    public void saveSampleAudioText(String text, long position) {
        if (position == -1) {
            SpUtils.put("SampleAudio1", text);
        } else if (position == -2) {
            SpUtils.put("SampleAudio2", text);
        } else if (position == -3) {
            SpUtils.put("SampleAudio3", text);
        }
    }

    /**
     * setText resets the cursor, so the selection end is read first and restored afterwards. It is
     * restored only if it still fits the new text, because setSelection beyond the length throws.
     */
    public void setTextWithCursor(EditText tvContent, SpannableString spannableString) {
        Log.d("AditPlayActivity", "当前的item_postion=" + item_position);
        Log.d("AditPlayActivity", "item_item_position=" + item_item_position + "==" +item_item_position2);

        if (tvContent != null) {
            Log.d("AditPlayActivity", "tvContent=" + tvContent.getText().toString());
            Log.d("AditPlayActivity", "tvContent=" + tvContent.getText().toString().length());
            selectionEnd = tvContent.getSelectionEnd();
            Log.d("AditPlayActivity", "click_selection=" + selectionEnd);
            tvContent.setText(spannableString);

            tvContent.setMovementMethod(ClickableMovementMethod.getInstance());
            // 恢复之前的光标位置
            if (selectionEnd <= tvContent.getText().toString().length()) {
                tvContent.setSelection(selectionEnd);
            }

            scrollToHighlight(tvContent);

        }

    }


    public ConfirmDialog2 compressDialog;

    /**
     * Progress is capped at 100, so 130 shows 100. Values below 0 are passed through as they are.
     */
    public final void showProgressDialog(int task_status, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ExportTaskLoadingDialog(this);
        }
        int task_status_show = task_status;
        if (task_status >= 100) {
            task_status_show = 100;
        }

        loadingDialog.setProgress(task_status_show);
        loadingDialog.setMessage(msg);
        loadingDialog.setTip("请不要离开当前页面");
        loadingDialog.setTitle("处理中");
        loadingDialog.setOnClickCloseListener(new ExportTaskLoadingDialog.ProgressCloseListener() {
            @Override
            public void onClose() {
                onProgressClose(SwitchTextDetailV4Activity.this);
            }

        });
        // While the cancel confirmation is open, the loading dialog is updated but not shown, so
        // it does not cover the confirmation.
        if (cancelDialog != null && cancelDialog.isShowing()) {

        } else {
            loadingDialog.show();
        }
    }

    /**
     * The error message becomes the panel prompt, mode 4 marks an error, and polling stops.
     */
    @Override
    public void onTaskFailed(String errorMessage) {
        aiPrompt = errorMessage;
        aiMode = 4;
        refreshPanels();
        mPresenter.stopAiTask();
    }



    /**
     * The size is saved under "text_size" and the adapter is rebound with the current text so
     * existing rows redraw at the new size.
     */
    public final void showEditSizeNewPop() {
        if (dialog_edit_size_new == null) {
            dialog_edit_size_new = new EditSizeNewPop(this);
        }
        dialog_edit_size_new.restoreSavedSize();
        dialog_edit_size_new.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onLargeClick() {
                SpUtils.put("text_size", 28);
                comRealTimeAdapter.setTextSize(28);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));
            }

            @Override
            public void onMediumClick() {
                SpUtils.put("text_size", 22);
                comRealTimeAdapter.setTextSize(22);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));

            }

            @Override
            public void onSmallClick() {
                SpUtils.put("text_size", 16);
                comRealTimeAdapter.setTextSize(16);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));

            }

            @Override
            public void onExtraSmallClick() {
                SpUtils.put("text_size", 14);
                comRealTimeAdapter.setTextSize(14);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));

            }
        });
        dialog_edit_size_new.showAtLocation();
    }

    /**
     * 添加、删除标记，及更新设置、说话人和文本
     *
     * @param type       1:添加 2:删除
     */
    public final void submitMarkEdit(final int type, final String start_time, final String end_time) {
        OrderRealTimeTextNewBean bean = new OrderRealTimeTextNewBean();
        bean.setSetting(setting);
        bean.setRole(roleList);
        bean.setMark(markList);
        List<OrderRealTimeTextNewBean.Text> tempList = new ArrayList<>();
        List<OrderRealTimeTextBean> mList = new ArrayList<>();
        if (textList != null && textList.size() > 0) {
            List<OrderRealTimeTextNewBean.Text> uploadRemoveList = new ArrayList<>();
            for (OrderRealTimeTextNewBean.Text text : textList) {

                // The payload keeps only entries with text. The copy shares the same detail list
                // object, so changes to details show up in both.
                if (!TextUtils.isEmpty(text.getSentences())) {
                    OrderRealTimeTextNewBean.Text textRepeat = new OrderRealTimeTextNewBean.Text();
                    textRepeat.setSentences(text.getSentences());
                    textRepeat.setDetail(text.getDetail());
                    textRepeat.setStartTime(text.getStartTime());
                    textRepeat.setEndTime(text.getEndTime());
                    textRepeat.setSpeakerId(text.getSpeakerId());
                    tempList.add(textRepeat);
                } else {
                    uploadRemoveList.add(text);
                }
                // Details are flattened into mList for every entry, including entries dropped for
                // empty sentences. Long.parseLong throws NumberFormatException if a detail time is
                // not a plain integer string.
                if (text.getDetail() != null && text.getDetail().size() > 0) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        OrderRealTimeTextBean textRepeat1 = new OrderRealTimeTextBean();
                        textRepeat1.setEndTime(Long.parseLong(detail.getEndTime()));
                        textRepeat1.setStartTime(Long.parseLong(detail.getStartTime()));
                        textRepeat1.setSentences(detail.getSentences());
                        mList.add(textRepeat1);
                    }
                }
            }
            String s = new Gson().toJson(uploadRemoveList);
            // Side effect: entries with empty sentences are removed from textList itself, so they
            // vanish from the shown list even when the edit later returns early, as with a
            // duplicate mark.
            textList.removeAll(uploadRemoveList);
            String s1 = new Gson().toJson(textList);
        }
        bean.setText(tempList);


        Log.d("KKKKEEETTT", "type=" + type);
        Log.d("KKKKEEETTT", "text={" + new Gson().toJson(bean));
        // A mark counts as a duplicate only when both start and end strings match. A duplicate
        // returns with nothing saved and no toast.
        if (type == 1) {
            if (markList != null && markList.size() > 0) {
                for (OrderRealTimeTextNewBean.Mark mark : markList) {
                    if (mark.getEndTime().equals(end_time) && mark.getStartTime().equals(start_time)) {
                        return;
                    }
                }
            }
            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
            mark.setEndTime(end_time);
            mark.setStartTime(start_time);
            markList.add(mark);
            bean.setMark(markList);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setMark(markList);
                showToast("添加标记成功");
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                comRealTimeAdapter.replaceData(textList);
                return;
            } else {
                mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 2) {
            // Only the first matching mark is removed. If none matches, the unchanged list is
            // still saved or sent.
            for (int i = 0; i < markList.size(); i++) {
                if (markList.get(i).getEndTime().equals(end_time) && markList.get(i).getStartTime().equals(start_time)) {
                    markList.remove(i);
                    break;
                }
            }
            bean.setMark(markList);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setMark(markList);
                onLineRetBean.setMark(markList);
                comRealTimeAdapter.replaceData(textList);
                showToast("删除标记成功");
                myMarkPop.showMarksFromOrder(onLineRetBean);

                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 3) {
            //说话人
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setSetting(setting);
                comRealTimeAdapter.setShowSpeaker(setting.isIsShowSpeaker());
                comRealTimeAdapter.replaceData(textList);
                bean.setSetting(setting);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 4) {
            //时间
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setSetting(setting);
                comRealTimeAdapter.setShowTime(setting.isIsShowTime());
                comRealTimeAdapter.replaceData(textList);
                bean.setSetting(setting);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 5) {
            //更改说话人
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2
                    || audioFileBean.getAudioId() == -3
            )) {
                onLineRetBean.setRole(roleList);
                onLineRetBean.setText(textList);
                comRealTimeAdapter.replaceData(textList);
                // Unlike the shared payload, this saves the full textList, details included,
                // rather than the trimmed copies.
                bean.setRole(roleList);
                bean.setText(textList);
                saveSampleAudioText(new Gson().toJson(bean), audioFileBean.getAudioId());
                return;
            } else {
                mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            }
        } else if (type == 6) {
            //更改文本
            String s1 = new Gson().toJson(bean);
            // Text edits always go through the presenter, even for sample audio. The adapter is
            // emptied before the request.
            comRealTimeAdapter.setNewData(null);
            mPresenter.updateOrderText(type, orderId, new Gson().toJson(mList), new Gson().toJson(bean), getAllSentences());
            String s2 = new Gson().toJson(bean);
        }


    }

    /**
     * The popup is reused, and only its content is replaced on later calls.
     */
    public final void showQrCodeShare(String title, String content1, String content2, String url, String tips) {
        if (qr_code_share == null) {
            qr_code_share = new QrCodeSharePop(this, title, content1, content2, url, tips);
        } else {
            qr_code_share.updateContent(title, content1, content2, url, tips);
        }
        qr_code_share.showAtLocation();
    }

    public EditSizePop dialog_edit_size_old;

    /**
     * Offers three sizes. The size is saved after rebinding here, the reverse of the order in
     * showEditSizeNewPop.
     */
    public final void showEditSizePop() {
        if (dialog_edit_size_old == null) {
            dialog_edit_size_old = new EditSizePop(this);
        }
        dialog_edit_size_old.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onMediumClick() {
                comRealTimeAdapter.setTextSize(22);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));
                SpUtils.put("text_size", 22);
            }

            @Override
            public void onLargeClick() {
                comRealTimeAdapter.setTextSize(28);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));
                SpUtils.put("text_size", 28);
            }

            @Override
            public void onSmallClick() {
                comRealTimeAdapter.setTextSize(16);
                comRealTimeAdapter.replaceData(getTextList(SwitchTextDetailV4Activity.this));
                SpUtils.put("text_size", 16);
            }
        });
        dialog_edit_size_old.showAtLocation();
    }

    /**
     * Auto-scrolls to the sentence in DataBean. It is skipped while isUserTouch is set, so it does
     * not pull the list away from the user.
     */
    public final void scrollToHighlight(EditText tvContent) {
        Log.d("AditPlayActivity", "isUserTouch:" + isUserTouch);
        if (isUserTouch) {
            return;
        }
        View parent = (View) tvContent.getParent();
        float y2 = parent.getY();
        Log.d("AditPlayActivity", "y2:" + y2);
        // The field's y plus its parent's y gives its offset one level further out.
        float y = tvContent.getY() + y2;
        Log.d("AditPlayActivity", "y:" + y);
        if (DataBean != null) {
            int indexOf = tvContent.getText().toString().indexOf(DataBean.getSentences());
            int scrooly;
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                // Target = y + line offset of the sentence - list height + 500. For example, 1200
                // + 300 - 1600 + 500 = 400, so the list scrolls down 400 px.
                scrooly = (int) (y + measureLineOffset(tvContent, indexOf)) - recyclerView.getHeight()+500;
            }else {
                scrooly = (int) (y + measureLineOffset(tvContent, indexOf)) - recyclerView.getHeight()+500;
            }

            Log.d("AditPlayActivity", "scrooly:" + scrooly);
            Log.d("AditPlayActivity", "getScrollY():" + recyclerView.getScrollY());

            // 检查偏移量是否有效
            if (indexOf != -1 && scrooly > 0 && scrooly > recyclerView.getScrollY()) {
                Log.d("AditPlayActivity", "scrooly=" + scrooly);
                recyclerView.scrollBy(0, scrooly);
            }

            if (indexOf != -1 && scrooly > 0 && recyclerView.getScrollY() - scrooly > recyclerView.getHeight()) {
                int y1 = scrooly - recyclerView.getHeight();
                Log.d("AditPlayActivity", "y1=" + y1);
                recyclerView.scrollBy(0, y1);
            }
        }
    }


    public InputDialog inputDialog;

    /**
     * 修改内容
     */
    public final void showInputDialog(String hint, String text, TextView view) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(mActivity, hint, null, null);
        }
        inputDialog.getEditText().setText(text);
        inputDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String trimmedString = getInputDialog(SwitchTextDetailV4Activity.this).getEditText().getTrimmedString();
                if (TextUtils.isEmpty(trimmedString)) {
                    showToast("输入不能为空");
                    return;
                }
                view.setText(trimmedString);
                getInputDialog(SwitchTextDetailV4Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                getInputDialog(SwitchTextDetailV4Activity.this).dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * Handles each polled AI keyword task. Status 4 ends polling. Status 3 with is_launch 2 stores
     * and shows the keywords. is_launch 1 launches the task only after an explicit request. Status
     * 1 or 2 with is_launch 2 keeps polling.
     */
    @Override
    public void onAiTaskRetrieved(AiTextTaskRetBean aiTaskDataBean) {
        Log.d("AudioPlayerActivity", "bean=" + new Gson().toJson(aiTaskDataBean));

        resetAiState();

        if (aiTaskDataBean != null) {
            // Status 4 shows the server message only if the keyword task was launched; otherwise
            // the panel is hidden. In both cases the task code is cleared and polling stops.
            if (aiTaskDataBean.getTask_status() == 4) {
                if (aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                    aiTaskCode = "";
                    aiPrompt = aiTaskDataBean.getTask_status_msg();
                    aiMode = 4;
                    refreshPanels();
                    mPresenter.stopAiTask();
                }else {
                    aiTaskCode = "";
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                    mPresenter.stopAiTask();
                }
                return;
            }
            // Kept for every status except 4, including replies without aidata.
            aiTaskResult = aiTaskDataBean;
            if (aiTaskDataBean.getTask_status() == 3 && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                if (audioFileBean != null) {
                    if (aiTaskDataBean.getTask_code() != null) {
                        audioFileBean.setTask_code(aiTaskDataBean.getTask_code());
                    }
                    audioFileBean.setAi_keyword(new Gson().toJson(aiTaskDataBean.getAidata().getKeyword().getTxtcontent()));
                    audioFileBean.setAi_keywords_status(aiTaskDataBean.getTask_status());
                    DBAudioFileUtils.updateAudioFileBean(audioFileBean);
                }
                // The keyword list is refreshed in place when the stored status is 3 or the user
                // opened the panel. Otherwise showKeywords presents them.
                if (aiTaskStatus == 3) {
                    if (keywordList != null) {
                        keywordList.clear();
                        keywordList.addAll(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                        // The label goes in at index 0, so the list holds one more item than the
                        // keyword count.
                        keywordList.add(0, "关键词：");
                        aiKeyWordAdapter.setNewInstance(keywordList);
                        aiKeyWordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isAiClicked) {
                        if (keywordList != null) {
                            keywordList.clear();
                            keywordList.addAll(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                            keywordList.add(0, "关键词：");
                            aiKeyWordAdapter.setNewInstance(keywordList);
                            aiKeyWordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showKeywords(aiTaskDataBean.getAidata().getKeyword().getTxtcontent());
                    }
                }
                aiPrompt = "";
                aiMode = 3;
                refreshPanels();
            } else if (aiTaskDataBean.getTask_status() == 3 && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 1) {
                // isAiRequested is cleared before launching, so one request launches the task at
                // most once. Without a request the panel is hidden.
                if (isAiRequested) {
                    isAiRequested = false;
                    mPresenter.launchAiKeyword(aiTaskDataBean.getAidata().getKeyword().getId() + "");
                } else {
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                }
            } else if ((aiTaskDataBean.getTask_status() == 1 || aiTaskDataBean.getTask_status() == 2) && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 1) {
                if (isAiRequested) {
                    isAiRequested = false;
                    mPresenter.launchAiKeyword(aiTaskDataBean.getAidata().getKeyword().getId() + "");
                } else {
                    aiPrompt = "";
                    aiMode = 0;
                    refreshPanels();
                }
            } else if ((aiTaskDataBean.getTask_status() == 1 || aiTaskDataBean.getTask_status() == 2) && aiTaskDataBean.getAidata() != null && aiTaskDataBean.getAidata().getKeyword() != null && aiTaskDataBean.getAidata().getKeyword().getIs_launch() == 2) {
                aiPrompt = "";
                aiMode = 1;
                refreshPanels();
                // refresh_time is in seconds, and the timer takes milliseconds: 5 becomes 5000.
                startTimer(aiTaskDataBean.getRefresh_time() * 1000);
            }
        }
    }

}
