package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AutoWrapLayoutManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import contract.IAsrDetailContract;
import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.SpUtils;
import presenter.AsrDetailPresenter;
import res.R;
import utils.FileUtils;
import utils.ListUtils;
import utils.TimeUtils;

/**
 * 实时语音文稿详情页
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements IAsrDetailContract.AsrViewCallback, View.OnClickListener {
    public int singleTaskMaxChar;
    public VerticalSeekBar verticalSeekBar;
    public RecyclerView keywordRecyclerView;
    public String audioId;
    public String dataName;
    public RealTimeTransBean realTimeTrans;
    public AudioFileBean audioFile;
    public String filePath;
    public boolean editSavePending;
    public int orderStatus;
    public LinearLayout bottomBar;
    public String modifiedDate;
    public TextView editButton;
    public EditText contentEdit;
    public LinearLayout filePathLayout;
    public TextView dAudioToTitleText;
    public String fileType;
    public TextView langNameText;
    public View baseView;
    public boolean isEditing2;
    public Vibrator vibrator;
    public com.google.android.exoplayer2.j_2 player;
    public View adBanner;
    public List<String> keywordList;
    public SeekBar progressSeekBar;
    public AiKeyWordAdapter keywordAdapter;
    public EditText etSearch;
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    public int lastProgress = 0;
    public String speakerTitle = "";
    public String speakerOnOff = "off";
    public String allSwitch = "off";
    public String firstSwitch = "off";
    public String keywordSwitch = "off";
    public String doubleSpeedSwitchState = "off";

    @Override
    public void initViews() {
        //AI功能开关
        String aiFnJson = (String) SpUtils.get("ai_fn", "");
        String maxCharJson = (String) SpUtils.get("SIGNLE_TASK_MAX_CHAR", "");
        // With no stored config, every AI switch is "off". org.json's optString returns "" for a
        // missing key, so such a switch reads as neither "on" nor "off".
        if (!TextUtils.isEmpty(aiFnJson)) {
            try {
                JSONObject json = new JSONObject(aiFnJson);
                allSwitch = json.optString("all");
                firstSwitch = json.optString("p1");
                keywordSwitch = json.optString("p2");
                doubleSpeedSwitchState = json.optString("p3");
            } catch (JSONException e) {
                allSwitch = "off";
                firstSwitch = "off";
                keywordSwitch = "off";
                doubleSpeedSwitchState = "off";
                // Malformed JSON resets the switches and then rethrows, so initViews does not
                // continue past this point.
                throw new RuntimeException(e);
            }
        } else {
            allSwitch = "off";
            firstSwitch = "off";
            keywordSwitch = "off";
            doubleSpeedSwitchState = "off";
        }
        // With no stored value, singleTaskMaxChar keeps its field default of 0. optInt also yields
        // 0 when "value" is absent.
        if (!TextUtils.isEmpty(maxCharJson)) {
            try {
                singleTaskMaxChar = new JSONObject(maxCharJson).optInt("value");
            } catch (JSONException e) {
                singleTaskMaxChar = 120000;
                throw new RuntimeException(e);
            }
        }
        keywordRecyclerView.setLayoutManager(new AutoWrapLayoutManager());
        // An existing list and adapter are reused, so keywordAdapter always wraps the same
        // keywordList instance that clicks read from.
        if (keywordList == null) {
            keywordList = new ArrayList<>();
        }
        if (keywordAdapter == null) {
            keywordAdapter = new AiKeyWordAdapter(keywordList);
        }
        keywordRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keyword taps do nothing while editing, and the item at position 0 never starts a
                // search.
                if (!isEditing(RealTimeAsrDetailActivity.this)) {
                    if (position == 0) {
                        return;
                    }
                    // The search button's click runs before the keyword is filled in, so the text
                    // set next is not overwritten by that click.
                    getSearchButton(RealTimeAsrDetailActivity.this).performClick();
                    getKeywordEdit(RealTimeAsrDetailActivity.this).setText(keywordList.get(position));
                    searchKeyword(RealTimeAsrDetailActivity.this, getSearchSource(RealTimeAsrDetailActivity.this),
                            getKeywordEdit(RealTimeAsrDetailActivity.this).getText().toString());
                }
            }
        });
        //说话人
        String speakerFnJson = (String) SpUtils.get("audio_detail_speaker_fn", "");
        // Speaker label visibility follows "onoff". Missing config or bad JSON hides it, and bad
        // JSON also rethrows.
        if (!TextUtils.isEmpty(speakerFnJson)) {
            try {
                JSONObject json = new JSONObject(speakerFnJson);
                speakerOnOff = json.optString("onoff");
                speakerTitle=json.optString("title");
                if (speakerOnOff.equals("on")) {
                    dAudioToTitleText.setVisibility(View.VISIBLE);
                } else {
                    dAudioToTitleText.setVisibility(View.GONE);
                }
                dAudioToTitleText.setText(speakerTitle);
            } catch (JSONException e) {
                speakerOnOff = "off";
                dAudioToTitleText.setVisibility(View.GONE);
                throw new RuntimeException(e);
            }
        } else {
            speakerOnOff = "off";
            dAudioToTitleText.setVisibility(View.GONE);
        }
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);//获取系统震动服务
        int textSize = (int) SpUtils.get("text_size",0);
        // 0 means no saved size, so the layout's own text size stays. Otherwise the value is
        // applied in sp.
        if (textSize!=0){
            contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        if (getPackageName().equals("cn.example.speechtotext")){
            adBanner.setVisibility(View.VISIBLE);
            adBanner.setAlpha(0.6f);
        }
        langNameText.setText(dataName);
        editButton.setVisibility(View.VISIBLE);
        if (getPackageName().equals("cn.example.speechtotext")){
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_ad_edit);
            editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            editButton.setTextColor(Color.parseColor("#595959"));
            editButton.setText("");
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_ad_edit);
            editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            editButton.setText("");
        }
        // Set listeners and adapters
        verticalSeekBar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar) {
                if (markTimes!=null && markTimes.size()>0){
                    for (MarkTimeBean markTimeBean:markTimes){
                        // Fires the mark callback once if any mark time falls between the previous
                        // and current progress. break stops a second callback when several marks
                        // are crossed in one move.
                        if (isBetween(Math.toIntExact(markTimeBean.click_time),lastProgress,seekBar.getProgress())){
                            onMarkTimeReached(RealTimeAsrDetailActivity.this);
                            break;
                        }
                    }
                    // lastProgress only advances when marks exist, so with no marks it stays at
                    // its previous value.
                    lastProgress=seekBar.getProgress();
                }
                //显示拖动到的时间
                getTvDuration(RealTimeAsrDetailActivity.this).setText(TimeUtils.formatDuration(seekBar.getProgress()));
                int seekBarHeight = seekBar.getHeight();
                int thumbHeight = seekBar.getThumb().getIntrinsicHeight(); // 获取thumb的高度

                // 计算进度对应的图标Y坐标
                int thumbY = (int) (((double) seekBar.getProgress() / (double) seekBar.getMax()) * (seekBarHeight - thumbHeight));

                // 设置时间文字的Y坐标
                getTvDuration(RealTimeAsrDetailActivity.this).setY(thumbY);
            }

            @Override
            public void onStartTouch(VerticalSeekBar seekBar) {
                getTvDuration(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTouch(VerticalSeekBar seekBar, int progress) {
                getTvDuration(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                // Seeks the player to the dropped position first, then re-selects the current
                // sentence for that position.
                seekExoPlayer(seekBar.getProgress(), player);
                setEditFlag(RealTimeAsrDetailActivity.this, false);
                if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                    setCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this,
                            findRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                    new Gson().toJson(getCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this));
                } else {
                    setCurrentOrderTextBean(RealTimeAsrDetailActivity.this,
                            findOrderRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                }
                refreshSeekBar(verticalSeekBar);
                onVerticalSeekFinished(RealTimeAsrDetailActivity.this, player);
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //拖动停止，获取当前位置，改变播放进度
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setEditFlag(RealTimeAsrDetailActivity.this, false);
                seekExoPlayer(seekBar.getProgress(), player);
                if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                    setCurrentRealTimeTextBean(RealTimeAsrDetailActivity.this,
                            findRealTimeTextBeanInList(RealTimeAsrDetailActivity.this, seekBar.getProgress(),
                                    getRealTimeTextList(RealTimeAsrDetailActivity.this)));
                } else {
                    setCurrentOrderTextBean(RealTimeAsrDetailActivity.this,
                            findOrderRealTimeTextBean(RealTimeAsrDetailActivity.this, seekBar.getProgress()));
                }
                onProgressSeekFinished(RealTimeAsrDetailActivity.this, player);

            }
        });
        // The editor starts read-only, with no cursor and no focus, until edit mode is entered.
        contentEdit.setCursorVisible(false);
        contentEdit.setFocusable(false);
        contentEdit.setFocusableInTouchMode(false);
        // 编辑文稿时同步更新对应句子的文本和起止位置
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception while adjusting indices is only printed, so typing in the editor
                // is never interrupted by a bookkeeping failure.
                try {
                    // Changes made while not in edit mode (for example, filling the text on load)
                    // leave the sentence indices untouched.
                    if (!isEditing(RealTimeAsrDetailActivity.this)) {
                        return;
                    }
                    // When the order text list is empty, the plain real-time sentences are edited;
                    // otherwise the order sentences are. The same choice is made after each seek.
                    if (ListUtils.isEmpty(getOrderRealTimeTexts(RealTimeAsrDetailActivity.this))) {
                        // Keeps each sentence's start and end index in step with edits to the
                        // text. The sentence is looked up by the edit start. count == 0 means a
                        // pure deletion of before characters; otherwise count characters were
                        // inserted.
                        RealTimeTextBean realTimeTextBean = findRealTimeTextBean(RealTimeAsrDetailActivity.this, start);
                        String editdata = realTimeTextBean.getSentences();
                        if (count == 0) {
                            String dataall = contentEdit.getText().toString();
                            List<RealTimeTextBean> delData=getRealTimeTextsInRange(RealTimeAsrDetailActivity.this,start,start+before);
                            // A deletion touching several sentences: one starting before start is
                            // cut to end at start, and one lying wholly inside the deleted range
                            // is removed from the list.
                            if (delData.size()>1){
                                for (RealTimeTextBean textBean :delData) {
                                    if (textBean.getStart_index()<start){
                                        textBean.setSentences(dataall.substring(textBean.getStart_index(), start));
                                        textBean.setEnd_index(start);
                                    }else if (textBean.getEnd_index()>(start+before)){
                                        textBean.setSentences(dataall.substring(start, textBean.getEnd_index()+start-start-before));
                                        textBean .setEnd_index(textBean .getEnd_index()-start-before);
                                    }else {
                                        getRealTimeTextList(RealTimeAsrDetailActivity.this).remove(textBean);
                                    }
                                }
                            }else {
                                // Deletion inside one sentence shrinks only its end. Example:
                                // sentence [2,10), 3 chars deleted at 5 gives end 7, with the text
                                // taken as [2,7) of the new content.
                                realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() - before));
                                realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() - before);
                            }
                        } else {
                            String dataall = contentEdit.getText().toString();
                            // Insertion grows the sentence's end by count. Example: sentence
                            // [0,6), 2 chars typed at 3 gives end 8, with the text re-read as
                            // [0,8).
                            realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() + count));
                            realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() + count);
                        }
                    } else {
                        OrderRealTimeTextBean realTimeTextBean = findOrderRealTimeTextBean(RealTimeAsrDetailActivity.this, start);
                        if (realTimeTextBean!=null){
                            String editdata = realTimeTextBean.getSentences();
                            if (count == 0) {
                                String dataall = contentEdit.getText().toString();
                                List<OrderRealTimeTextBean> delData=getOrderRealTimeTextsInRange(RealTimeAsrDetailActivity.this,start,start+before);
                                if (delData.size()>1){
                                    for (OrderRealTimeTextBean textBean :delData) {
                                        if (textBean.getStart_index()<start){
                                            textBean.setSentences(dataall.substring(textBean.getStart_index(), start));
                                            textBean.setEnd_index(start);
                                        }else if (textBean.getEnd_index()>(start+before)){
                                            textBean.setSentences(dataall.substring(start, textBean.getEnd_index()+start-start-before));
                                            textBean .setEnd_index(textBean .getEnd_index()-start-before);
                                        }else {
                                            getOrderRealTimeTexts(RealTimeAsrDetailActivity.this).remove(textBean);
                                        }
                                    }
                                }else {
                                    realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() - before));
                                    realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() - before);
                                }

                            } else {
                                String dataall = contentEdit.getText().toString();
                                realTimeTextBean.setSentences(dataall.substring(realTimeTextBean.getStart_index(), realTimeTextBean.getEnd_index() + count));
                                realTimeTextBean.setEnd_index(realTimeTextBean.getEnd_index() + count);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set initial states and perform necessary operations
        if (TextUtils.isEmpty(filePath = audioFile.getFileLocalPath())) {
            filePathLayout.setVisibility(View.GONE);
        } else {
            filePathLayout.setVisibility(View.VISIBLE);
        }
        modifiedDate = TimeUtils.formatDate(audioFile.getModifiedTime(), "yyyy-MM-dd");
        fileType = FileUtils.getFileType(audioFile.getFileLocalPath());

        if (realTimeTrans != null) {
            try {
                // Gson returns null for empty input, hence the null check before computing
                // indices.
                realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                new Gson().toJson(realTimeTexts);
                // 计算每句在全文中的起止位置
                if (realTimeTexts!=null&&realTimeTexts.size()>0){
                    int start_index=0;
                    for (RealTimeTextBean textBean :realTimeTexts) {
                        String sentences=textBean.getSentences();
                        if (!TextUtils.isEmpty(sentences)){
                            textBean.setStart_index(start_index);
                            textBean.setEnd_index(start_index+sentences.length());
                            start_index=start_index+sentences.length();
                        }
                    }
                }
                new Gson().toJson(realTimeTexts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateEditTextAndScroll();
            exportIfReady();
            autoClickSwitch();
            orderStatus = audioFile.getSwitchTextStatus();
        } else {
            // 获取该任务详细信息，定时刷新
            mPresenter.audioDetailByServer(audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), false);
            autoUpdateRealtimeTrans();
            try {
                realTimeTexts = new Gson().fromJson(audioFile.getContentText()
                        , new TypeToken<ArrayList<RealTimeTextBean>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ListUtils.isEmpty(realTimeTexts)) {
                updateEditTextAndScroll();
            }
        }
        // 实时语音转文本任务详情
        if (audioFile != null) {
            // A task code means the order transcript is fetched; without one, only visibility is
            // updated.
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                mPresenter.orderRealtimDetailByServer("1", audioFile.getTask_code());
            } else {
                updateViewVisibility();
            }
        }
        // 初始化播放器
        initPlayer();
        updateViewState();
        // A non-zero conversion status triggers a server refresh keyed by audioId.
        if (audioFile.getSwitchTextStatus() != 0) {
            mPresenter.audioDetailByServer(audioId, audioFile.getServerFileId(), false);
        }
        if (isEditing2) {
            // Edit mode is entered 500 ms later, after initViews has finished.
            langNameText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterEditMode(RealTimeAsrDetailActivity.this);
                }
            }, 500);
        }
        mPresenter.initKeyWorldData();
        loadLanguageList();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN, so one Enter press searches once, not once each for
                // down and up. Returning false lets the key event continue.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword(RealTimeAsrDetailActivity.this, getSearchSource(RealTimeAsrDetailActivity.this),
                            getKeywordEdit(RealTimeAsrDetailActivity.this).getText().toString());
                }
                return false;
            }
        });
        KeyboardUtils2.registerListener(RealTimeAsrDetailActivity.this, new KeyboardUtils2.KeyboardListener() {
            @Override
            public void onKeyboardHide(int height) {
                // 键盘隐藏时的逻辑
                editSavePending=false;
                getActivateButton(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                contentEdit.setCursorVisible(false);
                // Finishing the edit is delayed 500 ms after the keyboard hides, while the path
                // row reappears after 100 ms.
                baseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFinishEditView(RealTimeAsrDetailActivity.this).performClick();
                    }
                }, 500);
                baseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filePathLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }

            @Override
            public void onKeyboardShow(int height) {
                // 键盘展开时的逻辑
                editSavePending=true;
                setEditing(RealTimeAsrDetailActivity.this, true);
                bottomBar.setVisibility(View.GONE);
                getActivateButton(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
                filePathLayout.setVisibility(View.GONE);
                contentEdit.setCursorVisible(true);
                baseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            // 获取点击的文本位置
                            setSelectionIndex(RealTimeAsrDetailActivity.this, contentEdit.getSelectionStart());
                            // The cursor is put back at the tapped position only when that index
                            // still lies within the text.
                            if (getSelectionIndex(RealTimeAsrDetailActivity.this) <= contentEdit.getText().toString().length()) {
                                contentEdit.setSelection(getSelectionIndex(RealTimeAsrDetailActivity.this));
                            }
                        }
                    }
                }, 500);
            }
        });
    }
}
