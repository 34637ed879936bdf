/*
 * Shows a bottom popup with a fixed list of four languages, built in bindViews: Mandarin, English,
 * Sichuan dialect, and a fourth dialect that depends on the app package name. The selection is
 * tracked as selectedItem at selectedPosition. showPopupWindow marks that position again before
 * showing. A tap closes the popup. It moves the selection only for VIP or free-VIP users or when
 * the "fn_json_lang" preference is 2, and it always reports the tapped name and code to the
 * LangSelectListener.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageBean;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LangSelectAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

public class LangSelectPop extends BasePopupWindow {
    public View rootView;
    public LangSelectAdapter adapter;
    /**
     * Created on the first bindViews call. After that it is cleared and refilled on each build, so
     * the same list instance stays with the adapter.
     */
    public List<LanguageBean> languages;
    /**
     * Starts at 0, which matches the first entry being built with its selected flag set to true.
     */
    public int selectedPosition;
    public LanguageBean selectedItem;

    public interface LangSelectListener {
        void onLanguageSelected(String name, String code);
    }

    public LangSelectListener listener;

    public LangSelectPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void showPopupWindow() {
        // Clears the current item's flag and marks the item at selectedPosition. After a build,
        // both point at Mandarin, so it stays marked. After an allowed tap on English,
        // selectedPosition is 1, and English is marked on the next show.
        selectedItem.setSelect(false);
        LanguageBean categoryBean = adapter.getItem(selectedPosition);
        categoryBean.setSelect(true);
        selectedItem = categoryBean;
        adapter.notifyDataSetChanged();
        super.showPopupWindow();
    }

    public void setOnLangSelectListener(LangSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.pop_lang_select);
        bindViews();
        return rootView;
    }

    public final void bindViews() {
        ((LinearLayout) rootView.findViewById(R.id.iv_dis)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rv = rootView.findViewById(R.id.rv_lang);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once, but it is attached to whichever RecyclerView the current
        // build inflated.
        if (adapter==null){
            adapter = new LangSelectAdapter();
        }
        rv.setAdapter(adapter);
        if (languages == null) {
            languages = new ArrayList<>();
        }

        // Clearing first keeps a rebuild from appending a second set of four entries.
        languages.clear();
        languages.add(new LanguageBean("普通话", "zh", true));
        languages.add(new LanguageBean("英文", "en", false));
        languages.add(new LanguageBean("四川话", "zh-si", false));
        // The fourth entry is Cantonese for this one package name and the northeastern dialect for
        // every other package, so the list always has four items.
        if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
            languages.add(new LanguageBean("广东话", "dialect-guangdong", false));
        } else {
            languages.add(new LanguageBean("东北话", "dialect-dongbei", false));
        }
        adapter.setNewInstance(languages);
        // The starting selection is the first entry, which is the only one built with its selected
        // flag set to true.
        selectedItem = languages.get(0);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                dismiss();
                LanguageBean categoryBean;
                if (UserManager.isVip()) {
                    selectedItem.setSelect(false);
                    categoryBean = (LanguageBean) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    selectedItem = categoryBean;
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                } else if (UserManager.isVipFree()) {
                    selectedItem.setSelect(false);
                    categoryBean = (LanguageBean) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    selectedItem = categoryBean;
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                } else if ((int) PreferenceUtils.get("fn_json_lang", 2) == 2) {
                    selectedItem.setSelect(false);
                    categoryBean = (LanguageBean) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    selectedItem = categoryBean;
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                } else {
                    categoryBean = (LanguageBean) adapter.getItem(position);
                }
                if (listener != null) {
                    // The name and code are reported whether or not the selection moved, and no
                    // platform filter applies here.
                    listener.onLanguageSelected(categoryBean.getName(), categoryBean.getCode());
                }
            }
        });
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators are built from rootView, so they depend on onCreateContentView having
        // run.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

}
