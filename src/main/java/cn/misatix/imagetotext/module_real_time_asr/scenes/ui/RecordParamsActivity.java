/*
 * Edits the custom recording settings, held as one DefaultScenes. refreshUi reads the
 * record_scenes JSON, or a factory default, and sets the format, channel, sampling-rate and
 * bit-rate radio groups and the two check boxes from it. Each change listener writes its field
 * back into that same object and stores it as JSON. It then sets last_record_scenes_id to 1 so the
 * custom scene becomes the active one, and posts the object on EventBus, where RecordScenesPop
 * listens. Reset writes a fresh DefaultScenes the same way and reloads the UI.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.ui;

import android.media.AudioFormat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import app.util.statusbar.StatusBarUtils;

import factory.ScenesFactory;

import presenter.RecordParamsPresenter;

import prefs.PreferenceUtils;

import scenes.DefaultScenes;
import scenes.ScenesProvider;

import bus.EventBus;

import app.ui.base.BaseActivity;

import java.util.Collections;

import view.PresenterView;

import cn.zenravio.audio.recording.R;

public class RecordParamsActivity extends BaseActivity<RecordParamsPresenter> implements PresenterView.Callback {

    /**
     * Shared by refreshUi and every listener. It is replaced on each refreshUi and on reset, so
     * the listeners always edit the most recently loaded copy.
     */
    public DefaultScenes scenes;
    public RadioGroup formatGroup;
    public RadioGroup vocalTractGroup;
    public RadioGroup samplingGroup;
    public RadioGroup bitRateGroup;
    public CheckBox autoNrCb;
    public CheckBox innerRecordCb;
    public ScenesFactory scenesProvider = new ScenesProvider();

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_params_new;
    }

    @Override
    public void initData() {
        StatusBarUtils.init(this);
        setLightStatusBar(true);
        initViews();
    }



    @Override
    public void onResult(String s) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void createPresenter() {
        if (presenter == null) {
            presenter = new RecordParamsPresenter();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onProgress(int progress) {

    }

    public final void initViews() {
        ImageView mBackIv = findViewById(R.id.mBackIv);
        TextView mResetTv = findViewById(R.id.mResetTv);
        formatGroup = findViewById(R.id.rg_format);
        vocalTractGroup = findViewById(R.id.rg_vocal_tract);
        samplingGroup = findViewById(R.id.mSamplingRg);
        bitRateGroup = findViewById(R.id.mBitRateRg);
        ConstraintLayout mAutoNrCl = findViewById(R.id.mAutoNrCl);
        autoNrCb = findViewById(R.id.mAutoNrCb);
        innerRecordCb = findViewById(R.id.mInnerRecordCb);
        mBackIv.setOnClickListener(this::onBackClick);
        // refreshUi runs before the group and check box listeners are attached, so setting the
        // saved values here neither saves nor posts anything.
        refreshUi();
        mResetTv.setOnClickListener(this::onResetClick);

        formatGroup.setOnCheckedChangeListener(this::onFormatChanged);
        vocalTractGroup.setOnCheckedChangeListener(this::onVocalTractChanged);
        bitRateGroup.setOnCheckedChangeListener(this::onBitRateChanged);
        samplingGroup.setOnCheckedChangeListener(this::onSamplingChanged);
        autoNrCb.setOnCheckedChangeListener(this::onAutoNrChanged);
        innerRecordCb.setOnCheckedChangeListener(this::onInnerRecordChanged);

    }

    /**
     * Example: saved JSON with bit rate 192 and sampling rate 44100 checks mQualityRb3 and
     * mSamplingRb2. A value not listed, such as 22050, checks no button and leaves that group's
     * selection as it was.
     */
    public final void refreshUi() {
        String s = (String) PreferenceUtils.get("record_scenes", "");
        if (TextUtils.isEmpty(s)) {
            scenes = scenesProvider.create(DefaultScenes.class);
        } else {
            scenes = new Gson().fromJson(s, DefaultScenes.class);
        }
        RecordConfig.RecordFormat format = scenes.getFormat();
        switch (format) {
            case MP3:
                formatGroup.check(R.id.rb_mp3);
                break;
            case WAV:
                formatGroup.check(R.id.rb_wav);
                break;
        }
        int channel = scenes.getChannel();
        // Any channel value other than CHANNEL_IN_MONO shows as the stereo button.
        if (channel == AudioFormat.CHANNEL_IN_MONO) {
            vocalTractGroup.check(R.id.rb_vocal_tract_d);
        } else {
            vocalTractGroup.check(R.id.rb_vocal_tract_s);
        }
        int samplingRate = scenes.getSamplingRate();
        switch (samplingRate) {
            case 32000:
                samplingGroup.check(R.id.mSamplingRb1);
                break;
            case 44100:
                samplingGroup.check(R.id.mSamplingRb2);
                break;
            case 48000:
                samplingGroup.check(R.id.mSamplingRb3);
                break;
        }
        int bitRate = scenes.getBitRate();
        switch (bitRate) {
            case 48:
                bitRateGroup.check(R.id.mQualityRb1);
                break;
            case 96:
                bitRateGroup.check(R.id.mQualityRb2);
                break;
            case 192:
                bitRateGroup.check(R.id.mQualityRb3);
                break;
            case 256:
                bitRateGroup.check(R.id.mQualityRb4);
                break;
            case 320:
                bitRateGroup.check(R.id.mQualityRb5);
                break;
        }
        boolean innerRecord = scenes.isInnerRecord();
        innerRecordCb.setChecked(innerRecord);
        autoNrCb.setChecked(scenes.isAutoNr());
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Saves the defaults, makes the custom scene active, notifies subscribers and reloads. The
     * listeners are attached by now, so each check in refreshUi that changes a selection fires its
     * listener, which saves and posts the same values again.
     */
    private void onResetClick(View view) {
        DefaultScenes scenes = new DefaultScenes();
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        this.scenes = scenes;
        EventBus.getDefault().post(this.scenes);
        refreshUi();
    }

    /**
     * Each change handler follows the same steps: update one field, save the whole object as JSON,
     * force id 1, then post it.
     */
    private void onFormatChanged(RadioGroup group, int checkedId) {
        if (scenes == null) {
            return;
        }
        if (checkedId == R.id.rb_mp3) {
            scenes.setFormat(RecordConfig.RecordFormat.MP3);
        } else if (checkedId == R.id.rb_wav) {
            scenes.setFormat(RecordConfig.RecordFormat.WAV);
        }
        // With id 1 stored, RecordScenesService.loadScenes picks this custom JSON on its next
        // load, even if a preset was active before.
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        // RecordScenesPop subscribes to DefaultScenes and redraws its bit rate and sampling labels
        // from this object.
        EventBus.getDefault().post(scenes);
    }

    private void onVocalTractChanged(RadioGroup group, int checkedId) {
        if (scenes == null) {
            return;
        }
        if (checkedId == R.id.rb_vocal_tract_d) {
            scenes.setChannel(AudioFormat.CHANNEL_IN_MONO);
        } else if (checkedId == R.id.rb_vocal_tract_s) {
            scenes.setChannel(AudioFormat.CHANNEL_IN_STEREO);
        }
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        EventBus.getDefault().post(scenes);

    }

    private void onBitRateChanged(RadioGroup group, int checkedId) {
        if (scenes == null) {
            return;
        }
        // Button ids map in order to 48, 96, 192, 256 and 320, matching refreshUi. An unknown id
        // keeps the old rate but still saves and posts.
        if (checkedId == R.id.mQualityRb1) {
            scenes.setBitRate(48);
        } else if (checkedId == R.id.mQualityRb2) {
            scenes.setBitRate(96);
        } else if (checkedId == R.id.mQualityRb3) {
            scenes.setBitRate(192);
        } else if (checkedId == R.id.mQualityRb4) {
            scenes.setBitRate(256);
        } else if (checkedId == R.id.mQualityRb5) {
            scenes.setBitRate(320);
        }
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        EventBus.getDefault().post(scenes);
    }

    private void onSamplingChanged(RadioGroup group, int checkedId) {
        if (scenes == null) {
            return;
        }
        // Button ids map in order to 32000, 44100 and 48000 Hz.
        if (checkedId == R.id.mSamplingRb1) {
            scenes.setSamplingRate(32000);
        } else if (checkedId == R.id.mSamplingRb2) {
            scenes.setSamplingRate(44100);
        } else if (checkedId == R.id.mSamplingRb3) {
            scenes.setSamplingRate(48000);
        }
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        EventBus.getDefault().post(scenes);
    }

    private void onAutoNrChanged(CompoundButton buttonView, boolean isChecked) {
        if (scenes == null) {
            return;
        }
        scenes.setAutoNr(isChecked);
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        EventBus.getDefault().post(scenes);
    }

    private void onInnerRecordChanged(CompoundButton buttonView, boolean isChecked) {
        if (scenes == null) {
            return;
        }
        scenes.setInnerRecord(isChecked);
        PreferenceUtils.put("record_scenes", new Gson().toJson(scenes));
        PreferenceUtils.put("last_record_scenes_id", 1);
        EventBus.getDefault().post(scenes);
    }

    /**
     * On every pause, reports the current bit rate and sampling rate as two analytics events, each
     * value appended to its prefix; a bit rate of 192, for example, gives a value ending in _192.
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onEventObject(this,
                "Um_Recoord_mode",
                Collections.singletonMap("Um_Key_Button", "比特率_" + scenes.getBitRate()));

        MobclickAgent.onEventObject(this,
                "Um_Recoord_mode",
                Collections.singletonMap("Um_Key_Button", "采样率_" + scenes.getSamplingRate()));
    }
}
