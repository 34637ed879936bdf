package presenter;

import contract.TransferListContract;
import service.ServicePresenter;

/** The transfer list's presenter: the two queue pages do their own loading. */
public class TransferListPresenter extends ServicePresenter<TransferListContract.View> {
}
