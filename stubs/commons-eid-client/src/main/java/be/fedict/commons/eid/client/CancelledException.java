/*
 * Stand-in for the commons eID card library, which no registry serves: the user cancelled, or no
 * card was there to be had.
 */
package be.fedict.commons.eid.client;

public class CancelledException extends Exception {

	private static final long serialVersionUID = 1L;
}
