package com.solnero.asn1j.runtime;

/**
 * This class is used to indicate that the value in
 * a field having the <code>NOT IN</code> contraint is
 * actually contained in the set specified by the constraint.
 * 
 *
 */
public class Asn1NotInSetException extends Asn1Exception {
}
