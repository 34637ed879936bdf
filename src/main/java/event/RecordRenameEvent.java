package event;

/** The file list must show new titles; true when it follows a login (the user changed). */
public class RecordRenameEvent {
    private final boolean afterLogin;

    public RecordRenameEvent(boolean afterLogin) {
        this.afterLogin = afterLogin;
    }

    public boolean isAfterLogin() {
        return afterLogin;
    }
}
