package be.lannera.eid.chrome.json;

/**
 * One protocol response as XML text: "eid-chrome-extension-response".
 */
public class ResponseMessage extends AbstractMessage {

	private final String response;

	public ResponseMessage(String response) {
		this.response = response;
	}
}
