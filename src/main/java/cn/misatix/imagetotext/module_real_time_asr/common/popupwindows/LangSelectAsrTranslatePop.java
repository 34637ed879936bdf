/*
 * Shows a language list anchored below a view, used to pick either the spoken language or the
 * target translation language. showLanguages loads the list together with a mode, which sets both
 * the adapter's row behavior and the title. Tapping an item closes the popup and reports the item
 * to a TranslateLangSelectListener for the "hs" and "yt" platforms. Showing and dismissing are
 * animated through AnimatorUtils on the root view.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LangSelectTranslateAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 语言选择弹窗：
 * 展示语言列表供用户选择
 */
public class LangSelectAsrTranslatePop extends BasePopupWindow {
    public View rootView;
    public TextView titleText;
    public LangSelectTranslateAdapter adapter;

    /**
     * 回调接口：语言选择事件
     */
    public interface TranslateLangSelectListener {
        void onLanguageSelected(String name, String engineType, liveSupportLangConfigBean.LiveSupportLang.Value item, int position);

    }

    public TranslateLangSelectListener listener;

    public LangSelectAsrTranslatePop(Context context) {
        super(context);
        // Positions the popup relative to the anchor view given when it is shown, below that
        // anchor, unlike the other language popups, which sit at the screen bottom.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);

    }

    public void setOnLangSelectListener(TranslateLangSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.pop_lan_asr_trans_lang);
        bindViews();
        return rootView;
    }

    public final void bindViews() {
        // 点击关闭弹窗
        rootView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.view_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 初始化列表
        RecyclerView rv = rootView.findViewById(R.id.rv_lang);
        titleText = rootView.findViewById(R.id.tv_title);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter is created on every bindViews call, and the item click listener is
        // attached to that instance.
        adapter = new LangSelectTranslateAdapter();
        rv.setAdapter(adapter);

        // 列表项点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // dismiss() runs first. The callback then receives the item at the tapped index.
                dismiss();
                // There is no VIP check and no selected flag is changed here. Every tapped item is
                // passed on as it is, together with its tapped index.
                liveSupportLangConfigBean.LiveSupportLang.Value item = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(i);
                if (listener != null) {
                    // Only "hs" and "yt" items reach the listener, each with code_id_sole as the
                    // engine type. Items on any other platform just close the popup.
                    if (item.getPlatform().equals("hs")) {
                        listener.onLanguageSelected(item.getName(), item.getCode_id_sole(), item, i);

                    } else if (item.getPlatform().equals("yt")) {
                        listener.onLanguageSelected(item.getName(), item.getCode_id_sole(), item, i);
                    }
                }
            }
        });
    }

    public void showLanguages(List<liveSupportLangConfigBean.LiveSupportLang.Value> list, int mode) {
        // The mode is set before the data, so the rows bound from the new list already see the
        // current mode.
        adapter.setMode(mode);
        adapter.setNewInstance(list);

        // Mode 1 gives the spoken-language title. Any other mode value gives the target
        // translation title.
        if (mode==1){
            titleText.setText("说话语言");
        }else {
            titleText.setText("目标翻译语言");
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators are built from rootView, which onCreateContentView sets.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

}
