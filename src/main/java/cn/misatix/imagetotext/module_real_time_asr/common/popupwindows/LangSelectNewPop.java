/*
 * Shows a bottom popup listing languages with one tracked selection, mcurLan at index mposition.
 * setLanguages loads the list, resets the selection to the first entry and installs the tap
 * handler. A tap closes the popup, moves the selected flag to the tapped item when the user may
 * use it, and reports the item for the "hs" and "yt" platforms. showPopupWindow marks the item at
 * mposition again before showing. It uses mcurLan, so setLanguages must be called before the first
 * show.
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

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LangSelectNewAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

public class LangSelectNewPop extends BasePopupWindow {
    public View rootView;
    public LangSelectNewAdapter adapter;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> languages = new ArrayList<>();
    /**
     * Index of the item holding the selection. It changes only in setLanguages, which resets it to
     * 0, and on taps that pass the VIP gate.
     */
    public int mposition;
    public liveSupportLangConfigBean.LiveSupportLang.Value mcurLan;

    public interface NewLangSelectListener {
        void onLanguageSelected(String name, String engineType,liveSupportLangConfigBean.LiveSupportLang.Value langValue);
    }



    public NewLangSelectListener listener;

    public LangSelectNewPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void showPopupWindow() {
        // Clears the current item's flag, then marks the item at mposition. For example, right
        // after setLanguages both point at item 0, which ends up marked. If a non-VIP user tapped
        // a restricted item 3, mposition stays where it was, so the earlier choice is marked again
        // on the next show.
        mcurLan.setSelect(false);
        liveSupportLangConfigBean.LiveSupportLang.Value categoryBean = adapter.getItem(mposition);
        categoryBean.setSelect(true);
        mcurLan = categoryBean;
        adapter.notifyDataSetChanged();
        super.showPopupWindow();
    }

    public void setOnLangSelectListener(NewLangSelectListener listener) {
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
        // The adapter is created once and attached to the list at that time.
        if (adapter==null){
            adapter = new LangSelectNewAdapter();
            rv.setAdapter(adapter);
        }

    }
    /**
     * newLangs must have at least one entry, because get(0) on an empty list throws
     * IndexOutOfBoundsException. The first entry becomes mcurLan without its flag being set, and
     * mposition is reset to 0.
     */
    public void setLanguages(List<liveSupportLangConfigBean.LiveSupportLang.Value> newLangs) {
        languages.clear();
        languages.addAll(newLangs);
        adapter.setNewInstance(languages);
        mcurLan = languages.get(0);
        mposition = 0;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                dismiss();
                liveSupportLangConfigBean.LiveSupportLang.Value categoryBean;
                // The three allowed branches are identical: free-VIP, then VIP, then items whose
                // is_only_vip_use is "2". Each clears the old flag, marks the tapped item and
                // records it and its index. notifyDataSetChanged redraws every row, so the old and
                // new markers both update.
                if (UserManager.isVipFree()) {
                    mcurLan.setSelect(false);
                    categoryBean = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    mcurLan = categoryBean;
                    mposition  = position;
                    adapter.notifyDataSetChanged();
                } else if (UserManager.isVip()) {
                    mcurLan.setSelect(false);
                    categoryBean = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    mcurLan = categoryBean;
                    mposition  = position;
                    adapter.notifyDataSetChanged();
                } else if (languages.get(position).getIs_only_vip_use().equals("2")) {
                    mcurLan.setSelect(false);
                    categoryBean = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(position);
                    categoryBean.setSelect(true);
                    mcurLan = categoryBean;
                    mposition  = position;
                    adapter.notifyDataSetChanged();
                } else {
                    // A blocked tap leaves the selection, mposition and all flags unchanged, but
                    // the item is still reported below.
                    categoryBean = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(position);
                }
                if (listener != null) {
                    // Only "hs" and "yt" items trigger the callback, each with code_id_sole as the
                    // engine type. No position is passed, unlike in the other popups.
                    if (categoryBean.getPlatform().equals("hs")) {
                        listener.onLanguageSelected(categoryBean.getName(), categoryBean.getCode_id_sole(), categoryBean);

                    } else if (categoryBean.getPlatform().equals("yt")) {
                        listener.onLanguageSelected(categoryBean.getName(), categoryBean.getCode_id_sole(), categoryBean);
                    }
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
