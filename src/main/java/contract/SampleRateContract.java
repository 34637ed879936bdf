package contract;

/** The sample-rate choice screen and its presenter. */
public interface SampleRateContract {
    interface Callback extends IView {
    }
}
