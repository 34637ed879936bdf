/*
 * Keeps the record settings screen in step with the format and sample-rate screens. Each bus event
 * of either kind calls the matching refresh method on the view, on the main thread.
 */
package presenter;

import bus.EventBus;
import contract.RecordSetContract;
import event.FormatChangeEvent;
import event.SampleRateChangeEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import service.ServicePresenter;

/** Refreshes the settings screen when the format or sample-rate screen stores a new choice. */
public class RecordSetPresenter extends ServicePresenter<RecordSetContract.Callback> {
    @Override
    public void attachView(RecordSetContract.Callback view) {
        super.attachView(view);
        // These lambdas call the view passed to attachView rather than this.view. They keep
        // calling that screen for as long as the subscriptions live.
        addSubscribe(EventBus.getInstance().toObservable(FormatChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> view.refreshFormat()));
        addSubscribe(EventBus.getInstance().toObservable(SampleRateChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> view.refreshSampleRate()));
    }
}
