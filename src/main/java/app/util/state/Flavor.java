/*
 * Defines five fixed Flavor constants, each an integer code with enabled and hidden flags, and
 * lists them in FLAVORS so that FLAVORS[n].code equals n.
 */
package app.util.state;

public class Flavor {
    public final static Flavor FLAVOR_0 = new Flavor(0, true, false);
    /**
     * FLAVOR_1 is the only constant with hidden set.
     */
    @Deprecated
    public final static Flavor FLAVOR_1 = new Flavor(1, true, true);
    /**
     * FLAVOR_2 is the only constant with enabled false.
     */
    public final static Flavor FLAVOR_2 = new Flavor(2, false, false);
    public final static Flavor FLAVOR_3 = new Flavor(3, true, false);
    public final static Flavor FLAVOR_4 = new Flavor(4, true, false);

    public final static Flavor[] FLAVORS = new Flavor[]{
            FLAVOR_0,
            FLAVOR_1,
            FLAVOR_2,
            FLAVOR_3,
            FLAVOR_4
    };

    public final int code;
    public final boolean enabled;
    public final boolean hidden;

    public Flavor(int code, boolean enabled, boolean hidden) {
        this.code = code;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
