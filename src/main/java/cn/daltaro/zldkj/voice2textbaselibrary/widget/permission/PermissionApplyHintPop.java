/*
 * Shows a top-anchored permission hint popup that touching outside closes, with a vertical list of
 * PermissionBean rows and two buttons. The constructor stores the list and calls initView, which
 * finds its views inside rootView. rootView is set only by onCreateContentView, so the layout must
 * already be inflated when initView runs. After construction, updatePermissions can swap the rows,
 * and closeHint hides the popup from outside.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.audio.recording.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import java.util.List;

import permissions.PermissionBean;

import razerdp.basepopup.BasePopupWindow;

public class PermissionApplyHintPop extends BasePopupWindow {

    public Context context;
    public View rootView;

    public boolean visible = true;

    public TextView rightBtn;
    public TextView leftBtn;
    public RecyclerView recyclerView;

    /**
     * Holds the list given to the constructor; updatePermissions passes new lists only to the
     * adapter, so getPermissions keeps returning this original list.
     */
    public List<PermissionBean> permissions;

    public PermissionAdapter adapter;

    public PermissionApplyHintPop(Context context, List<PermissionBean> permissions) {
        super(context);
        this.context = context;
        this.permissions = permissions;
        initView();
    }

    public List<PermissionBean> getPermissions() {
        return permissions;
    }

    /**
     * Wires the list and both buttons. Each button dismisses the popup before notifying, and the listener is
     * optional: with none set, a click only dismisses it.
     */
    public final void initView() {

        setPopupGravity(Gravity.TOP);
        setOutSideDismiss(true);

        // If onCreateContentView has not yet set rootView, these lookups fail with a
        // NullPointerException.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        leftBtn = rootView.findViewById(R.id.tv_dialog_left_btn);
        rightBtn = rootView.findViewById(R.id.tv_dialog_right_btn);

        // The adapter gets the same list object that is stored in permissions, not a separate one.
        adapter = new PermissionAdapter(permissions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        rightBtn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (dialogListener != null){
                    dialogListener.onConfirm();
                }
            }
        });

        leftBtn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (dialogListener != null){
                    dialogListener.onCancel();
                }
            }

        });

    }

    /**
     * Replaces the rows through adapter.setList and leaves the permissions field untouched; before
     * initView has created the adapter, the call does nothing.
     */
    public void updatePermissions(List<PermissionBean> permissions){
        if(adapter!=null){
            adapter.setList(permissions);
        }
    }


    public void closeHint() {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.dialog_permission_apply_pop);
        return rootView;
    }

    /**
     * Read only when a button is clicked, so a listener set after construction still receives the
     * next click.
     */
    public DialogClickListener dialogListener;

    public void setOnDialogClickListener(DialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * onConfirm follows the right button and onCancel the left one, each called after the popup is
     * dismissed.
     */
    public interface DialogClickListener{
        void onConfirm();
        void onCancel();
    }
}
