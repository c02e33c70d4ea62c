package be.lannera.eid.chrome.json;

/**
 * The extension asks for the host's version: "eid-chrome-extension-version-request".
 */
public class VersionRequestMessage extends AbstractMessage {

	private String extensionVersion;

	private String userAgent;

	public String getExtensionVersion() {
		return this.extensionVersion;
	}

	public String getUserAgent() {
		return this.userAgent;
	}
}
