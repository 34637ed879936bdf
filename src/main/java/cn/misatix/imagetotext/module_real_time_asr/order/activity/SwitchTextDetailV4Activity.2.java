package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import c8.ExportPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.android.exoplayer2.j_2;
import com.umeng.analytics.MobclickAgent;
import f6.TimeUtils;
import java.util.ArrayList;
import java.util.List;
import k5.ActivitySwitchTextDetailBinding;
import t3.BaseActivity;
import w3.AnalyticsParams;
import x4.AiTaskCallback;
import z7.AppResources;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener{

    public ExportPresenter dialog;
    public String title;

    // 语音音频实体对象
    public AudioFileBean audioFile;


    //播放器对象
    public j_2 player;




    public List<OrderRealTimeTextNewBean.Text> textList=new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList=new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();

    public RealTimeAdapter realTimeAdapter;
    public AiKeyWordAdapter aiKeyWordAdapter;


    public LinearLayout bottomLayout;
    public LinearLayout rightLayout;

    public RecyclerView recyclerView;
    public EditText editText;
    public TextView fileNameView,createTimeView;
    public TextView infoTextView;

    public ImageView locationIcon;
    public TextView scheduleText;
    public VerticalSeekBar playSeekBar;
    public ImageView playButton;


    public MyMarkPop markPop;
    public OrderRealTimeTextNewBean realTimeBean;
    public LangSelectOfflineV1Pop langSelectPop;






    public String orderId="";

    /**
     * currentPosition holds the last player position handled. currentPosition2 is the row index
     * being followed and edited.
     */
    public int currentPosition,currentPosition2;

    public boolean isScrolling;
    public int paragraphIndex;
    // 用户正在滑动列表
    public boolean isScrolling2;
    public boolean isFontSizeShown;
    public boolean isFinished;
    public int partCount;

    public int lastEditIndex = -1;
    public boolean isSeeking = false;

    // AI任务编号
    public String aiTaskCode="";
    public boolean autoScrolling=false;


    public LinearLayout bottomLayout2;
    public ImageView ivPlayIconSecondary;
    public LinearLayout playbackLayout;
    public LinearLayout menuLayout;


    public View contentView;
    public View contentView2;


    //横向滚动关键词
    public RecyclerView aiRecyclerView;
    public List<String> keywordList;



    /**
     * The receiving side must read these exact keys. isShowMark is stored under
     * "key_is_show_maxhit".
     */
    public static Bundle buildArguments(String serverAudioId, int audioViewType,String orderId,boolean isShowSubmitPop,boolean isShowMark) {
        Bundle args = new Bundle();
        args.putString("audioId", serverAudioId);
        args.putInt("key_from", audioViewType);
        args.putString("key_order_id", orderId);
        args.putBoolean("key_is_show_submit_pop", isShowSubmitPop);
        args.putBoolean("key_is_show_maxhit", isShowMark);
        return args;
    }



    public int errorCount=0;
    public boolean pendingSaveFlag = false;

    /**
     * Any exception in a tick is caught and dropped here, so one failing update never reaches the
     * timer that calls this method.
     */
    private void onPlayerProgress(j_2 audioPlayer, Long number) throws Exception{

        try {
            if (audioPlayer != null) {
                // 更新SeekBar和时间显示（不自动滚动）
                playSeekBar.setProgress((int) audioPlayer.p());
                scheduleText.setText(TimeUtils.r(audioPlayer.p()));

            }
            // When the font size panel is shown and playback has finished, only the seek bar and
            // time label are updated.
            if (isFontSizeShown && isFinished) {
                return;
            }



            // While the user drags the list, refresh is held back until the current row is visible
            // again. The flag is then cleared so automatic updates resume.
            if (isScrolling2) {
                new StringBuilder().append("is_Sliding\u6b63\u5728\u6267\u884c\u6ed1\u52a8==").append(isScrolling2);
                new StringBuilder().append("is_Sliding\u6b63\u5728\u6267\u884c\u6ed1\u52a8-\u662f\u5426\u5728\u5f53\u524ditem==").append(isCurrentItemVisible());
                if (!isCurrentItemVisible()) {

                    new StringBuilder().append("is_Sliding\u6b63\u5728\u6267\u884c\u6ed1\u52a8==").append(isScrolling2);
                    return;
                }
                isScrolling2=false;

            }



            // Spans are rebuilt only when the player position differs from the last one seen, so
            // repeated ticks at the same position do no work.
            if (currentPosition != audioPlayer.p()) {
                currentPosition = (int) audioPlayer.p();
                new StringBuilder().append(currentPosition).append("");
                SpannableString mSpannableString = buildHighlightedText();

                if (mSpannableString != null) {

                    for (int i = 0; i < textList.size(); i++) {
                        // The row at currentPosition2 is skipped here. Its text comes from
                        // buildHighlightedText and is written into its live editor below.
                        if(i==currentPosition2){
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detail = textList.get(i).getDetail();

                        SpannableString ss = new SpannableString(textList.get(i).getSentences());

                        if(detail !=null) {
                            int initStart = 0;
                            // Span offsets add up word by word, so the row's sentence must equal
                            // its detail words joined in order. For example, details "ab", "",
                            // "cde" give spans [0,2) and [2,5). Empty words are skipped without
                            // moving the offset.
                            for (OrderRealTimeTextNewBean.Text.Detail item : detail) {
                                if(item!=null) {
                                    String wordStr = item.getSentences();
                                    if (wordStr.equals("")) {
                                        continue;
                                    }
                                    if (markList != null && markList.size() > 0) {
                                        boolean flag = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            // A word counts as marked only when both its start and
                                            // end time equal those of one mark. Marked words get a
                                            // type 2 click span and all others get type 1.
                                            if (mark.getStartTime().equals(item.getStartTime()) && mark.getEndTime().equals(item.getEndTime())) {
                                                flag = true;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            ss.setSpan(new SixthSeekClickV4(this, 2, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            ss.setSpan(new SeventhSeekClickV4(this, 1, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }else {
                                        ss.setSpan(new EighthSeekClickV4(this, 1, item), initStart, initStart+ wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    initStart = initStart + wordStr.length();
                                }
                            }
                        }
                        realTimeAdapter.notifyItemChanged(i);
                    }
                    new StringBuilder().append(currentPosition2).append("==").append(autoScrolling);

                    // This returns before touching the current row's editor so a programmatic
                    // scroll is not disturbed by a text update.
                    if(autoScrolling) {
                        return;

                    }
                    EditText editText=(EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);

                    if(editText!=null){
                        errorCount=0;
                        new StringBuilder().append(currentPosition2).append("==qqqqqqqqqqqq");
                        setTextWithCursor(editText, mSpannableString);

                    }else{

                        // 当前条目的输入框尚未就绪时稍后重试，连续超过3次则暂停播放
                        new StringBuilder().append("err_editText_num=").append(errorCount);
                        // The counter is reset only when the row's editor is found, so the fourth
                        // straight miss takes this branch. It then returns without queuing another
                        // retry, so progress refresh stops until startProgressTimer is called
                        // again.
                        if(++errorCount>3){

                            syncPlayState();
                            if(player.S()){
                                // The play icon set depends on the running app package.
                                if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                                    playButton.setImageResource(AppResources.MipmapRes.ic_rt_play_zld);
                                    ivPlayIconSecondary.setImageResource(AppResources.MipmapRes.ic_rt_play_zld);
                                }else{
                                    playButton.setImageResource(AppResources.MipmapRes.ic_ad_play);
                                    ivPlayIconSecondary.setImageResource(AppResources.MipmapRes.ic_ad_play);
                                }

                                player.d();
                                scrollToPosition(currentPosition2);

                            }

                            return;
                        }
                        syncPlayState();
                        scrollToPosition(currentPosition2);
                        // Each earlier miss scrolls the current row into view and restarts the
                        // progress timer 2000 ms later, giving the adapter time to bind the row's
                        // editor.
                        contentView2.postDelayed(()->{
                            startProgressTimer(playerOf(this));
                        }, 2000);

                    }
                }
            }

        }catch (Exception e){

            new StringBuilder().append("eee").append(e.toString());

        }


    }

    /**
     * This appends one keyword per call. notifyItemInserted uses the same index, so calls must run
     * in order from 0 with keywordList already holding currentPosition items. For ["a","b","c"],
     * the items are "a", "b、", "c". Only indexes other than the first and last get the "、" suffix.
     */
    private void addKeyword(int currentPosition, List<String> keywords) {
        if(currentPosition!=keywords.size()-1&&currentPosition!=0){

            keywordList.add(keywords.get(currentPosition)+"、");
        }else{

            keywordList.add(keywords.get(currentPosition));
        }

        aiKeyWordAdapter.notifyItemInserted(currentPosition);
        aiRecyclerView.A1(currentPosition);
    }

    /**
     * 同步服务器文件
     */
    private void syncServerFile(Long num) throws Exception{

        try {
            // An empty server file id is sent when there is no audio file or it has no server id.
            // Any failure is swallowed.
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                mPresenter.syncOrderDetail(orderId, audioFile.getServerFileId(), true);
            } else {
                mPresenter.syncOrderDetail(orderId, "", true);
            }

        }catch (Exception e){
            e.toString();
        }

    }

    /**
     * 查询AI任务状态
     */
    private void syncTaskStatus(Long num) throws Exception{

        mPresenter.queryAiTaskStatus("1", aiTaskCode);

    }


    /**
     * 更新播放进度
     */
    public final void updateProgress(j_2 audioPlayer) {

        // Setting this while the font size panel is open leaves a flag for code elsewhere to act
        // on.
        if(isFontSizeShown){

            pendingSaveFlag=true;
        }

        try {
            if (audioPlayer != null) {
                // 更新SeekBar和时间显示（不自动滚动）
                playSeekBar.setProgress((int) audioPlayer.p());
                scheduleText.setText(TimeUtils.r(audioPlayer.p()));

            }

            if (currentPosition != audioPlayer.p()) {
                currentPosition = (int) audioPlayer.p();
                new StringBuilder().append(currentPosition).append("");
                SpannableString mSpannableString = buildHighlightedText();

                if (mSpannableString != null) {


                    for (int i = 0; i < textList.size(); i++) {
                        if (i == currentPosition2) {
                            continue;
                        }
                        List<OrderRealTimeTextNewBean.Text.Detail> detail = textList.get(i).getDetail();

                        SpannableString ss = new SpannableString(textList.get(i).getSentences());

                        if (detail != null) {
                            int initStart = 0;
                            for (OrderRealTimeTextNewBean.Text.Detail item : detail) {
                                if (item != null) {
                                    String wordStr = item.getSentences();
                                    if (wordStr.equals("")) {
                                        continue;
                                    }
                                    if (markList != null && markList.size() > 0) {
                                        boolean flag = false;
                                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                                            if (mark.getStartTime().equals(item.getStartTime()) && mark.getEndTime().equals(item.getEndTime())) {
                                                flag = true;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            ss.setSpan(new NinthSeekClickV4(this, 2, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                            ss.setSpan(new TenthSeekClickV4(this, 1, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    } else {
                                        ss.setSpan(new FirstSeekClickV4(this, 1, item), initStart, initStart + wordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    initStart = initStart + wordStr.length();
                                }
                            }
                        }
                        realTimeAdapter.notifyItemChanged(i);
                    }
                    new StringBuilder().append(currentPosition2).append("==").append(autoScrolling);

                    if (autoScrolling) {

                        return;

                    }
                    EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);

                    if (editText != null) {
                        new StringBuilder().append(currentPosition2).append("==qqqqqqqqqqqq");
                        setTextWithCursor(editText, mSpannableString);

                    } else {

                        syncPlayState();
                        if (player.S()) {
                            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                                playButton.setImageResource(AppResources.MipmapRes.ic_rt_play_zld);
                                ivPlayIconSecondary.setImageResource(AppResources.MipmapRes.ic_rt_play_zld);
                            } else {
                                playButton.setImageResource(AppResources.MipmapRes.ic_ad_play);
                                ivPlayIconSecondary.setImageResource(AppResources.MipmapRes.ic_ad_play);
                            }

                            player.d();

                        }
                        // The scroll back to the current row happens only in this package.
                        if(getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                            scrollToPosition(currentPosition2);
                        }


                    }


                }
            }

        } catch (Exception e) {

            new StringBuilder().append("eee").append(e.toString());

        }
    }


    /**
     * The popup is created once and reused. Its listener is set again each time it is shown, so it
     * always acts on this activity's current lists.
     */
    public final void showMarkPop(){
        if (markPop == null) {
            markPop = new MyMarkPop(this);
        }

        markPop.showMarksFromOrder(realTimeBean);
        markPop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String item) {
                // The first row whose time range contains the mark's range becomes current. If
                // none matches, currentPosition2 keeps its old value. The times must be numeric
                // strings, or parseInt throws NumberFormatException.
                for (int i = 0; i < textList.size(); i++) {
                    if (Integer.parseInt(textList.get(i).getStartTime()) <= Integer.parseInt(startTime) && Integer.parseInt(textList.get(i).getEndTime()) >= Integer.parseInt(endTime)) {
                        currentPosition2 = i;
                        break;
                    }
                }
                onSegmentClick(null, startTime, endTime);
                markPop.dismiss();
            }

            @Override
            public void onMarkDelete(String startTime,String endTime,int position1) {
                // The size is checked before the delete is submitted, so removing the last
                // remaining mark closes the popup.
                if (markListOf(SwitchTextDetailV4Activity.this) != null && markListOf(SwitchTextDetailV4Activity.this).size() == 1) {
                    markPop.dismiss();
                }
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "取消标记"));
                submitMarkEdit(2, startTime, endTime);
            }
        });

        markPop.showPopupWindow();
    }

    /**
     * 跳转翻译
     */
    private void  openTranslate(String orderId,String serverId){


        // The full transcript text is passed along, so its size grows with the recording.
        Bundle bundle = TranslateActivity.createArguments(title,orderId,serverId,getAllSentences());
        startActivity(TranslateActivity.class, bundle);

    }
    /**
     * 跳转新翻译
     */
    private void  openTranslateNew(String orderId,String serverId){


        // audioFile must be set before this is called, and its id is passed as a string.
        Bundle bundle = TranslateNewActivity.createArguments(title,orderId,serverId,audioFile.getAudioId()+"");
        startActivity(TranslateNewActivity.class, bundle);

    }




    /**
     * 说话人分离弹窗
     */
    public SpeakerSplitSelectPop speakerSplitPop;

}
