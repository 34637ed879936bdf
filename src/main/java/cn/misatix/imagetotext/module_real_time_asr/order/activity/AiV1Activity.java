/*
 * Hosts two summary tabs, full-text and chapter, as fragments placed in id_content that are
 * created on first selection and hidden or shown after that. initView reads the audio id, order id
 * and order type from the intent, loading the audio record, and binds the views. initData uses
 * those views, so it needs initView to have run first. initData reads feature flags and a
 * character limit from preferences, decides which tabs appear and opens the starting tab. Of the
 * AiTextView callbacks, only refreshUseCounts does work, forwarding to whichever fragments exist.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.order.fragment.ChapterFragment;
import cn.misatix.imagetotext.module_real_time_asr.order.fragment.FullFragment;

import app.util.statusbar.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

import contract.AiTextContract;

import cn.zenravio.audio.recording.R;

import presenter.AiTextPresenter;
import app.ui.base.BaseActivity;
import prefs.PreferenceUtils;

public class AiV1Activity extends BaseActivity<AiTextPresenter> implements AiTextContract.AiTextView,View.OnClickListener{

    /**
     * These keys are shared by createArguments and readIntent, so both sides must use the same
     * names.
     */
    public static final String KEY_AUDIO_ID = "audioId";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ORDER_TYPE = "orderType";

    /**
     * Holds a numeric record id. readIntent parses it with Long.parseLong, so a non-empty,
     * non-numeric value throws NumberFormatException.
     */
    public String audioId = "";
    public String orderId = "";
    public String taskCode = "";
    public int orderType = -1 ;
    public ImageView backButton;

    public LinearLayout tabLayout;

    public LinearLayout fullTabLayout;
    public TextView fullTabText;
    public View fullTabLine;
    public LinearLayout chapterTabLayout;
    public TextView chapterTabText;
    public View chapterTabLine;
    /**
     * The field has the same name as its type. In expressions the name means the field; after new
     * it means the class.
     */
    public FullFragment FullFragment;
    public ChapterFragment FragmentChapter;
    public FrameLayout contentFrame;

    public FragmentManager fragmentManager;
    /**
     * 1 is the full-text tab and 2 is the chapter tab. Both switchTab and updateTabLines read this
     * value.
     */
    public int selectedTab = 1 ;
    public AudioFileBean audioFile;
    public String esFlag = "off";
    /**
     * These hold "on" or "off" from the ai_fn preference. Only p2 and p3 affect which tabs appear.
     */
    public String allFlag = "off";
    public String p1Flag = "off";
    public String p2Flag = "off";
    public String p3Flag = "off";
    public int singleTaskMaxValue = 120000;
    /**
     * Builds the extras that readIntent reads back under the same keys.
     */
    public static Bundle createArguments(String audioId,String orderId,int orderType){
        Bundle args = new Bundle();
        args.putString(KEY_AUDIO_ID, audioId);
        args.putString(KEY_ORDER_ID, orderId);
        args.putInt(KEY_ORDER_TYPE,orderType);
        return args;
    }

    /**
     * Hides every existing fragment first, then adds the chosen one on its first visit or shows it
     * later, so a fragment keeps its state across switches. Any value other than 1 or 2 leaves
     * both hidden. commit schedules the transaction rather than running it at once.
     */
    public void switchTab(int tabPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (tabPosition) {
            case 1: // 全文摘要
                if (FullFragment == null) {
                    FullFragment = new FullFragment();
                    transaction.add(R.id.id_content, FullFragment);
                } else {
                    transaction.show(FullFragment);
                }
                break;
            case 2: // 章节摘要
                if (FragmentChapter == null) {
                    FragmentChapter = new ChapterFragment();
                    transaction.add(R.id.id_content, FragmentChapter);
                } else {
                    transaction.show(FragmentChapter);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Each fragment is created only on its first visit, so either may still be null here.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (FullFragment != null) {
            transaction.hide(FullFragment);
        }
        if (FragmentChapter != null) {
            transaction.hide(FragmentChapter);
        }
    }

    /**
     * Hides both underlines, then shows only the one for selectedTab. Any other value leaves both
     * hidden.
     */
    public void updateTabLines() {
        // 重置所有下划线
        fullTabLine.setVisibility(View.INVISIBLE);
        chapterTabLine.setVisibility(View.INVISIBLE);

        // 根据选中状态显示对应的下划线
        switch (selectedTab) {
            case 1:
                fullTabLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                chapterTabLine.setVisibility(View.VISIBLE);
                break;

        }
    }
    /**
     * Set true on a tab click and never reset in this class.
     */
    public boolean fullTabClicked ;
    public boolean chapterTabClicked ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_v1;
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        String aiFn = (String)PreferenceUtils.get("ai_fn","");
        String json  = (String)PreferenceUtils.get("SIGNLE_TASK_MAX_CHAR","");
        if (!TextUtils.isEmpty(aiFn)){
            try {
                JSONObject jsonObject = new JSONObject(aiFn);
                // optString gives "" for a missing key, and "" matches neither "on" nor "off"
                // below. Example: ai_fn {"p2":"on"} leaves p3Flag "", so neither visibility rule
                // fires, both tabs keep their layout visibility and selectedTab stays 1.
                allFlag = jsonObject.optString("all");
                p1Flag = jsonObject.optString("p1");
                p2Flag = jsonObject.optString("p2");
                p3Flag = jsonObject.optString("p3");
            } catch (JSONException e) {
                allFlag = "off";
                p1Flag = "off";
                p2Flag = "off";
                p3Flag = "off";

            }
        }else {
            allFlag = "off";
            p1Flag = "off";
            p2Flag = "off";
            p3Flag = "off";
        }
        // With no stored value, singleTaskMaxValue keeps its default of 120000. optInt gives 0 when
        // "value" is missing.
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                singleTaskMaxValue = jsonObject.optInt("value");
            } catch (JSONException e) {
                singleTaskMaxValue = 120000 ;
            }
        }


        // Only the combinations p2 off with p3 on and p2 on with p3 off hide a tab. Both on, both
        // off, or anything else keeps both tabs and the default tab 1.
        if (p2Flag.equals("off") && p3Flag.equals("on")){
            fullTabLayout.setVisibility(View.GONE);
            chapterTabLayout.setVisibility(View.VISIBLE);
            selectedTab = 2 ;
        }

        if (p2Flag.equals("on") && p3Flag.equals("off")){
            fullTabLayout.setVisibility(View.VISIBLE);
            chapterTabLayout.setVisibility(View.GONE);
            selectedTab = 1 ;
        }
        // The fragment switch and the underline use the same selectedTab, so the starting tab and
        // its underline agree.
        switchTab(selectedTab);
        updateTabLines();

    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.white, R.color.white);
        setLightStatusBar(true);
        readIntent();
        initViews();
    }

    @Override
    public void initPresenter() {
        // Creates a presenter only when the base class has not already set one.
        if (presenter ==null )presenter = new AiTextPresenter();
    }

    @Override
    public void onClick(View view) {
        // A click that isFastClick flags is dropped before any tab or back handling.
        if (isFastClick()){
            return;
        }
        int viewId = view.getId();
        if (viewId==R.id.iv_finsh){
            finish();
        }else if (viewId==R.id.li_qw_zy){
            // Clicking the current tab still runs switchTab, which hides and then re-shows the
            // same fragment.
            selectedTab = 1;
            switchTab(selectedTab);
            updateTabLines();
            fullTabClicked = true;
        }else if (viewId==R.id.li_zj_sl){
            selectedTab = 2;
            switchTab(selectedTab);
            updateTabLines();
            chapterTabClicked = true;
        }
    }

    /**
     * With a non-empty audio id, the matching record must exist in the database, because
     * getTask_code is called on the query result directly. With extras present but no order type,
     * Bundle.getInt yields 0, not the field's default -1.
     */
    public final void readIntent(){
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            audioId = extras.getString(KEY_AUDIO_ID);
            if (!TextUtils.isEmpty(audioId) ){
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
                taskCode = audioFile.getTask_code();
            }
            orderId = extras.getString(KEY_ORDER_ID);
            orderType = extras.getInt(KEY_ORDER_TYPE);
        }
    }

    /**
     * Forwards only to fragments already created. A tab never opened has no fragment to refresh.
     */
    @Override
    public void refreshUseCounts() {
        if ( FullFragment!=null){
            FullFragment.loadUsageCounts();
        }
        if (FragmentChapter!=null){
            FragmentChapter.loadUseCounts();
        }
    }

    /**
     * Binds the back button and both tab headers to this activity's onClick. The tab text views
     * and the content frame are only looked up.
     */
    public final void initViews() {
        backButton = findViewById(R.id.iv_finsh);
        backButton.setOnClickListener(this);

        // 标签相关初始化
        tabLayout = findViewById(R.id.li_tab);

        fullTabLayout = findViewById(R.id.li_qw_zy);
        fullTabLayout.setOnClickListener(this);
        fullTabText = findViewById(R.id.tv_qw_zy);
        fullTabLine = findViewById(R.id.view_qw_zy);

        chapterTabLayout = findViewById(R.id.li_zj_sl);
        chapterTabLayout.setOnClickListener(this);
        chapterTabText = findViewById(R.id.tv_zj_sl);
        chapterTabLine = findViewById(R.id.view_zj_sl);
        contentFrame = findViewById(R.id.id_content);

    }

    /**
     * This and the remaining view callbacks are empty, so those presenter results get no handling
     * in this screen.
     */
    @Override
    public void onSubmitSuccess(String successMsg) {

    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    @Override
    public void onSubmitFail(String failMsg) {

    }

    @Override
    public void showOrderDetail(VoiceTextOrderDetailBean data, boolean tag) {

    }

    @Override
    public void onAiTextTaskCreated(AiTextTaskBean aiTextTaskBean) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onAiTextTaskFail(String failMsg) {

    }

    @Override
    public void onAiTextTaskResult(AiTextTaskRetBean aiTextTaskRetBean) {

    }

    @Override
    public void onAiTextTaskResultFail(String failMsg) {

    }

    @Override
    public void showAifnUseInfo(AifnUseInfoBean aifnUseInfoBean) {

    }

    @Override
    public void showNodeDetail(NodeDetail nodeDetail) {

    }
}
