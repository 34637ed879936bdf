package contract;

/** Recycle bin: recordings moved to the bin, restored or deleted for good. */
public interface RecycleContract {
    interface RecycleContractView extends IView {
        void onRefresh();
    }
}
