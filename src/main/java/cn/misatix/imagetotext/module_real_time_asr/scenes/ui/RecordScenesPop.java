/*
 * Shows a bottom popup for choosing a recording scene, with the custom scene's bit rate and
 * sampling rate. On construction it reads the active scene from preferences and pre-checks the
 * matching radio button. Later user choices go to the caller's listener, and the popup then
 * closes. It subscribes to DefaultScenes posts on EventBus so the labels follow edits made in
 * RecordParamsActivity, which the settings button opens, and onDestroy disposes that subscription.
 * contentView must be set by onCreateContentView before the constructor binds it.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.Gson;

import androidx.annotation.NonNull;

import databinding.PopupBinding;

import io.reactivex.disposables.Disposable;

import factory.ScenesFactory;

import prefs.PreferenceUtils;

import scenes.ClassroomScenes;
import scenes.DefaultScenes;
import scenes.InterviewScenes;
import scenes.LectureScenes;
import scenes.Scenes;
import scenes.ScenesProvider;

import bus.EventBus;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 切换场景
 */
public class RecordScenesPop extends BasePopupWindow {

    /**
     * Active from construction until onDestroy; updateLabels runs on the main thread for each
     * posted DefaultScenes.
     */
    public final Disposable disposable;

    public View contentView;

    public RadioGroup.OnCheckedChangeListener listener;
    public Activity activity;
    public final PopupBinding binding;
    public final ScenesFactory scenesProvider = new ScenesProvider();

    public RecordScenesPop(Activity context, @NonNull RadioGroup.OnCheckedChangeListener listener) {
        super(context);
        this.listener = listener;
        this.activity = context;
        // Depends on onCreateContentView having already set contentView by this point.
        binding = PopupBinding.bind(contentView);
        binding.settingsButton.setOnClickListener(this::onSettingsClick);
        this.setPopupGravity(Gravity.BOTTOM);

        // Types 1 to 4 map to the four buttons, and any other type checks none of them.
        int type = getCurrentScenes().getType();
        switch (type) {
            case 1:
                binding.radioOne.setChecked(true);
                break;
            case 2:
                binding.radioTwo.setChecked(true);
                break;
            case 3:
                binding.radioThree.setChecked(true);
                break;
            case 4:
                binding.radioFour.setChecked(true);
                break;
        }
        // Attached after the initial setChecked above, so only the user's choice reaches the
        // caller's listener and calls dismiss.
        binding.typeGroup.setOnCheckedChangeListener(this::onTypeChecked);

        disposable = EventBus.getDefault()
                .toObservable(DefaultScenes.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> updateLabels(entity));

        binding.closeButton.setOnClickListener((v) -> {
            // 点击关闭
            dismiss();
        });
    }

    /**
     * The caller receives the group and id unchanged before the popup closes.
     */
    private void onTypeChecked(RadioGroup group, int checkedId) {
        listener.onCheckedChanged(group, checkedId);
        dismiss();
    }

    private void onSettingsClick(View view) {
        activity.startActivity(new Intent(activity, RecordParamsActivity.class));
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.dialog_record_params);
        return contentView;
    }

    /**
     * Example: id 1 with saved JSON parses it and refreshes the labels from it. Ids 2 to 4 build
     * presets and leave the labels as they were. Any other id, 5 included, falls through to a
     * provider DefaultScenes without updating the labels.
     */
    public Scenes getCurrentScenes() {
        int id = (int) PreferenceUtils.get("last_record_scenes_id", 1);
        Scenes scenes = null;
        switch (id) {
            case 1:
                String s = (String) PreferenceUtils.get("record_scenes", "");
                if (TextUtils.isEmpty(s)) {
                    scenes = scenesProvider.create(DefaultScenes.class);
                } else {
                    scenes = new Gson().fromJson(s, DefaultScenes.class);
                }
                // The labels describe only the custom scene, and the cast holds because this
                // branch builds only DefaultScenes.
                updateLabels((DefaultScenes) scenes);
                break;
            case 2:
                scenes = scenesProvider.create(InterviewScenes.class);
                break;
            case 3:
                scenes = scenesProvider.create(ClassroomScenes.class);
                break;
            case 4:
                scenes = scenesProvider.create(LectureScenes.class);
                break;
        }
        if (scenes == null) {
            scenes = scenesProvider.create(DefaultScenes.class);
        }
        return scenes;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    /**
     * Example: bit rate 256 and sampling rate 44100 show "256 KB/S " followed by the label for
     * 256, and "44100Hz". A rate outside the five cases shows the number with no label.
     */
    public final void updateLabels(DefaultScenes entity) {
        String quality = "";
        switch (entity.getBitRate()) {
            case 48:
                quality = "最低音质";
                break;
            case 96:
                quality = "低音质";
                break;
            case 192:
                quality = "中音质";
                break;
            case 256:
                quality = "高音质";
                break;
            case 320:
                quality = "最高音质";
                break;
        }
        binding.qualityText.setText(entity.getBitRate() + " KB/S " + quality);
        binding.samplingText.setText(entity.getSamplingRate() + "Hz");
    }

    @Override
    public void onDestroy() {
        // Disposing ends label updates once the popup is destroyed.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }


}
