/*
 * One view callback, extending IView, to leave for the main screen.
 */
package contract;

/** Account cancellation. */
public interface UserContract {
    interface UserContractView extends IView {
        void gotoMainActivity();
    }
}
