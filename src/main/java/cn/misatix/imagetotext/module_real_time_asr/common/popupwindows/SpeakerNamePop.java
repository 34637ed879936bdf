/*
 * Bottom popup for renaming a speaker in a real-time transcript. setData loads the known roles
 * into the list, remembers which role and text entry are being edited, and fills the name field
 * and title from that text entry. Tapping a role row or its check copies that role's name into the
 * field. A checkbox toggles selectAll, and Save passes both indices, the trimmed name and that
 * flag to OnNameConfirmListener without closing the popup.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter.SpeakerNameAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.xw.repo.XEditText;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;


public class SpeakerNamePop extends BasePopupWindow {

    public Context context;

    public OnNameConfirmListener listener;
    // 布局文件引用
    public View rootView;

    /**
     * Indices given to setData and passed back unchanged on save; textIndex also picks the entry
     * whose name fills the field.
     */
    public int roleIndex;
    public int textIndex;
    // 选择全局修改标志 默认全选
    public boolean selectAll = true;
    public RecyclerView recyclerView;
    public SpeakerNameAdapter adapter;
    public ImageView checkIcon;  // 复选框图标
    public TextView titleText;  // 标题

    public XEditText searchEdit;

    public TextView saveText;//保存

    public SpeakerNamePop(Context context) {
        super(context);
        this.context = context;
        // 设置基本属性
        setPopupGravity(Gravity.BOTTOM);
    }


    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.layout_speaker_pop);
        // Views are bound right after inflation, and setData relies on adapter, searchEdit and
        // titleText being set here.
        initViews();
        return rootView;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    public final void initViews() {

        recyclerView = rootView.findViewById(R.id.rv_list);
        checkIcon = rootView.findViewById(R.id.iv_check);
        titleText = rootView.findViewById(R.id.tv_name);
        searchEdit = rootView.findViewById(R.id.ed_search);
        saveText = rootView.findViewById(R.id.tv_save);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // 点击空白区域关闭弹窗
        rootView.findViewById(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created only once and starts with no data; setData fills it later.
        if (adapter==null){
            adapter = new SpeakerNameAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        // 复选框点击事件
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag and swaps the icon to match; the flag is read only when Save is
                // pressed.
                if (selectAll) {
                    selectAll = false;
                    checkIcon.setImageResource(R.drawable.ic_cb_false);
                } else {
                    selectAll = true;
                    checkIcon.setImageResource(R.drawable.ic_cb_true);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Row data is cast to Role, so the adapter must hold Role items, which setData
                // supplies.
                OrderRealTimeTextNewBean.Role role = (OrderRealTimeTextNewBean.Role) adapter.getData()
                        .get(position);
                int id = view.getId();
                // Both the row and its check icon only copy the role's name into the field.
                if (id == R.id.li_base) {
                    searchEdit.setText(role.getSpeakerName());
                } else if (id == R.id.iv_check) {
                    searchEdit.setText(role.getSpeakerName());
                }
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The name is trimmed, so "  A  " is sent as "A", and an empty field is passed
                    // on as an empty string.
                    listener.onConfirm(roleIndex, textIndex, searchEdit.getText().toString()
                            .trim(), selectAll);
                }
            }
        });

    }

    // 数据加载方法
    public void setData(List<OrderRealTimeTextNewBean.Role> roles, List<OrderRealTimeTextNewBean.Text> list, int roleIndex, int textIndex) {
        // textIndex must be a valid index into list or list.get throws; roles replace the
        // adapter's whole data set.
        adapter.replaceData(roles);
        this.roleIndex = roleIndex;
        this.textIndex = textIndex;
        searchEdit.setText(list.get(textIndex)
                .getSpeakerName());
        // For a speaker named A, the title reads 修改全部的"A".
        titleText.setText("修改全部的"+"\""+list.get(textIndex)
                .getSpeakerName()+"\"");
    }

    // 获取焦点并弹出键盘
    public final void focusAndShowKeyboard(final EditText editText) {
        // Posted with a 50 ms delay on a Handler tied to the calling thread's looper. Focus and
        // cursor placement go to searchEdit, while the keyboard request uses the passed editText
        // and its context.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                searchEdit.setSelection(searchEdit.getText().length());
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 50);
    }

    /**
     * Sets the save callback, and a later call replaces the earlier listener.
     */
    public void setOnClickListener(OnNameConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * allEdit carries the value of selectAll at the moment Save is pressed.
     */
    public interface OnNameConfirmListener {
        void onConfirm(int roleIndex,int textIndex, String newName, Boolean allEdit);
    }
}
