package presenter;

import contract.SampleRateContract;
import service.ServicePresenter;

/** The choice is stored by the screen itself; the presenter only holds the view. */
public class SampleRatePresenter extends ServicePresenter<SampleRateContract.Callback> {
}
