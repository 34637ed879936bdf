package presenter;

import contract.FormatSelectContract;
import service.ServicePresenter;

/** The choice is stored by the screen itself; the presenter only holds the view. */
public class FormatSelectPresenter extends ServicePresenter<FormatSelectContract.Callback> {
}
