package be.lannera.eid.chrome.json;

/**
 * One protocol request as XML text, with the URL of the page that asked:
 * "eid-chrome-extension-request".
 */
public class RequestMessage extends AbstractMessage {

	private String request;

	private String origin;

	public String getRequest() {
		return this.request;
	}

	public String getOrigin() {
		return this.origin;
	}
}
