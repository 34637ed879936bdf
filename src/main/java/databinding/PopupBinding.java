/*
 * Looks up each view of the scene switcher once by id in the private constructor. bind is the only
 * way to build one, and the final fields then hold the views for the caller.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenravio.audio.recording.R;

/** The views of dialog_record_params (the scene switcher), found once. */
public final class PopupBinding {
    public final View root;
    public final RadioGroup typeGroup;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RadioButton radioFour;
    public final View settingsButton;
    public final View closeButton;
    public final TextView qualityText;
    public final TextView samplingText;

    private PopupBinding(View root) {
        this.root = root;
        typeGroup = root.findViewById(R.id.typeGroup);
        // radioOne to radioFour take the ids mStandardModeCl, mNrModeCl, mEvidenceCollectionModeCl
        // and mMeetingModeCl in turn. findViewById leaves a field null if root lacks its id.
        radioOne = root.findViewById(R.id.mStandardModeCl);
        radioTwo = root.findViewById(R.id.mNrModeCl);
        radioThree = root.findViewById(R.id.mEvidenceCollectionModeCl);
        radioFour = root.findViewById(R.id.mMeetingModeCl);
        settingsButton = root.findViewById(R.id.mScenesSettingTv);
        closeButton = root.findViewById(R.id.mScenesCloseIv);
        qualityText = root.findViewById(R.id.mScenesQualityTv);
        samplingText = root.findViewById(R.id.mScenesSamplingTv);
    }

    public static PopupBinding bind(View root) {
        return new PopupBinding(root);
    }
}
