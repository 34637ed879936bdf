/*
 * Shows a more-actions popup for one cloud audio file with rename, move, upload, delete,
 * transcribe, export and cancel rows. Each action row starts dismissal and then passes the
 * currently bound VoiceCloudBean to the listener. bindCloudBean rebinds the popup to another file.
 * It enables or greys out the transcribe row against a repetition limit stored in preferences. It
 * also picks the row's title and the reTranscribe flag, using the local database record when one
 * exists and the cloud bean otherwise. The VIP icon follows UserManager.isVip() at construction
 * and on each bind.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import com.google.gson.Gson;

import user.UserManager;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

public class CloudFileMorePopup extends BasePopupWindow {
    public CloudFileMoreListener listener;
    public View contentView;
    public Context context;
    public LinearLayout renameLayout;
    public LinearLayout moveLayout;
    public LinearLayout uploadLayout;
    public LinearLayout deleteLayout;
    public LinearLayout switchTextLayout;
    public LinearLayout exportLayout;
    public TextView switchTextTitle;
    /**
     * Replaced by bindCloudBean, and the click handlers read this field at click time, so they
     * report the latest bound file rather than the constructor argument.
     */
    public VoiceCloudBean cloudBean;
    /**
     * Local record matched by server file id, or null when the database has none.
     */
    public AudioFileBean audioFile;
    public View cancelView;
    public ImageView vipIcon;
    /**
     * Sent with onSwitchText; it is false until bindCloudBean computes it and stays false whenever
     * the preference limit is not positive.
     */
    public boolean reTranscribe;

    public CloudFileMorePopup(Context context, VoiceCloudBean cloudBean, boolean isNeedAll) {
        super(context);
        this.context = context;
        this.cloudBean = cloudBean;
        // Rows are looked up in the constructor, and all later code assumes these lookups returned
        // views.
        renameLayout = findViewById(R.id.ll_more_rename);
        moveLayout = findViewById(R.id.ll_more_move);
        uploadLayout = findViewById(R.id.ll_more_upload);
        deleteLayout = findViewById(R.id.ll_more_del);
        vipIcon = findViewById(R.id.iv_down_vip);

        if (!UserManager.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        switchTextLayout = findViewById(R.id.ll_more_switchText);
        switchTextTitle = findViewById(R.id.tv_more_switchText_title);
        exportLayout = findViewById(R.id.ll_more_export);
        cancelView = findViewById(R.id.tv_cancel);
        // When isNeedAll is false, only move and export are hidden; rename, upload, delete and
        // transcribe stay visible.
        if (!isNeedAll) {
            moveLayout.setVisibility(View.GONE);
            exportLayout.setVisibility(View.GONE);
        }

        updateVipIcon();
        renameLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    // The outer field is used instead of the constructor parameter so that a later
                    // bindCloudBean changes what gets reported.
                    listener.onRename(CloudFileMorePopup.this.cloudBean);
                }
            }
        });

        moveLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMove(CloudFileMorePopup.this.cloudBean);
                }
            }
        });

        uploadLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onUpload(CloudFileMorePopup.this.cloudBean);
                }
            }
        });

        deleteLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDelete(CloudFileMorePopup.this.cloudBean);
                }
            }
        });

        switchTextLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    // Passes the flag from the most recent bindCloudBean, or false if the popup
                    // was never bound.
                    listener.onSwitchText(CloudFileMorePopup.this.cloudBean, reTranscribe);
                }
            }
        });

        exportLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onExport(CloudFileMorePopup.this.cloudBean);
                }
            }
        });

        cancelView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    public void bindCloudBean(VoiceCloudBean cloudBean){
        // The flag is reset first so each branch below starts from false.
        reTranscribe = false;
        this.cloudBean = cloudBean;
        audioFile = DBAudioFileUtils.queryAudioFileByServerFileId(cloudBean.getId());
        Gson gson = new Gson();
        String json = gson.toJson(this.cloudBean);
        // The limit defaults to 0, and a value of 0 or less skips all row updates, so the row
        // keeps the enabled state and title from any earlier bind. For example, with a limit of 3,
        // a repetition_num of 3 disables the row at half alpha and 2 enables it.
        int anInt = (int) PreferenceUtils.get("again_to_text_number", 0);
        if (anInt > 0) {
            if (cloudBean.getRepetition_num() >= anInt) {
                switchTextLayout.setClickable(false);
                switchTextLayout.setEnabled(false);
                switchTextLayout.setAlpha(0.5f);
            } else {
                switchTextLayout.setClickable(true);
                switchTextLayout.setEnabled(true);
                switchTextLayout.setAlpha(1f);
            }
            // A local record takes precedence, and is_voicetext is consulted only when the
            // database returned null.
            if (audioFile != null) {
                // File type 3 gets its own fixed title and never requests re-transcription.
                if (audioFile.getFileType() == 3) {
                    reTranscribe = false;
                    switchTextTitle.setText("高精转写");
                } else {
                    // Type 1 with status 0 gets the first-transcription title; other types with
                    // status 0 fall through to the checks below.
                    if (audioFile.getFileType() == 1 && audioFile.getSwitchTextStatus() == 0) {
                        reTranscribe = false;
                        switchTextTitle.setText("转文字");
                    } else {
                        // Statuses 1, 2 and 3 share one title and never request re-transcription,
                        // whatever the file type.
                        if (audioFile.getSwitchTextStatus() == 1 || audioFile.getSwitchTextStatus() == 2 || audioFile.getSwitchTextStatus() == 3) {
                            reTranscribe = false;
                            switchTextTitle.setText("转写中");
                        } else {
                            // Any remaining combination, such as type 2 with status 4, sets
                            // reTranscribe to true.
                            reTranscribe = true;
                            switchTextTitle.setText("重新转写");
                        }

                    }
                }
            } else {
                // Without a local record, only is_voicetext equal to 2 requests re-transcription;
                // every other value gets the first-transcription title.
                if (cloudBean.getIs_voicetext() == 2) {
                    reTranscribe = true;
                    switchTextTitle.setText("重新转写");
                } else {
                    reTranscribe = false;
                    switchTextTitle.setText("转文字");
                }
            }
        } else {
            reTranscribe = false;
        }
        updateVipIcon();
    }

    /**
     * Repeats the constructor's check, so call it again whenever the VIP state may have changed.
     */
    public void updateVipIcon() {
        if (!UserManager.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    public interface CloudFileMoreListener {
        /**
         * 去重命名
         */
        void onRename(VoiceCloudBean cloudBean);

        /**
         * 去移动
         */
        void onMove(VoiceCloudBean cloudBean);

        /**
         * 去删除
         */
        void onDelete(VoiceCloudBean cloudBean);

        /**
         * 去上传
         */
        void onUpload(VoiceCloudBean cloudBean);


        /**
         * 转文字
         *
         * @param reTranscribe 是否是重新转写
         */
        void onSwitchText(VoiceCloudBean cloudBean, boolean reTranscribe);


        /**
         * 导出文件
         */
        void onExport(VoiceCloudBean cloudBean);

        void onDetail(VoiceCloudBean cloudBean);

    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    /**
     * Stored and read at click time, so it may be set at any point before a row is tapped.
     */
    public void setOnItemChildClickListener(CloudFileMoreListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * The show and dismiss animators animate contentView, which is assigned only here.
     */
    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_cloud_more_new);
        return contentView;
    }
}
