/*
 * Declares the tools tab's callbacks: view setup, refresh, showing a fetched ad, error messages
 * and focus changes. It stands alone, without IView's shared callbacks.
 */
package contract;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;

/** The tools tab and its presenter. */
public interface MenuContract {
    interface AdListener {
        void initView();

        void refreshData();

        void showAds(GetAdCBean adBean);

        FragmentActivity getFragmentActivity();

        void onError(String message);

        void onFocusChange(View view, boolean hasFocus);
    }
}
