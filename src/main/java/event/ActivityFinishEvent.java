package event;

/** Asks the named activity to finish itself. */
public class ActivityFinishEvent {
    private final String activityName;

    public ActivityFinishEvent(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
