package com.solnero.asn1j.runtime;

/**
 * Singleton class, encapsulates various aspects of the runtime.
 */
public class Asn1RunTime {
	private static Asn1RunTime instance = null;

	/**
	 * Private, so getInstance is the only place an instance is created.
	 */
	private Asn1RunTime() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot each create an instance; callers may
	 * receive null when the mode is nonzero.
	 */
	static synchronized Asn1RunTime getInstance(int flags) {
		Asn1RunTime result = instance;
		// The instance is only created while the type mode is zero;
		// otherwise the current instance (possibly null) is returned.
		if (Asn1Type.mode == 0) {
			if (result == null)
				instance = new Asn1RunTime();
			result = instance;
			}
		return result;
		}

	final static int FLAG_B = 0;
	final static int FLAG_C = 0;
	final static int FLAG_D = 0;
}
