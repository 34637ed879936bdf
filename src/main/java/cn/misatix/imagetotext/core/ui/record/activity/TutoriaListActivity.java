package cn.misatix.imagetotext.core.ui.record.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import util.AgreementNavigator;

/** The usage tutorials: the help site's tutorial page in the app's web screen. */
public class TutoriaListActivity extends CommonWebviewActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent().getStringExtra(KEY_LINK) == null) {
            getIntent().putExtras(createBundle(AgreementNavigator.HELP_HOST + "tutorial" + AgreementNavigator.getUrlSuffix(), "使用教程"));
        }
        super.onCreate(savedInstanceState);
    }
}
