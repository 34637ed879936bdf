/*
 * Shows a bottom-anchored popup with two linked wheels for choosing a live-recognition language.
 * The left wheel lists the groups in the bean's only_live list, and the right wheel lists the
 * codes of the group chosen on the left. onCreateContentView inflates the layout and bindViews
 * assigns the views, which populateWheels then relies on. populateWheels filters the supplied
 * bean, moves both wheels to the entry matching selectedLangCode and installs listeners that keep
 * leftPosition, selectedLangCode and selectedCode current. Tapping submit closes the popup and
 * then passes selectedCode to the registered listener.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget.WheelView;

import util.LanguageBeanHelper;

import wheeladapter.LangItemWheelAdapter;
import wheeladapter.LangWheelAdapter;

import razerdp.basepopup.BasePopupWindow;

import app.ui.base.BaseActivity;

import cn.zenravio.audio.recording.R;

/**
 * 语言选择弹窗：左侧选择语言，右侧选择具体语种
 */
public class LangSelectLiveV1Pop extends BasePopupWindow implements View.OnClickListener {
    public BaseActivity context;
    public View rootView;
    public View dismissView;
    public WheelView leftWheel, rightWheel;
    public TextView submitText;
    public LinearLayout dismissLayout, asrLayout;

    /**
     * leftPosition indexes only_live and rightPosition indexes that group's code list; both go
     * back to 0 when no code is stored.
     */
    public int leftPosition = 0, rightPosition = 0;
    public OnLangSelectListener listener;
    public LanguageListBean languageBean = null;
    /**
     * An empty string means nothing has been chosen yet, and populateWheels then starts both
     * wheels at index 0; only the right-wheel listener changes it.
     */
    public String selectedLangCode = "";
    /**
     * Null until the right-wheel listener fires; onClick passes whatever it holds at submit time.
     */
    public LanguageListBean.OnlyLive.LanguageSelfCodeList selectedCode;


    public LangSelectLiveV1Pop(BaseActivity baseActivity) {
        super(baseActivity);
        this.context = baseActivity;

        setPopupGravity(Gravity.BOTTOM);

    }

    @Override
    public View onCreateContentView() {
        // rootView must be assigned before bindViews runs, because every lookup there goes through
        // it.
        rootView = createPopupById(R.layout.pop_asr_lang_select_live_v1);
        bindViews();
        return rootView; //设置pop
    }

    /**
     * Only the dim area, the close layout and the submit text get this popup as click listener;
     * asrLayout is stored but gets no listener.
     */
    public final void bindViews() {
        dismissView = rootView.findViewById(R.id.view_dis);
        dismissView.setOnClickListener(this);

        dismissLayout = (LinearLayout) rootView.findViewById(R.id.iv_dis);
        dismissLayout.setOnClickListener(this);

        asrLayout = (LinearLayout) rootView.findViewById(R.id.ll_asr);

        leftWheel = (WheelView) rootView.findViewById(R.id.wheelview_left);
        rightWheel = (WheelView) rootView.findViewById(R.id.wheelview_right);
        submitText = (TextView) rootView.findViewById(R.id.tv_subit);
        submitText.setOnClickListener(this);


        // One style object is shared by both wheels, so they always get the same background and
        // selected colors.
        WheelView.WheelStyle wheelStyle = new WheelView.WheelStyle();
        wheelStyle.type = 1;
        wheelStyle.backgroundColor = Color.parseColor("#F2F2F2");
        wheelStyle.selectedColor = Color.parseColor("#2187FF");
        leftWheel.setStyle(wheelStyle);
        rightWheel.setStyle(wheelStyle);
    }


    /**
     * Replaces languageBean with the result of LanguageBeanHelper.filterLanguages(1,
     * languageModel), fills the left wheel, restores the positions from selectedLangCode, and only
     * then fills the right wheel from the group at leftPosition.
     */
    public void populateWheels(LanguageListBean languageModel) {
        if (languageBean != null) languageBean = null;
        languageBean = LanguageBeanHelper.filterLanguages(1, languageModel);
        leftWheel.setWheelAdapter(new LangWheelAdapter(context)); // 文本数据源
        leftWheel.setWheelData(languageBean.getOnly_live());  // 数据集合
        leftWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
        leftWheel.setWheelSize(7);
        leftWheel.setClickToPosition(true);

        if (selectedLangCode.equals("")) {
            leftWheel.setSelection(0);
            leftPosition = 0;
            rightPosition = 0;
        } else {
            // The break leaves only the inner loop, so the scan goes on through later groups.
            // Example: a code found at group 2, index 3 sets leftPosition 2 and rightPosition 3,
            // and the right wheel later selects index 3. If nothing matches, both positions keep
            // their earlier values.
            for (int i = 0; i < languageBean.getOnly_live().size(); i++) {
                for (int j = 0; j < languageBean.getOnly_live().get(i).getLanguage_self_code_list().size(); j++) {
                    if (languageBean.getOnly_live().get(i).getLanguage_self_code_list().get(j).getLanguage_self_code().equals(selectedLangCode)) {
                        leftWheel.setSelection(i);
                        leftPosition = i;
                        rightPosition = j;
                        break;
                    }
                }
            }
        }

        // Moving the left wheel records the new group index and swaps the right wheel's data to
        // that group's codes; rightPosition is not touched here.
        leftWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener<LanguageListBean.OnlyLive>() {
            @Override
            public void onWheelItemSelected(int i, LanguageListBean.OnlyLive
                    engineLanguageBean) {
                leftPosition = i;
                getRightWheel(LangSelectLiveV1Pop.this).setWheelData(languageBean.getOnly_live().get(i).getLanguage_self_code_list());
            }
        });


        rightWheel.setWheelAdapter(new LangItemWheelAdapter(context)); // 文本数据源
        // Must follow the search above because it reads leftPosition. It calls get directly, so
        // only_live needs at least one group.
        rightWheel.setWheelData(languageBean.getOnly_live().get(leftPosition).getLanguage_self_code_list());  // 数据集合
        rightWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
        if (selectedLangCode.equals("")) {
            rightWheel.setSelection(0);
        } else {
            rightWheel.setSelection(rightPosition);
        }
        rightWheel.setWheelSize(7);
        rightWheel.setClickToPosition(true);

        // Reads the group at leftPosition rather than the item passed in, so the result depends on
        // the left listener having already stored the current group.
        rightWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener<LanguageListBean.OnlyLive.LanguageSelfCodeList>() {
            @Override
            public void onWheelItemSelected(int i, LanguageListBean.OnlyLive.LanguageSelfCodeList
                    engineLanguageModel) {
                selectedLangCode = languageBean.getOnly_live().get(leftPosition).getLanguage_self_code_list().get(i).getLanguage_self_code();
                selectedCode = languageBean.getOnly_live().get(leftPosition).getLanguage_self_code_list().get(i);

            }
        });
    }


    /**
     * Lets the anonymous left-wheel listener reach this popup's right wheel.
     */
    public static WheelView getRightWheel(LangSelectLiveV1Pop pop) {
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
            // Dismisses first, then notifies the listener with the last recorded code.
            dismiss();
            if (listener != null) {
                listener.onLangSelect(selectedCode);
            }
        }
    }


    public void setOnLangSelectListener(OnLangSelectListener onLangSelectListener) {
        this.listener = onLangSelectListener;
    }

    public interface OnLangSelectListener {
        void onLangSelect(LanguageListBean.OnlyLive.LanguageSelfCodeList engineLanguageCodeModel);
    }


}
