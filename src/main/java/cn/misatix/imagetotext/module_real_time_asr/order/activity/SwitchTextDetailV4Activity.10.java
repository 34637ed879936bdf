package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import app.AppContext;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportHitPop;
import cn.misatix.imagetotext.module_real_time_asr.util.AppConstants;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import config.AppConfig;
import contract.AiTaskCallback;
import databinding.ActivitySwitchTextDetailBinding;
import dialog.ProgressDialog2;
import event.PlayerReadyEvent;
import res.R;
import rxbus.RxBus;
import utils.AppUtils;
import utils.ShareUtils;
import utils.TimeUtils;
import utils.WordCountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a transcription. It handles share results, plays the audio with ExoPlayer and
 * runs the export popup, and it receives presenter callbacks through AiTaskCallback.DetailView.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.DetailView, View.OnClickListener {
	public AudioImportHitPop importPopup;
	
	public TextView fileNameView;
	
	@Override
	public void onShareUrlLoaded(AudioShareUrlBean bean) {
		// Dispatches on shareIndex: 1 WeChat, 2 QQ, 3 send content, 4 copy link, 5 system share, 6
		// WeChat moments. Any other value does nothing.
		String shareUrl = bean.getWebpage_url();
		new StringBuilder().append("shareUrl:").append(shareUrl);
		new StringBuilder().append("url:").append(new Gson().toJson(bean));
		new StringBuilder().append("shareUrlIndex:").append(shareIndex);
		switch (shareIndex) {
			case 1:
				//分享微信
				if (AppUtils.getAppPackageName(SwitchTextDetailV4Activity.this).equals("cn.daltaro.zld.penney.voicetotext")) {
					// When langCode is "1" the private_* fields are shared instead of the web URL,
					// and nothing is shared if the private title is empty.
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
						}
					} else {
						// The mini program is used only if wechat_miniapp is present and both its
						// path and user name are non-empty. Otherwise this falls back to a plain
						// web share. Other package names never take this route.
						if (bean.getWechat_miniapp() == null || TextUtils.isEmpty(bean.getWechat_miniapp().getPath()) || TextUtils.isEmpty(bean.getWechat_miniapp().getUser_name())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN);
						} else {
							Bitmap contentBit;
							// The thumbnail is rendered from contentView2 at share time, so it
							// shows whatever that view holds right now.
							contentBit = ShareBitmapUtils.viewToBitmap(contentView2);
							ShareUtils.shareMiniProgram(SwitchTextDetailV4Activity.this, shareUrl, title, AppConfig.getShareDescription(""), bean.getWechat_miniapp().getPath(), bean.getWechat_miniapp().getUser_name(), contentBit);
						}
					}
				} else {
					new StringBuilder().append("shareUrl:").append(langCode);
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
						}
					} else {
						ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN);
					}
				}
				break;
			case 2:
				//分享QQ
				if (AppUtils.getAppPackageName(SwitchTextDetailV4Activity.this).equals("cn.daltaro.zld.penney.voicetotext")) {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.QQ);
						}
					} else {
						ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.QQ);
					}
				} else {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.QQ);
						}
					} else {
						ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.QQ);
					}
				}
				break;
			case 3:
				if (AppUtils.getAppPackageName(SwitchTextDetailV4Activity.this).equals("cn.daltaro.zld.penney.voicetotext")) {
					// Only under this package name is the share dialog dismissed before sending.
					// Other packages leave it open.
					if (shareDialog != null) {
						shareDialog.dismiss();
					}
					sendShareContent(title, createTime, contentView.getText().toString(), fileLink, shareUrl);
					
				} else {
					sendShareContent(title, createTime, contentView.getText().toString(), fileLink, shareUrl);
				}
				break;
			case 4:
				//复制链接
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip holds only the share URL. Its label is left empty.
				ClipData clip = ClipData.newPlainText("", shareUrl);
				clipboard.setPrimaryClip(clip);
				showToast("复制链接成功");
				break;
			case 5:
				//更多分享
				if (langCode.equals("1")) {
					if (!TextUtils.isEmpty(bean.getPrivate_share_str())) {
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_TEXT, bean.getPrivate_share_str());
						shareIntent.setType("text/plain");
						startActivity(shareIntent);
					}
				} else {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
					shareIntent.setType("text/plain");
					startActivity(shareIntent);
				}
				break;
			case 6:
				//分享微信朋友圈
				if (AppUtils.getAppPackageName(SwitchTextDetailV4Activity.this).equals("cn.daltaro.zld.penney.voicetotext")) {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
						}
					} else {
						ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				} else {
					if (langCode.equals("1")) {
						if (!TextUtils.isEmpty(bean.getPrivate_title())) {
							ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, bean.getPrivate_title(), bean.getPrivate_sub_title(), bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
						}
					} else {
						ShareUtils.shareWeb(SwitchTextDetailV4Activity.this, R.drawable.icon2, title, AppConfig.getShareDescription(""), shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Resets the progress UI and durationPending so the next ready state reloads the duration. An
	 * existing player is reused, not rebuilt.
	 */
	public final void initMediaPlayer() {
		durationPending = true;
		playSeekBar.setProgress(0);
		scheduleText.setText("00:00");
		if (player == null) {
			// 初始化ExoPlayer
			player = new ExoPlayer.Builder(this).build();
		}
		
		Uri uri;
		// Only http, https and ftp strings are parsed as URIs. Any other string is treated as a
		// local file path.
		if (fileLocalPath.startsWith("http://") ||
				fileLocalPath.startsWith("https://") ||
				fileLocalPath.startsWith("ftp://")) {
			// 创建音频来源
			uri = Uri.parse(fileLocalPath);
		} else {
			File file = new File(fileLocalPath);
			// A missing local file shows a toast and returns. The progress UI has already been
			// reset, and no new media is loaded.
			if (!file.exists()) {
				showToast("本地文件不存在");
				return;
			}
			uri = Uri.fromFile(file);
		}
		MediaItem mediaItem = MediaItem.fromUri(uri);
		// 设置音频来源
		player.c2(mediaItem);
		
		// 准备播放
		player.r();
		
		// 添加监听器来获取音频长度
		player.k2(new Player.Listener() {
			@Override
			public void j0(int playbackState) {
				if (playbackState == Player.STATE_ENDED) {
					// 播放完毕时更新ImageView为播放图标
					if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
						SwitchTextDetailV4Activity.getPlayIcon(SwitchTextDetailV4Activity.this).setImageResource(R.drawable.ic_rt_play_zld);
						SwitchTextDetailV4Activity.getFullPlayIcon(SwitchTextDetailV4Activity.this).setImageResource(R.drawable.ic_rt_play_zld);
					} else {
						SwitchTextDetailV4Activity.getPlayIcon(SwitchTextDetailV4Activity.this).setImageResource(R.drawable.ic_ad_play);
						SwitchTextDetailV4Activity.getFullPlayIcon(SwitchTextDetailV4Activity.this).setImageResource(R.drawable.ic_ad_play);
					}
					SwitchTextDetailV4Activity.getCurrentTimeText(SwitchTextDetailV4Activity.this).setText("00:00");
					// Rewinds to 500 ms rather than zero, while the time label shows 00:00.
					SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).seekTo(500L);
					SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).d();
					// 处理播放完成后的逻辑
					SwitchTextDetailV4Activity.onPlaybackEnded(SwitchTextDetailV4Activity.this);
					// Only show mode 4 makes the extra call on the text recycler with position 0.
					if (SwitchTextDetailV4Activity.getShowMode(SwitchTextDetailV4Activity.this) == 4) {
						SwitchTextDetailV4Activity.getTextRecycler(SwitchTextDetailV4Activity.this).A1(0);
					}
				} else if (playbackState == Player.STATE_READY) {
					// Clearing the flag here makes this setup run only on the first ready state
					// after initMediaPlayer. Later ready states skip it.
					if (durationPending) {
                        durationPending = false;
                        try {
							// Integer division truncates toward zero, e.g. 65999 / 1000 gives 65
							// seconds.
							SwitchTextDetailV4Activity.setDurationSeconds(SwitchTextDetailV4Activity.this, (int) (SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e() / 1000L));
							new StringBuilder().append("Duration=").append(SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e());
							new StringBuilder().append("dur=").append(SwitchTextDetailV4Activity.getDurationSeconds(SwitchTextDetailV4Activity.this));
							SwitchTextDetailV4Activity.getTotalTimeText(SwitchTextDetailV4Activity.this).setText(TimeUtils.formatDuration(SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e()));//总时长
							SwitchTextDetailV4Activity.getFullTotalTimeText(SwitchTextDetailV4Activity.this).setText(TimeUtils.formatDuration(SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e()));//总时长
							
							SwitchTextDetailV4Activity.getPlayLayout(SwitchTextDetailV4Activity.this).setVisibility(View.VISIBLE);
							// The remaining-time hint appears only for audio files marked as
							// switch parts.
							if (SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this) != null && SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getIsSwitchPart()) {
								// Passes the audio file's duration minus durationSeconds, e.g. 600
								// - 65 = 535. An empty formatted result falls back to the generic
								// hint.
								String surplusTime = TimeUtils.formatRemainingTime(SwitchTextDetailV4Activity.getAudioFile(SwitchTextDetailV4Activity.this).getDuration() - SwitchTextDetailV4Activity.getDurationSeconds(SwitchTextDetailV4Activity.this));
								if (surplusTime.equals("")) {
									SwitchTextDetailV4Activity.getRemainHintText(SwitchTextDetailV4Activity.this).setText("该音频有剩余内容");
								} else {
									SwitchTextDetailV4Activity.getRemainHintText(SwitchTextDetailV4Activity.this).setText("该音频剩余");
									SwitchTextDetailV4Activity.getRemainTimeText(SwitchTextDetailV4Activity.this).setText(surplusTime);
								}
							}
							//设置进度条最大位置为媒体文件长度
							SwitchTextDetailV4Activity.getProgressSeekBar(SwitchTextDetailV4Activity.this).setMax((int) SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e());
							SwitchTextDetailV4Activity.getProgressSeekBar(SwitchTextDetailV4Activity.this).setProgress(0);
							dotView.setMaxProgress(((int) SwitchTextDetailV4Activity.getPlayer(SwitchTextDetailV4Activity.this).e()));
							// The prepared flag and PlayerReadyEvent are set only after every view
							// above is updated. An exception earlier leaves them unset.
							SwitchTextDetailV4Activity.setPlayerPrepared(SwitchTextDetailV4Activity.this, true);
							RxBus.getInstance().post(new PlayerReadyEvent());
						} catch (Exception e) {
							e.printStackTrace();
							String errorInfo = "播放文件异常:\n方法：initMediaPlayer\n错误信息=" + e.getMessage();
							WordCountUtils.saveErrorLog(AppContext.getContext(), errorInfo, "initMediaPlayer");
							showToast("播放文件异常");
						}
                    }
				}
			}
			
			@Override
			public void I(PlaybackException error) {
				new StringBuilder().append("Playback error: ").append(error.getMessage());
			}
		});
	}
	
	/**
	 * The popup is reused if it exists, but its data and highlights are refreshed on every call.
	 * type must be "txt", "word" or "pdf". Any other value exports nothing.
	 */
	public final void showImportPopup(String type, String fileFormatName) {
		if (this.importPopup == null) {
			this.importPopup = new AudioImportHitPop(this);
		}
		
		this.importPopup.setData(setting, textList, fileNameView.getText().toString());
		importPopup.refreshHighlights(keywordJson, abstractJson, agendaJson);
		importPopup.setOnClickListener(new AudioImportHitPop.HitListener() {
			@Override
			public void onNameClick(TextView tvName) {
				SwitchTextDetailV4Activity.showRenameDialog(SwitchTextDetailV4Activity.this, "文件名称", tvName.getText().toString(), tvName);
			}
			
			@Override
			public void onImport(boolean isFileNameSelected, boolean isPeriodSelected, boolean isDetailSelected, String fileName, boolean isKeywordSelected, boolean isLexiconSelected, boolean isIndexSelected) {
				String content = buildExportContent(isFileNameSelected, isPeriodSelected, isDetailSelected, isKeywordSelected, isLexiconSelected, isIndexSelected);
				// Empty content skips the export, but the popup is still dismissed below.
				if (type.equals("txt")) {
					if (!TextUtils.isEmpty(content)) {
						((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenterForTxt(SwitchTextDetailV4Activity.this)).exportTxt(AppConstants.EXPORT_DIR, fileName, content);
					}
				} else if (type.equals("word")) {
					if (!TextUtils.isEmpty(content)) {
						((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenterForWord(SwitchTextDetailV4Activity.this)).exportWord(AppConstants.EXPORT_DIR, fileName, content);
					}
				} else if (type.equals("pdf")) {
					if (!TextUtils.isEmpty(content)) {
						((ActivitySwitchTextDetailBinding) SwitchTextDetailV4Activity.getPresenterForPdf(SwitchTextDetailV4Activity.this)).exportPdf(AppConstants.EXPORT_DIR, fileName, content, fileFormatName);
					}
				}
				// The popup is dropped after every import, so the next call builds a new one.
				importPopup.dismiss();
				if (SwitchTextDetailV4Activity.this.importPopup != null) {
					SwitchTextDetailV4Activity.this.importPopup = null;
				}
			}
		});
		
		this.importPopup.show();
	}
	
	
	@Override
	public void onLanguageListLoaded(List<SupportLanguageBean> list) {
		// Replaces the list reference rather than copying into the existing list.
		this.languageList = list;
	}
	
	public DotView dotView;
	
	public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
	
	public String langCode = "0";
	
	public int shareIndex = 0;
	
	public List<SupportLanguageBean> languageList = new ArrayList<>();
	public TextView contentView, scheduleText;
	public View contentView2;
	public String fileLink, fileLocalPath, title, createTime, keywordJson, abstractJson, agendaJson;
	public OrderRealTimeTextNewBean.Setting setting;
	
	public ProgressDialog2 shareDialog;
	
	public ExoPlayer player;
	public boolean durationPending = true;
	public VerticalSeekBar playSeekBar;
}
