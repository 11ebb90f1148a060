package com.solnero.asn1j.runtime;

/**
 * The runtime licence check that the NAS encoders run before their work is kept. No runtime
 * licence ships with this project, so every check refuses.
 */
public class i {

    private static final i CHECKER = new i();

    private i() {
    }

    /** The one checker. */
    public static i a() {
        return CHECKER;
    }

    /** Refuses the feature: there is no licence for it. */
    public void lcheck(int feature) {
        throw new Asn1Exception("no runtime licence for feature " + feature);
    }
}
