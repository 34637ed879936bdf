package presenter;

import service.ServicePresenter;

/** Presenter of the scene screens; the scene settings are stored by the screens themselves. */
public class RecordParamsPresenter extends ServicePresenter<Object> {
}
