package be.lannera.eid.chrome.installer;

/**
 * A registration step that failed; the message says which, for the installer to show.
 */
public class ChromeRegistrationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChromeRegistrationException(String message) {
		super(message);
	}
}
