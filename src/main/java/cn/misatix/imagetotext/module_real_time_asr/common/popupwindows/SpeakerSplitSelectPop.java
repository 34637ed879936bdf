/*
 * A bottom-anchored popup where the user picks a speaker count from a three-column grid or chooses
 * the auto option, and the choice goes to a listener on confirm. onCreateContentView inflates the
 * layout and runs initViews, which wires the buttons and creates the grid adapter. setMaxNum and
 * setAutoVisible use that adapter and autoView, so they only work once initViews has run.
 * selectedNum carries the pending choice from a grid tap or the auto option to the submit button.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter.SpeakerSplitSelectAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;


/**
 * 说话人数
 */
public class SpeakerSplitSelectPop extends BasePopupWindow {

    public View rootView;
    public Context context;
    public int maxNum;
    /**
     * The count passed to onConfirm. It is 0 for the auto choice, and it is also 0 before any tap.
     */
    public int selectedNum;
    public TextView autoView;

    public interface SpeakerSplitSelectListener {

        void onConfirm(int num);

        void onCancel();
    }

    public SpeakerSplitSelectListener listener;

    public void setListener(SpeakerSplitSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Fills the grid with 2 through maxNum inclusive, e.g. maxNum 5 gives 2, 3, 4, 5. Any maxNum
     * below 2 gives an empty grid. The current selectedNum is not reset here.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        List<Integer> mNumbers = new ArrayList<>();
        for (int i = 2; i <= maxNum; i++) {
            mNumbers.add(i);
        }
        adapter.setNewInstance(mNumbers);
    }

    public void setAutoVisible(boolean visible) {
        if (visible) {
            autoView.setVisibility(View.VISIBLE);
        }else{
            autoView.setVisibility(View.GONE);
        }
    }

    public SpeakerSplitSelectPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.pop_speaker_split_select);
        initViews();
        return rootView;
    }

    public final void initViews() {
        View cancel = rootView.findViewById(R.id.tv_cancel);

        View submit = rootView.findViewById(R.id.tv_submit);

        autoView = rootView.findViewById(R.id.tv_auto);


        // Cancel only notifies the listener. It does not dismiss the popup here.
        cancel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        submit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismisses first, so the popup closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(selectedNum);
                }
            }
        });

        autoView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
               // Position -1 clears the grid highlight, and 0 marks auto as the pending choice.
               adapter.setSelectedPosition(-1);
               selectedNum = 0;
               autoView.setSelected(true);
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_num);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter = new SpeakerSplitSelectAdapter());

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_num){
                    // Takes the list value rather than the position, e.g. tapping position 0 gives
                    // 2 speakers.
                    SpeakerSplitSelectPop.this.selectedNum = SpeakerSplitSelectPop.this.adapter.getItem(position);
                    autoView.setSelected(false);
                    SpeakerSplitSelectPop.this.adapter.setSelectedPosition(position);
                }
            }
        });

    }

    /**
     * Stays null until initViews assigns it.
     */
    public SpeakerSplitSelectAdapter adapter;
}
