package permissions;

/** A permission the app asks for, with why it needs it. */
public class PermissionBean {
    private final String name;
    private final String reason;

    public PermissionBean(String name, String reason) {
        this.name = name;
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }
}
