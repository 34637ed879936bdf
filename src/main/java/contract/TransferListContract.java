package contract;

/** The transfer list screen. */
public interface TransferListContract {
    interface View extends IView {
        void initViewPager();
    }
}
