package be.lannera.eid.chrome.json;

/**
 * A JSON message between the browser extension and the host. Its "type" field names the subclass;
 * RuntimeTypeAdapterFactory writes and reads it, so no subclass holds a field of that name.
 */
public abstract class AbstractMessage {
}
