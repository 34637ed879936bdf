/*
 * Serves the tools tab. It fetches the banner ads once per loadAds call and forwards tile clicks
 * to the view. It keeps no state of its own besides the view.
 */
package presenter;

import android.view.View;

import api.ApiClient;
import contract.MenuContract;
import service.ServicePresenter;
import util.RxSchedulers;

/** The tools tab's presenter: loads the banner ads and routes tile clicks back to the view. */
public class MenuPresenter extends ServicePresenter<MenuContract.AdListener> {

    public void loadAds() {
        // getAdList is called with "1" on getApis(), not getApiService() as in the other
        // presenters.
        addSubscribe(ApiClient.getInstance().getApis().getAdList("1")
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(ads -> {
                    // A null or empty ad list leaves the view untouched, so showAds never receives
                    // an empty list. A failure hands the error message to onError instead.
                    if (view != null && ads.getData() != null && !ads.getData().isEmpty()) view.showAds(ads);
                }, e -> {
                    if (view != null) view.onError(e.getMessage());
                }));
    }

    public void onMenuClick(View clicked) {
        // A click is forwarded as onFocusChange(clicked, true), always with true.
        if (view != null) view.onFocusChange(clicked, true);
    }
}
