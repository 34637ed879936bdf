/*
 * Shows a bottom-anchored popup with two linked wheels for choosing an offline-recognition
 * language, reusing the live popup's layout together with its title and two hint labels. After
 * onCreateContentView binds the views, populateWheels builds its own copy of the language bean
 * and, for type 2, drops codes flagged 2 for speaker diarization. It then fills the left wheel
 * with only_offline groups and the right wheel with the current group's codes. The wheel listeners
 * keep leftPosition, selectedLangCode and selectedCode in step, and the submit tap passes
 * selectedCode to the listener without dismissing the popup here. updateTitleForStep sets the
 * title, hint colors and submit label for a step number.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget.WheelView;

import com.google.gson.Gson;

import java.util.Iterator;

import wheeladapter.LangOfflineItemWheelAdapter;
import wheeladapter.LangOfflineWheelAdapter;

import razerdp.basepopup.BasePopupWindow;

import app.ui.base.BaseActivity;

import cn.zenravio.audio.recording.R;

/**
 * 语言选择弹窗：左侧选择语言，右侧选择具体语种
 */
public class LangSelectOfflineV1Pop extends BasePopupWindow implements View.OnClickListener {
    public BaseActivity context;
    public View rootView;
    public View dismissView;
    public WheelView leftWheel, rightWheel;
    /**
     * The title and the two hint labels are written only by updateTitleForStep.
     */
    public TextView submitText, titleView, hitLeftView, hitRightView;

    public LinearLayout dismissLayout, asrLayout;
    public int leftPosition = 0, rightPosition = 0;
    /**
     * Null until the right-wheel listener fires; onClick passes it on as it stands.
     */
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList selectedCode;

    public OnLangSelectOfflineListener listener;
    public LanguageListBean languageBean = null;
    /**
     * An empty string makes populateWheels start both wheels at index 0; otherwise it searches for
     * this code.
     */
    public String selectedLangCode = "";

    public LangSelectOfflineV1Pop(BaseActivity baseActivity) {
        super(baseActivity);
        this.context = baseActivity;

        setPopupGravity(Gravity.BOTTOM);

    }

    @Override
    public View onCreateContentView() {
        // Uses the same layout id as the live popup, so that layout must also hold tv_title,
        // tv_hit_left and tv_hit_right.
        rootView = createPopupById(R.layout.pop_asr_lang_select_live_v1);
        bindViews();
        return rootView; //设置pop
    }

    public final void bindViews() {

        hitLeftView = (TextView) rootView.findViewById(R.id.tv_hit_left);
        hitRightView = (TextView) rootView.findViewById(R.id.tv_hit_right);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);

        dismissView = rootView.findViewById(R.id.view_dis);
        dismissView.setOnClickListener(this);

        dismissLayout = (LinearLayout) rootView.findViewById(R.id.iv_dis);
        dismissLayout.setOnClickListener(this);

        asrLayout = (LinearLayout) rootView.findViewById(R.id.ll_asr);

        leftWheel = (WheelView) rootView.findViewById(R.id.wheelview_left);
        rightWheel = (WheelView) rootView.findViewById(R.id.wheelview_right);
        submitText = (TextView) rootView.findViewById(R.id.tv_subit);
        submitText.setOnClickListener(this);


        WheelView.WheelStyle wheelStyle = new WheelView.WheelStyle();
        wheelStyle.type = 1;
        wheelStyle.backgroundColor = Color.parseColor("#F2F2F2");
        wheelStyle.selectedColor = Color.parseColor("#2187FF");
        leftWheel.setStyle(wheelStyle);
        rightWheel.setStyle(wheelStyle);
    }


    /**
     * Only langType 2 triggers filtering; any other value keeps every code from the copied bean.
     */
    public void populateWheels(LanguageListBean languageModel, int langType) {


        // Serializing to JSON and parsing it back gives a new object graph, so the removals below
        // change the copy and not the caller's languageModel.
        String b = new Gson().toJson(languageModel);



        LanguageListBean bean = new Gson().fromJson(b, LanguageListBean.class);


        // For type 2, each code whose engine_is_support_speakerdiarization equals 2 is removed
        // from its group. Example: a group whose codes are flagged 1, 2 and 1 keeps two codes.
        // Groups that end up empty stay in the list.
        if (langType == 2) {

            for (LanguageListBean.OnlyOffline offline : bean.getOnly_offline()) {
                // Removal goes through the Iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                for (Iterator<LanguageListBean.OnlyOffline.LanguageSelfCodeList> iterator = offline.getLanguage_self_code_list().iterator(); iterator.hasNext(); ) {
                    LanguageListBean.OnlyOffline.LanguageSelfCodeList item = iterator.next();
                    if (item.getEngine_is_support_speakerdiarization() == 2) {
                        iterator.remove();  // 安全删除元素
                    }
                }
            }

        }


        // Assigned only after filtering, so the wheels and listeners all read the filtered lists.
        languageBean = bean;

        leftWheel.setWheelAdapter(new LangOfflineWheelAdapter(context)); // 文本数据源
        leftWheel.setWheelData(languageBean.getOnly_offline());  // 数据集合
        leftWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
        leftWheel.setWheelSize(7);
        leftWheel.setClickToPosition(true);

        if (selectedLangCode.equals("")) {
            leftWheel.setSelection(0);
            leftPosition = 0;
            rightPosition = 0;
        } else {
            // The same search as the live popup: the break exits only the inner loop, and when
            // nothing matches the earlier positions are kept.
            for (int i = 0; i < languageBean.getOnly_offline().size(); i++) {
                for (int j = 0; j < languageBean.getOnly_offline().get(i).getLanguage_self_code_list().size(); j++) {
                    if (languageBean.getOnly_offline().get(i).getLanguage_self_code_list().get(j).getLanguage_self_code().equals(selectedLangCode)) {
                        leftWheel.setSelection(i);
                        leftPosition = i;
                        rightPosition = j;
                        break;
                    }
                }
            }
        }

        // Stores the chosen group index and reloads the right wheel with that group's filtered
        // codes.
        leftWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener<LanguageListBean.OnlyOffline>() {
            @Override
            public void onWheelItemSelected(int i, LanguageListBean.OnlyOffline engineLanguageBean) {
                leftPosition = i;
                getRightWheel(LangSelectOfflineV1Pop.this).setWheelData(languageBean.getOnly_offline().get(i).getLanguage_self_code_list());
            }
        });


        rightWheel.setWheelAdapter(new LangOfflineItemWheelAdapter(context)); // 文本数据源
        // Reads leftPosition from the search above; get is called directly, so only_offline needs
        // at least one group.
        rightWheel.setWheelData(languageBean.getOnly_offline().get(leftPosition).getLanguage_self_code_list());  // 数据集合
        rightWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
        if (selectedLangCode.equals("")) {
            rightWheel.setSelection(0);
        } else {
            rightWheel.setSelection(rightPosition);
        }
        rightWheel.setWheelSize(7);
        rightWheel.setClickToPosition(true);

        // Looks the code up through leftPosition, so it depends on the left listener having
        // recorded the current group.
        rightWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener<LanguageListBean.OnlyOffline.LanguageSelfCodeList>() {
            @Override
            public void onWheelItemSelected(int i, LanguageListBean.OnlyOffline.LanguageSelfCodeList
                    engineLanguageModel) {
                selectedLangCode = languageBean.getOnly_offline().get(leftPosition).getLanguage_self_code_list().get(i).getLanguage_self_code();
                selectedCode = languageBean.getOnly_offline().get(leftPosition).getLanguage_self_code_list().get(i);
            }
        });
    }


    public static WheelView getRightWheel(LangSelectOfflineV1Pop pop) {
        return pop.rightWheel;
    }


    @Override
    public void onClick(View view) {
        // Taps are ignored when the hosting activity's isFastClick returns true.
        if (context.isFastClick()) return;

        if (view.getId() == R.id.view_dis) {
            dismiss();
        } else if (view.getId() == R.id.iv_dis) {
            dismiss();
        } else if (view.getId() == R.id.tv_subit) {

            // Submit only notifies the listener; the popup stays open unless the listener closes
            // it.
            if (listener != null) {
                listener.onLangSelect(selectedCode);
            }
        }
    }


    public void setOnLangSelectListener(OnLangSelectOfflineListener onLangSelectListener) {
        this.listener = onLangSelectListener;
    }

    public interface OnLangSelectOfflineListener {
        void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList engineLanguageCodeModel);
    }


    /**
     * Steps 1, 2 and 3 set the same title and the same hint color; only step 3 changes the submit
     * label from 确认 (confirm) to 下一步 (next step). Other values leave the views unchanged. Call it
     * only after bindViews, since it writes the bound views.
     */
    public void updateTitleForStep(int step) {

        switch (step) {
            case 1:
                titleView.setText("选择语言");
                hitLeftView.setTextColor(Color.parseColor("#262626"));
                hitRightView.setTextColor(Color.parseColor("#262626"));
                submitText.setText("确认");
                break;
            case 2:
                titleView.setText("选择语言");
                hitLeftView.setTextColor(Color.parseColor("#262626"));
                hitRightView.setTextColor(Color.parseColor("#262626"));
                submitText.setText("确认");
                break;
            case 3:
                titleView.setText("选择语言");
                hitLeftView.setTextColor(Color.parseColor("#262626"));
                hitRightView.setTextColor(Color.parseColor("#262626"));
                submitText.setText("下一步");
                break;
        }
    }
}
