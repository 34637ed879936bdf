/*
 * Declares the main screen's callbacks from its presenter: tab and edit-mode switches, bottom-bar
 * hiding, data reloads and load notices, a status check result, coupons, the software-update offer
 * and a loaded audio file. Tabs go by int index and edit state by boolean.
 */
package contract;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** Main screen: the four tabs and what its presenter loads at start. */
public interface MainContract {
    /**
     * Extends IView, so the main screen also takes the shared toast, progress and login callbacks.
     */
    interface MainView extends IView {
        void onEditModeChanged(boolean editing);

        void onTabChanged(int tabIndex);

        void setEditMode(boolean editing);

        void restoreTab(int tabIndex);

        FragmentActivity getFragmentActivity();

        void onCheckResult(Context context, int status, String msg);

        void setBottomHidden(boolean hidden);

        void onFileTabRequested(int type);

        void reloadData();

        void onDataLoaded();

        void onEditCountChanged(int count);

        void onStatusChanged(int status);

        void onAudioState();

        void onLoadHistoryData();

        void showCouponList(List<CouponListBean> list);

        void onViewClick(View view);

        void onAudioFileLoaded(AudioFileBean bean);

        void onSoftUpdate(SoftUpdateBean bean);
    }
}
