package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import e4.PageEvent;
import e4.RefreshEvent;

import f6.FileCopyHelper;
import f6.FileUtils;
import f6.LanguageBeanHelper;
import f6.LoginNavigator;
import f6.ShareUtils;
import f6.StorageUtils;
import f6.ToastUtils2;

import h4.LanguageUpdateEvent;

import java.io.File;
import java.lang.reflect.Type;

import k5.ActivitySwitchTextDetailBinding;

import l6.SpUtils;

import p3.EventBus;

import t3.BaseActivity;

import w3.AnalyticsParams;
import w3.PathConfig;

import x4.AiTaskCallback;

/**
 * Detail screen for one audio record. It hosts the share/export popup and receives AI task
 * callbacks and view clicks.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener,View.OnClickListener {

    /**
     * 当前语言
     */
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList datBean;

    public LanguageListBean currentLanguageList = null;


    public int branch = 0;



    public AudioFileBean audioFile;


    public String eventSource;//埋点事件

    public LanguageListBean bd = null;


    /**
     * Builds the language fields from the cached JSON list. If nothing is cached, it asks mBinding
     * to fetch the list instead, and the fields keep their previous values.
     */
    public final void loadLanguageList() {
        // The "" default stands for a missing key, so only a missing or empty cache takes the
        // fetch branch.
        String snackbar = (String) SpUtils.get("LanguageListBean","");
        if(!snackbar.equals("")){
            Gson gson = new Gson();
            Type type = new TypeToken<LanguageListBean>() {
            }.getType();
            LanguageListBean listLanguageBean = gson.fromJson(snackbar,type);

            currentLanguageList = LanguageBeanHelper.filterByType(4,listLanguageBean);
            datBean = LanguageBeanHelper.getSelfCodeList(currentLanguageList);
            // bd is narrowed to the audio's ASR language only when both audioFile and its language
            // are set. Otherwise the unfiltered type-5 result is used.
            if (null != audioFile && null != audioFile.getAsrLang()) {
                new StringBuilder().append("tAsrLang()bd:").append(audioFile.getAsrLang());
                bd = LanguageBeanHelper.filterByTypeAndLang(5,listLanguageBean,audioFile.getAsrLang());
            } else {
                bd = LanguageBeanHelper.filterByType(5,listLanguageBean);
            }
            // Posted only after currentLanguageList, datBean and bd are all assigned, so
            // subscribers read the new values.
            EventBus.getInstance().post(new LanguageUpdateEvent());
        }else{
            // 本地没有缓存的语言列表，重新请求
            mBinding.fetchLanguageList();
        }
    }



    public String shareCancelFlag = "0";
    public AudioShareExportPop shareExportPop;

    /**
     * 初始化分享弹窗
     */
    public final void showSharePopup() {
        // Reset on every show. Only onCancel sets it to "1", so the flag reflects the latest popup
        // only.
        this.shareCancelFlag = "0";
        // The popup instance is reused. The share type and listener are applied again on every
        // call, so a change to branch takes effect on the next show.
        if(shareExportPop == null){
            shareExportPop = new AudioShareExportPop(SwitchTextDetailV4Activity.this);
        }
        shareExportPop.setShareType(branch);
        shareExportPop.setOnItemClickListener(new AudioShareExportPop.ShareActionListener() {
            @Override
            public void onExportWord() {
                // Word, TXT, PDF and segment exports share one rule. Edit index 1, 2 or 3 shows a
                // wait toast. With empty text, index 4 reports nothing to share, and any other
                // index prompts to transcribe and calls callSetIndex(1). Export happens only with
                // non-empty text.
                if (getLastEditIndex() == 1 || getLastEditIndex() == 2 || getLastEditIndex() == 3) {
                    showToast("请等待转写结果");
                }  else {
                    // Unlike PDF, this event is logged before the empty-text check, so it also
                    // counts exports that end in a toast.
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    eventSource = "引导弹框_分享文档【导出文字】";
                    if (TextUtils.isEmpty(callGetText())) {
                        if (getLastEditIndex() == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            callSetIndex(1);
                        }
                    }else {
                        mBinding.exportLayout(getPlaybackLayout());
                    }
                }


            }

            @Override
            public void onExportTxt() {
                // Logged before the edit-index check, so clicks made while waiting are counted
                // too.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                eventSource = "引导弹框_分享文档【导出文字】";
                if (getLastEditIndex() == 1 || getLastEditIndex() == 2 || getLastEditIndex() == 3) {
                    showToast("请等待转写结果");
                }  else {
                    if (TextUtils.isEmpty(callGetText())) {

                        if (getLastEditIndex() == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            callSetIndex(1);

                        }
                    }else {
                        mBinding.exportLayout(getRightLayout());
                    }
                }


            }

            @Override
            public void onShareLinkWechat() {
                callUc(1);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }


            @Override
            public void onShareLinkMore() {
                callUc(5);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "更多"));
            }

            @Override
            public void onShareAudioFile() {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "音频文件"));

                if (audioFile != null) {
                    // Keeps the local file's extension under the record title. For example, title
                    // "memo" with local file "a.m4a" gives share dir + "memo.m4a".
                    String str = StorageUtils.getShareDir() + audioFile.getTitle() + "." + FileUtils.getExtension(new File(audioFile.getFileLocalPath()).getName());
                    FileCopyHelper.copyFile(audioFile.getFileLocalPath(), str);
                    ToastUtils2.show(SwitchTextDetailV4Activity.this, str);
                }else{
                    // pendingType records which action asked for the download. 1 is audio file
                    // share, 2 is export to phone, 3 is video, 5 is WeChat audio and 6 is QQ
                    // audio.
                    pendingType = 1;
                    mBinding.downloadAudio(audioId1,audioId2);
                }


            }

            @Override
            public void onShareLinkQq() {
                callUc(2);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLink() {
                callUc(4);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onExportToPhone() {

                if (audioFile != null) {
                    callRc(audioFile);
                }else{
                    pendingType = 2;
                    mBinding.downloadAudio(audioId1,audioId2);
                }

                // Logged whether the export ran now or a download was started first.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导至手机"));

            }

            @Override
            public void onExportPdf(View view) {
                if (getLastEditIndex() == 1 || getLastEditIndex() == 2 || getLastEditIndex() == 3) {
                    showToast("请等待转写结果");
                } else {
                    if (TextUtils.isEmpty(callGetText())) {

                        if (getLastEditIndex() == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            callSetIndex(1);

                        }
                    } else {
                        mBinding.exportLayout(getBottomLayout());
                        // PDF is logged only after exportLayout is called, unlike the Word and TXT
                        // events.
                        MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                    }
                }

            }

            @Override
            public void onGenerateVideo() {

                String path = PathConfig.videoDir;
                String name = audioId2;
                if (audioFile != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", audioFile.getFileLocalPath());
                    // The name is audioId2, not the file title.
                    bundle.putString("KEY_FOR_NAME", audioId2);
                    LoginNavigator.startVideoPage(SwitchTextDetailV4Activity.this, bundle);
                }else{
                    pendingType = 3;
                    mBinding.downloadAudio(audioId1,audioId2);
                }


                // Logged whether the video page opened or a download was started first.
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareFiles", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));

            }

            @Override
            public void onCancel() {
                shareCancelFlag  ="1";
            }

            @Override
            public void onDismiss() {


            }

            @Override
            public void onShareLinkMoments() {
                callUc(6);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信朋友圈"));
            }

            @Override
            public void onShareAudioWechat() {
                if (audioFile != null) {
                    ShareUtils.shareFile(SwitchTextDetailV4Activity.this, audioFile.getTitle(), audioFile.getFileLocalPath(), SHARE_MEDIA.WEIXIN);
                }else{
                    pendingType = 5;
                    mBinding.downloadAudio(audioId1,audioId2);
                }
            }

            @Override
            public void onShareLinkQrCode() {
                callUc(3);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }

            @Override
            public void onShareAudioQq() {

                if (audioFile != null) {
                    ShareUtils.shareFile(SwitchTextDetailV4Activity.this, audioFile.getTitle(), audioFile.getFileLocalPath(), SHARE_MEDIA.QQ);
                }else{
                    pendingType = 6;
                    mBinding.downloadAudio(audioId1,audioId2);
                }

            }

            @Override
            public void onExportSegments(View view) {


                if (getLastEditIndex() == 1 || getLastEditIndex() == 2 || getLastEditIndex() == 3) {
                    showToast("请等待转写结果");
                }else{
                    if (TextUtils.isEmpty(callGetText())) {

                        if (getLastEditIndex() == 4) {
                            showToast("没有可分享的文本");

                        } else {

                            showToast("请先转写当前音频");
                            callSetIndex(1);

                        }
                    }else {
                        // Passes the text list together with the current hint text.
                        mBinding.exportSegments(getTextList(), getHintText().getText().toString());
                    }
                }
            }
        });
        shareExportPop.showPopupWindow();
    }


    @Override
    public void onError(String message) {
        ToastUtils2.show(mActivity, message);
    }

    @Override
    public void onFinish() {
        // Both events are posted before the main page starts and this activity finishes, so
        // listeners already registered receive them.
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.startMainPage(this);
        finish();
    }

}
