package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import f6.ActivityRouter;
import f6.LoginNavigator;
import f6.TimeUtils;
import g6.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;

import k5.ActivitySwitchTextDetailBinding;

import l6.SpUtils;

import t3.BaseActivity;

import w3.AnalyticsParams;
import w3.PathConfig;

import x4.AiTaskCallback;

public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding>
        implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public RelativeLayout opLayout;
    public TextView createTimeView;
    public TextView contentView;
    public LinearLayout audioToTxtLayout;
    public LinearLayout errorLayout;
    public RelativeLayout gjzxLayout;
    public LinearLayout leftActionLayout;
    public LinearLayout copyContainer;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public RealTimeAdapter adapter;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    public OrderRealTimeTextNewBean.Setting setting;
    public OrderRealTimeTextNewBean orderTextBean;
    public RelativeLayout refreshLayout;
    public TextView orderStatusText;
    public TextView convertButton;
    public TextView retryButton;
    public TextView failMsgText;
    public TextView refreshLabel;
    public AudioFileBean audioFile;
    public ImageView editImage;
    public ImageView moreImage;
    public TextView searchText;
    public TextView bottomTextView;
    public FileListAudioSharePop sharePopup;
    public String audioPath;
    public int orderStatus = -1;
    public String orderId = "";
    public String fileName;
    public int pendingAction;
    public String convertHint = "";
    public int copyLimit = 0;
    public String guideSource;
    public String defaultCode = "0";


    /**
     * A new popup is built on every call, with copyLimit passed in before it is shown.
     */
    public final void showSharePopup() {
        // 示例音频：分享前设置 folderName/folderId
        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId()== -3)) {
            audioFile.setFolderName(AudioFormatConfig.getDefaultFolderName());
            audioFile.setFolderId(AudioFormatConfig.getDefaultFolderId());
        }
        if (sharePopup != null) {
            sharePopup = null;
        }
        sharePopup = new FileListAudioSharePop(this);
        // copyLimit is passed in before the item listener is attached and before the popup is
        // shown.
        sharePopup.loadShareConfig(copyLimit);
        sharePopup.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                // Export is refused with a wait message while the selected index is 1, 2 or 3.
                // With empty status text, index 4 means nothing to share. Any other index starts
                // transcription with argument 1 instead of exporting.
                if (getSelectedIndex(SwitchTextDetailV3Activity.this) != 1 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 2 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                            , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                    // guideSource is set before the empty-text check, so it is updated even when
                    // export is refused.
                    guideSource = "引导弹框_分享文档【导出文字】";
                    if (TextUtils.isEmpty(getStatusText(SwitchTextDetailV3Activity.this))) {
                        if (getSelectedIndex(SwitchTextDetailV3Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(SwitchTextDetailV3Activity.this, 1);
                        }
                    } else {
                        ((ActivitySwitchTextDetailBinding) getPresenterForWord(SwitchTextDetailV3Activity.this))
                                .exportDocument(getWordLayout(SwitchTextDetailV3Activity.this));
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onTxtShare() {
                if (getSelectedIndex(SwitchTextDetailV3Activity.this) != 1 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 2 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 3) {
                    MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                            , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                    guideSource = "引导弹框_分享文档【导出文字】";
                    if (TextUtils.isEmpty(getStatusText(SwitchTextDetailV3Activity.this))) {
                        if (getSelectedIndex(SwitchTextDetailV3Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(SwitchTextDetailV3Activity.this, 1);
                        }
                    } else {
                        ((ActivitySwitchTextDetailBinding) getPresenterForTxt(SwitchTextDetailV3Activity.this))
                                .exportDocument(getTxtLayout(SwitchTextDetailV3Activity.this));
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onZmShare() {
                if (getSelectedIndex(SwitchTextDetailV3Activity.this) != 1 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 2 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 3) {
                    // Subtitle export uses the text list and the current title as the file name.
                    // It logs no analytics event.
                    if (TextUtils.isEmpty(getStatusText(SwitchTextDetailV3Activity.this))) {
                        if (getSelectedIndex(SwitchTextDetailV3Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(SwitchTextDetailV3Activity.this, 1);
                        }
                    } else {
                        ((ActivitySwitchTextDetailBinding) getPresenterForSubtitle(SwitchTextDetailV3Activity.this))
                                .exportSubtitle(getTextList(SwitchTextDetailV3Activity.this), getTitleView(SwitchTextDetailV3Activity.this).getText().toString());
                    }
                } else {
                    showToast("请等待转写结果");
                }

            }

            @Override
            public void onPdfShare() {
                if (getSelectedIndex(SwitchTextDetailV3Activity.this) != 1 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 2 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 3) {
                    if (TextUtils.isEmpty(getStatusText(SwitchTextDetailV3Activity.this))) {
                        if (getSelectedIndex(SwitchTextDetailV3Activity.this) == 4) {
                            showToast("没有可分享的文本");
                        } else {
                            showToast("请先转写当前音频");
                            startTranscribe(SwitchTextDetailV3Activity.this, 1);
                        }
                    } else {
                        ((ActivitySwitchTextDetailBinding) getPresenterForPdf(SwitchTextDetailV3Activity.this))
                                .exportDocument(getPdfLayout(SwitchTextDetailV3Activity.this));
                        // Unlike Word and TXT, the PDF event is logged only after the export call.
                        // A refused PDF export logs nothing.
                        MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareDocuments"
                                , AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                    }
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioFileShare() {
                openShareMenu(SwitchTextDetailV3Activity.this);
            }

            @Override
            public void onSmallUrlShare() {
                // defaultCode is set before invokeCb, which is how the small-link and audio-link
                // entries differ: "1" versus "0".
                defaultCode = "1";
                invokeCb(SwitchTextDetailV3Activity.this);
            }

            @Override
            public void onAudioUrlShare() {
                defaultCode = "0";
                invokeCb(SwitchTextDetailV3Activity.this);
            }

            @Override
            public void onCtShare() {
                if (getSelectedIndex(SwitchTextDetailV3Activity.this) != 1 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 2 && getSelectedIndex(SwitchTextDetailV3Activity.this) != 3) {
                } else {
                    showToast("请等待转写结果");
                }
            }

            @Override
            public void onAudioVideoShare() {
                String outputDir = PathConfig.outputDir;

                String orderId = getOrderId(SwitchTextDetailV3Activity.this);


                // With a local file, it navigates straight away using the local path, with the
                // order id as the name. Without one, it sets share type 3 and downloads the audio
                // from audioPath first.
                if (getAudioFile(SwitchTextDetailV3Activity.this) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_for_path", getAudioFile(SwitchTextDetailV3Activity.this).getFileLocalPath());
                    bundle.putString("KEY_FOR_NAME", getOrderId(SwitchTextDetailV3Activity.this));
                    LoginNavigator.start(SwitchTextDetailV3Activity.this, bundle);
                } else {
                    setShareType(SwitchTextDetailV3Activity.this, 3);
                    ((ActivitySwitchTextDetailBinding) getPresenterForOrder(SwitchTextDetailV3Activity.this))
                            .downloadAudio(getAudioPath(SwitchTextDetailV3Activity.this), getOrderId(SwitchTextDetailV3Activity.this));
                }
                // The video event is logged on both paths, whether or not a download is needed.
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "生成视频"));

            }
        });
        sharePopup.showPopupWindow();


    }

    /**
     * Only ids -1, -2 and -3 have a cache key. Any other id, or an empty cache, yields "", which
     * callers compare against.
     */
    public String getSampleJson(long audio_id) {
        if (audio_id == -1) {
            return (String) SpUtils.get("SampleAudio1", "");
        } else if (audio_id == -2) {
            return (String) SpUtils.get("SampleAudio2", "");
        } else if (audio_id == -3) {
            return (String) SpUtils.get("SampleAudio3", "");
        }
        return "";
    }

    public final void refreshContent() {
        // With actions disabled, both containers are set to state 4 first. The status switch below
        // may set them again.
        if (!AudioFormatConfig.isActionEnabled()) {
            setViewState(copyContainer, 4);
            setViewState(leftActionLayout, 4);
        } else {
            if (AudioFormatConfig.isVip()) {
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
            } else {
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
            }
        }
        // A new layout manager and adapter are built on every call, replacing any earlier adapter.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RealTimeAdapter(textList);
        // 0 is the default when no size is stored. In that case the adapter keeps its own text
        // size.
        int text_size = (int) SpUtils.get("text_size", 0);
        if (text_size != 0) {
            adapter.setTextSize(text_size);
        }
        View footerView = ActivityRouter.createEmptyView(this, 150.0F);
        adapter.setFooterView(footerView);
        recyclerView.getItemAnimator().z(0L);
        recyclerView.setAdapter(adapter);
        new StringBuilder().append(pendingAction).append("==888");
        // The condition reduces to "orderId is non-empty and orderStatus is not 0". With orderId
        // "" or with status 0, the local branch below runs and no server request is made, even
        // when an order id is set.
        if (!TextUtils.isEmpty(orderId) && !(!TextUtils.isEmpty(orderId) && orderStatus == 0)) {
            // 已有订单：从服务端加载转写结果
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                // Passes the server file id only when audioFile has one. Otherwise an empty id
                // goes with the same orderId.
                presenter.loadOrderDetail(orderId, audioFile.getServerFileId(), true);
            } else {
                presenter.loadOrderDetail(orderId, "", true);
            }
        } else {
            contentView.setText(fileName);
            // audioFile is read here before any null check, so it must be set whenever this local
            // branch runs.
            createTimeView.setText(TimeUtils.format(audioFile.getCreateTime(), "MM月dd日 HH:mm"));
            initMediaPlayer();
            // 示例音频：从本地缓存或 assets 读取转写结果
            if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                opLayout.setVisibility(View.GONE);
                if (audioFile.getAudioId() == -1) {
                    // getSampleJson returns "" when nothing is cached, so "" means "read the
                    // bundled asset".
                    if (getSampleJson(-1).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-1),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -2) {
                    if (getSampleJson(-2).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-2),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                } else if (audioFile.getAudioId() == -3) {
                    if (getSampleJson(-3).equals("")) {
                        orderTextBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    } else {
                        orderTextBean = new Gson().fromJson(getSampleJson(-3),
                                new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    }
                }

                audioPath = audioFile.getFileLocalPath();
                // Sample audio is forced to status 4 and keeps it after this method returns, so
                // later reads of orderStatus see a completed order.
                orderStatus = 4;
                fileName = audioFile.getTitle();
                // The lists are cleared before refilling so that repeated refreshes do not stack
                // duplicate entries. The adapter also holds textList.
                textList.clear();
                roleList.clear();
                markList.clear();
                // addAll throws on a null list, so the sample JSON must contain text, role and
                // mark arrays. setting must also be present, because it is read at 346.
                textList.addAll(orderTextBean.getText());
                roleList.addAll(orderTextBean.getRole());
                markList.addAll(orderTextBean.getMark());
                setting = orderTextBean.getSetting();

                // Copies colour and speaker name from the role with the same speaker id. If two
                // roles share an id, the later one wins. A text with no matching role keeps its
                // own values.
                for (int i = 0; i < textList.size(); i++) {
                    for (int j = 0; j < roleList.size(); j++) {
                        if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                            textList.get(i).setBgColor(roleList.get(j).getBgColor());
                            textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                        }
                    }

                }
                // Rebuilds each sentence from its details and overwrites it when they differ.
                // Example: details "你好" and "，世界，" give "你好，世界，". A null sentence becomes "" here,
                // so the endsWith checks below never see null.
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    String sentences = "";
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        sentences += detail.getSentences();
                    }
                    if (!sentences.equals(text.getSentences())) {
                        text.setSentences(sentences);
                    }
                    String sentence = text.getSentences();
                    // A trailing Chinese comma becomes a full stop, as in "你好，世界，" to "你好，世界。".
                    // After this replacement the English check below cannot match.
                    if (sentence.endsWith("，")) {
                        sentence = sentence.substring(0, sentence.length() - 1) + "。";
                        text.setSentences(sentence);
                    }
                    // The English form swaps the last two characters: "Hi there, " becomes "Hi
                    // there. ".
                    if (sentence.endsWith(", ")) {
                        sentence = sentence.substring(0, sentence.length() - 2) + ". ";
                        text.setSentences(sentence);
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);

                adapter.setMarkList(markList);
                adapter.setShowSpeaker(setting.isIsShowSpeaker());
                adapter.setShowTime(setting.isIsShowTime());
                adapter.setNewInstance(textList);

                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // This return skips the status switch, onContentStateChanged and refreshBottomBar.
                // A sample audio leaves the bottom bar as an earlier call left it.
                return;
            }

            // File type 3 shows its status in gjzxLayout. All other types use errorLayout with the
            // convert and retry buttons.
            if (audioFile.getFileType() == 3) {
                switch (orderStatus) {
                    case 0:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.VISIBLE);
                        gjzxLayout.setVisibility(View.GONE);
                        setViewState(gjzxLayout, 1);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    case 4:
                        // A partly switched file shows audioToTxtLayout instead of the completed
                        // banner. Copy and left actions are enabled either way.
                        if (audioFile.getIsSwitchPart()) {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.VISIBLE);
                            gjzxLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.GONE);
                            gjzxLayout.setVisibility(View.VISIBLE);
                            orderStatusText.setText("已完成");
                            setViewState(gjzxLayout, 2);
                        }
                        setViewState(copyContainer, 1);
                        setViewState(leftActionLayout, 1);
                        break;
                    case 5:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.VISIBLE);
                        orderStatusText.setText("转写失败");
                        setViewState(gjzxLayout, 1);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    // This covers every status except 0, 4 and 5, including the initial -1.
                    default:
                        errorLayout.setVisibility(View.GONE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.VISIBLE);
                        orderStatusText.setText("转写中");
                        setViewState(gjzxLayout, 2);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                }
            } else {
                switch (orderStatus) {
                    case 0:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        convertButton.setText("去转文字");
                        retryButton.setText(convertHint);
                        failMsgText.setText("音频文件已经准备就绪...");

                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;

                    case 4:
                        editImage.setVisibility(View.VISIBLE);
                        searchText.setVisibility(View.VISIBLE);
                        moreImage.setVisibility(View.VISIBLE);
                        bottomTextView.setVisibility(View.VISIBLE);
                        if (audioFile.getIsSwitchPart()) {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.VISIBLE);
                            gjzxLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            audioToTxtLayout.setVisibility(View.GONE);
                            gjzxLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        setViewState(copyContainer, 1);
                        setViewState(leftActionLayout, 1);
                        break;
                    case 5:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        convertButton.setText("去转文字");
                        retryButton.setText(convertHint);
                        failMsgText.setText("转写失败，请重新发起转写");

                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                    // Any status other than 0, 4 and 5 shows the in-progress message with both
                    // buttons labelled "刷新". The convert button and refreshLayout are hidden, and
                    // only refreshLabel stays visible.
                    default:
                        errorLayout.setVisibility(View.VISIBLE);
                        audioToTxtLayout.setVisibility(View.GONE);
                        gjzxLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        editImage.setVisibility(View.GONE);
                        searchText.setVisibility(View.GONE);
                        moreImage.setVisibility(View.GONE);
                        bottomTextView.setVisibility(View.INVISIBLE);
                        convertButton.setText("刷新");
                        retryButton.setText("刷新");
                        failMsgText.setText("正在努力转写，请稍候...");
                        refreshLayout.setVisibility(View.GONE);
                        refreshLabel.setVisibility(View.VISIBLE);
                        convertButton.setVisibility(View.GONE);
                        setViewState(copyContainer, 4);
                        setViewState(leftActionLayout, 4);
                        break;
                }
                // The pending tab click runs only for non-type-3 files, and only after the views
                // above are set for the current status.
                if (pendingAction > 0) {
                    clickPendingTab();
                }
            }
            // Only the local, non-sample path reaches this call. The server path skips it.
            onContentStateChanged();
        }
        refreshBottomBar();
    }
}
