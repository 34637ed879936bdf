package contract;

/** The recording-format choice screen and its presenter. */
public interface FormatSelectContract {
    interface Callback extends IView {
    }
}
