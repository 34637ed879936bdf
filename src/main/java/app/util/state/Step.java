package app.util.state;

/**
 * Ordered steps, each with an index and a locked flag.
 * A locked step stays where it is on next(); previous() moves a locked step back
 * to the step before it, or to STEP_0 if that one is locked as well.
 */
public class Step {
    public final static Step STEP_0 = new Step(0, false);
    public final static Step STEP_1 = new Step(1, true);
    public final static Step STEP_2 = new Step(2, false);
    public final static Step STEP_3 = new Step(3, true);
    public final static Step STEP_4 = new Step(4, false);
    public final static Step STEP_5 = new Step(5, true);
    public final static Step STEP_6 = new Step(6, false);
    public final static Step STEP_7 = new Step(7, true);
    public final static Step STEP_8 = new Step(8, false);
    public final static Step STEP_9 = new Step(9, true);
    public final static Step STEP_10 = new Step(10, false);
    public final static Step STEP_10_ANCHORED = new Step(10, true);

    public final static Step[] STEPS = new Step[]{
            STEP_0,
            STEP_1,
            STEP_2,
            STEP_3,
            STEP_4,
            STEP_5,
            STEP_6,
            STEP_7,
            STEP_8,
            STEP_9,
            STEP_10,
            STEP_10_ANCHORED
    };

    public final int index;
    public final boolean locked;

    public Step(int index, boolean locked) {
        this.index = index;
        this.locked = locked;
    }

    public boolean precedes(Step rhs) {
        // Equal indexes count only when this step is unlocked or is the STEP_9 instance itself;
        // the identity check means a separately built Step(9, true) does not qualify.
        return index < rhs.index || (!locked || STEP_9 == this) && index == rhs.index;
    }

    public Step next() {
        // The index is used as a position in STEPS, so STEP_10.next() reads position 11 and yields
        // STEP_10_ANCHORED.
        return locked ? this : STEPS[index + 1];
    }

    public Step previous() {
        // STEP_10_ANCHORED reads STEP_9, which is locked, so it falls back to STEP_0.
        return locked ? (STEPS[index - 1].locked ? STEP_0 : STEPS[index - 1]) : this;
    }
}
