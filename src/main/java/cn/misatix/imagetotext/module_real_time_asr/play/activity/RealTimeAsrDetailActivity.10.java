package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.QrCodeSharePop;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateActivity;
import contract.AsrDetailContract;
import dialog.AudioPresenter;
import dialog.FileListPresenter;
import dialog.ShareDataPresenter;
import presenter.AsrDetailPresenter;
import resources.R;
import storage.SpUtils;
import util.LanguageBeanHelper;
import util.TimeUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    public RelativeLayout layoutRoot;
    public TextView langNameText, totalTimeText, editButton, matchCountText;
    public ImageView playButton;

    public DotView dotIndicator;
    public VerticalSeekBar verticalSeekBar;
    public TextView currentTimeText;

    public ExoPlayer player;
    public SeekBar progressSeekBar;
    public EditText contentEdit;
    public LinearLayout editBottomBar, bottomToolsLayout, actionLayout, layoutInput;

    public String filePath;
    public AudioFileBean audioFile;
    public boolean isEditing;
    public boolean isAutoScroll = true;

    public QrCodeSharePop qrCodePop;

    public MyMarkPop markPop;
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    public int freeMaxUseNum, vipEnableUseNum, freeEnableUseNum;

    public List<Integer> matchIndexList = new ArrayList<>();
    public int currentMatchIndex = -1;
    public FileListPresenter editDialog;
    public LangSelectV1TightTranslatePop langSelectPop;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList translateLanguage;
    public LanguageListBean languageList = null;
    public LanguageListBean asrLanguageList = null;
    public ShareDataPresenter saveConfirmDialog;
    public TextView audioTimeText;
    public ImageView ivLogo;
    public AudioPresenter audioPresenter;

    public final void showNextMatch(String content, String keyword) {
        if (matchIndexList.isEmpty()) return;
        // Wraps to the first match after the last. Starting from -1, the first call lands on 0;
        // with 3 matches, 2 steps to (2 + 1) % 3 = 0.
        currentMatchIndex = (currentMatchIndex + 1) % matchIndexList.size();
        // The counter is 1-based: index 0 of 3 shows as "1/3".
        matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
        highlightMatch(content, keyword); // 重新高亮
    }

    public final void showLangSelectPop(int lang_type, LanguageListBean languageListBean, String d_code, String list_code) {
        // Each call drops the old popup reference and builds a new one.
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectV1TightTranslatePop(this);
        langSelectPop.showLanguages(lang_type, languageListBean.getOnly_translate(), d_code,list_code, true);
        langSelectPop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int type, LanguageListBean.OnlyTranslate.LanguageSelfCodeList language) {
                langSelectPop.dismiss();
                translateLanguage = language;
                // Only type 2 saves the language code and opens translation. Other types just
                // record the selection in translateLanguage.
                if (type == 2) { // 点击翻译
                    LanguageBeanHelper.saveLanguageCode(2, language.getLanguage_self_code());
                    openActivity(TranslateActivity.class, TranslateActivity.getBundle(langNameText.getText().toString(), translateLanguage.getLanguage_name(), translateLanguage.getLanguage_self_code(), contentEdit.getText().toString()));
                }
            }
        });
        langSelectPop.show();
    }

    public final void showPrevMatch(String content, String keyword) {
        if (matchIndexList.isEmpty()) return;
        // Adding the size before the modulo keeps the index non-negative, since Java's % can
        // return a negative value. With 3 matches, stepping back from 0 gives (0 - 1 + 3) % 3 = 2,
        // the last match.
        currentMatchIndex = (currentMatchIndex - 1 + matchIndexList.size()) % matchIndexList.size();
        matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
        highlightMatch(content, keyword); // 重新高亮
    }

    public final void showProgressDialog() {

        // The presenter is reused, but its callback is replaced on every show.
        if (audioPresenter == null){
            audioPresenter = new AudioPresenter(this);
        }
        audioPresenter.setCallback(new AudioPresenter.PlayCallback() {
            @Override
            public void onPrepared() {

            }
        });
        audioPresenter.show();
    }

    public final void highlightMatch(String content, String keyword) {
        // Does nothing when no match is selected yet (-1), or when the index is past the end of
        // the list.
        if (currentMatchIndex < 0 || currentMatchIndex >= matchIndexList.size()) return;

        SpannableString spannable = new SpannableString(content);

        // 对所有匹配项进行颜色标记
        for (int matchIndex : matchIndexList) {
            // Every stored index must be the start of a keyword occurrence inside content. A span
            // running past the text end makes setSpan throw.
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#FF9933")),
                    matchIndex, matchIndex + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 特殊标记当前索引的匹配项
        int currentStart = matchIndexList.get(currentMatchIndex);
        // The current match gets a second span, set after the shared colour, so it is told apart
        // from the others.
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#4C88FF")),
                currentStart, currentStart + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This replaces the editor text with the spanned copy, so spans from earlier highlights
        // are dropped.
        contentEdit.setText(spannable);
        scrollToLine(currentStart, keyword.length());
    }

    public final void showMarkPop() {
        if (markPop == null) {
            markPop = new MyMarkPop(this);
        }
        markPop.setMarkList(markTimes);
        markPop.setOnItemClickListener(new MyMarkPop.OnItemClickListener() {
            @Override
            public void onItemClick(String startTime, String endTime, String markTime) {
                if (player != null) {
                    // 跳转到标记位置
                    if (!TextUtils.isEmpty(markTime) && Integer.parseInt(markTime) > 0) {
                        // The seek lands 500 ms past the stored position.
                        player.seekTo(Integer.parseInt(markTime) + 500);
                    } else {
                        player.seekTo(Integer.parseInt(startTime) + 500);
                    }
                    setCurrentSentence(RealTimeAsrDetailActivity.this, null);
                    updateProgress(RealTimeAsrDetailActivity.this, player);
                    if (isPlayingAudio(RealTimeAsrDetailActivity.this) && player.S()) {
                        player.d();
                        playButton.setImageResource(R.drawable.ic_rt_play_zld);
                        getBottomPlayIcon(RealTimeAsrDetailActivity.this).setImageResource(R.drawable.ic_rt_play_zld);
                    }
                }
                markPop.dismiss();
            }

            @Override
            public void onItemDelete(String startTime, String endTime, int position) {
                for (int i = 0; i < markTimes.size(); i++) {
                    MarkTimeBean bean = markTimes.get(i);
                    // Marks are matched by the string form of their start and end times; the
                    // position argument is not used. Only the first matching mark is removed.
                    if (String.valueOf(bean.start_time).equals(startTime) && String.valueOf(bean.end_time).equals(endTime)) {
                        markTimes.remove(i);
                        markPop.setMarkList(markTimes);
                        break;
                    }
                }
                // 保存剩余的标记
                if (markTimes.size() > 0) {
                    DBAudioFileUtils.complementFileInfoByRecordId(getAudioFile(RealTimeAsrDetailActivity.this).getAudioId(), new Gson().toJson(markTimes));
                    getAudioFile(RealTimeAsrDetailActivity.this).setAsrMakeTime(new Gson().toJson(markTimes));
                } else {
                    DBAudioFileUtils.complementFileInfoByRecordId(getAudioFile(RealTimeAsrDetailActivity.this).getAudioId(), "");
                    getAudioFile(RealTimeAsrDetailActivity.this).setAsrMakeTime("");
                }
                refreshContent(RealTimeAsrDetailActivity.this);
                List<MarkTimeBean> marks = markTimes;
                // The popup closes once the last mark has been deleted.
                if (marks != null && marks.size() == 0) {
                    markPop.dismiss();
                }
            }
        });
        markPop.show();
    }

    @Override
    public void showAifnUseInfo(AifnUseInfoBean bean) {
        // A null bean leaves the previous usage counts unchanged.
        if (bean != null) {
            freeMaxUseNum = bean.getFree_max_use_num();
            freeEnableUseNum = bean.getFree_enable_use_num();
            vipEnableUseNum = bean.getVip_enable_use_num();
        }
    }

    public final void highlightKeyword(String keyword) {
        String content = getFullText();
        SpannableString spannable = new SpannableString(content);
        // 标记全文中所有出现的关键词
        for (int index = content.indexOf(keyword); index != -1; index = content.indexOf(keyword, index + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(-256), index, keyword.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentEdit.setText(spannable);
    }

    public final void showQrCodeSharePop(String shareTitle, String shareDesc, String shareUrl, String shareIcon, String shareCode) {
        // The popup is built once. Later calls push new share data into the existing instance.
        if (qrCodePop == null) {
            qrCodePop = new QrCodeSharePop(this, shareTitle, shareDesc, shareUrl, shareIcon, shareCode);
        } else {
            qrCodePop.updateShareData(shareTitle, shareDesc, shareUrl, shareIcon, shareCode);
        }
        qrCodePop.show();
    }

    public final void initPlayer() {

        // isAutoScroll is reused as a one-shot flag. Resetting it here lets the STATE_READY setup
        // below run once for each initPlayer call.
        isAutoScroll = true;
        progressSeekBar.setProgress(0);
        verticalSeekBar.setProgress(0);
        currentTimeText.setText("00:00");
        // 1. 创建ExoPlayer实例
        if (player == null){
            player = new ExoPlayer.Builder(this).w();
        }

        // 2. 准备媒体源
        MediaItem mediaItem;
        // Only http, https and ftp paths are passed on as URIs. Everything else is treated as a
        // local file path.
        if (filePath.startsWith("http://") || filePath.startsWith("https://") || filePath.startsWith("ftp://")) {
            mediaItem = MediaItem.fromUri(Uri.parse(filePath));
        } else {
            File audioFile = new File(filePath);
            // A missing local file shows a toast and returns before any media item is set.
            if (!audioFile.exists()){
                showToast("本地文件不存在");
                return;
            }
            mediaItem = MediaItem.fromUri(Uri.fromFile(audioFile));
        }
        player.c2(mediaItem);
        player.r();


        // 5. 添加播放器监听
        player.k2(new Player.Listener() {

            @Override
            public void j0(int playbackState) {
                // When playback ends, the icons, time text, progress and current sentence are
                // reset to the start.
                if (playbackState == Player.STATE_ENDED) {
                    playButton.setImageResource(R.drawable.ic_rt_play_zld);
                    getBottomPlayIcon(RealTimeAsrDetailActivity.this).setImageResource(R.drawable.ic_rt_play_zld);
                    currentTimeText.setText("00:00");

                    resetPlayback(RealTimeAsrDetailActivity.this);

                    setCurrentSecond(RealTimeAsrDetailActivity.this, 0);
                    setCurrentSentence(RealTimeAsrDetailActivity.this, null);
                    updateProgress(RealTimeAsrDetailActivity.this, player);

                    player.seekTo(0L);
                    player.d();
                } else if (playbackState == Player.STATE_READY) {
                    // Clearing the flag first keeps the setup from running again on later READY
                    // events, for example after a seek.
                    if (isAutoScroll){
                        isAutoScroll = false;
                        try {
                            // setAudioDuration gets whole seconds while the seek bars get the raw
                            // value; 125400 divided by 1000 gives 125.
                            setAudioDuration(RealTimeAsrDetailActivity.this, (int) (player.e() / 1000L));
                            totalTimeText.setText(TimeUtils.formatTime(player.e()));
                            audioTimeText.setText(TimeUtils.formatTime(player.e()));

                            progressSeekBar.setMax((int)player.e());
                            progressSeekBar.setProgress(0);
                            verticalSeekBar.setMax((int)player.e());

                            dotIndicator.setMaxProgress((int)player.e());

                            verticalSeekBar.setProgress(0);
                            updateProgress(RealTimeAsrDetailActivity.this, player);
                        } catch (Exception e){
                            e.printStackTrace();
                            showToast("播放文件异常");
                        }

                    }
                }
            }

            @Override
            public void I(PlaybackException error) {
                // 播放错误不做处理
            }
        });
    }


    public final void showEditDialog(RealTimeTextBean bean) {
        if (editDialog == null) {
            editDialog = new FileListPresenter(this, "编辑", null, null);
        }
        // The dialog is reused, and its text is reset from the bean each time it opens.
        editDialog.getContentView().setText(bean.getSentences());
        editDialog.setOnDialogClickListener(new FileListPresenter.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                String content = getEditDialog(RealTimeAsrDetailActivity.this).getContentView().getText().toString();
                getEditDialog(RealTimeAsrDetailActivity.this).dismiss();
                //更新内容
                bean.setSentences(content);
                refreshContent(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onCancel() {
                getEditDialog(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        editDialog.showDialog();
    }


    public final void loadLanguageList() {
        // The language list is cached as JSON. An empty cache triggers a request instead, and the
        // fields below stay as they were.
        String lang = (String) SpUtils.get("LanguageListBean", "");
        if (!lang.equals("")) {
            LanguageListBean languageListBean = new Gson().fromJson(lang, new TypeToken<LanguageListBean>() {
            }.getType());
            languageList = LanguageBeanHelper.filterLanguageList(4, languageListBean);
            translateLanguage = LanguageBeanHelper.getFirstLanguage(languageList);
            // When the file has a stored ASR language, the ASR list is filtered by that code.
            if (audioFile != null && audioFile.getAsrLang() != null) {
                asrLanguageList = LanguageBeanHelper.filterLanguageListByCode(5, languageListBean, audioFile.getAsrLang());
            }else{
                asrLanguageList = LanguageBeanHelper.filterLanguageList(5, languageListBean);
            }
        } else {
            mPresenter.requestTtsList();
        }
    }


    public final void showSaveConfirmDialog() {
        if (saveConfirmDialog == null){
            saveConfirmDialog = new ShareDataPresenter(this);
        }
        saveConfirmDialog.setMessage("编辑尚未保存,是否保存?");
        saveConfirmDialog.setListener(new ShareDataPresenter.SaveConfirmListener() {
            @Override
            public void onConfirm() {
                editBottomBar.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    layoutInput.setVisibility(View.VISIBLE);
                    setEnableState(actionLayout, 1);
                    setEnableState(bottomToolsLayout, 1);
                }
                if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                    layoutRoot.setVisibility(View.GONE);
                }else {
                    layoutRoot.setVisibility(View.GONE);
                }

                isEditing = true;
                updateEditUi(RealTimeAsrDetailActivity.this);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    editButton.setTextColor(Color.parseColor("#595959"));
                    editButton.setText("");
                }else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    editButton.setText("");
                }
                setEditable(RealTimeAsrDetailActivity.this, false);
                if (getTransBean(RealTimeAsrDetailActivity.this) != null) {
                    // 处理转译状态
                    finish(); // 直接关闭页面
                }
                // Together with the check above, the page stays open only when there is no trans
                // bean and the record state is 4. Every other case closes it.
                if (getTransBean(RealTimeAsrDetailActivity.this) == null && getRecordState(RealTimeAsrDetailActivity.this) != 4) {
                    finish();
                }
            }

            @Override
            public void onCancel() {
                // Cancel closes the page without saving.
                finish();
            }
        });
        saveConfirmDialog.show();
    }

}
