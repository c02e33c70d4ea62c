package be.lannera.eid.chrome;

/**
 * A failed card operation, with the name of the reader that holds the card. The failure itself is
 * the cause.
 */
public class CardReaderContextException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String cardReaderName;

	public CardReaderContextException(String cardReaderName, Exception cause) {
		super(cause);
		this.cardReaderName = cardReaderName;
	}

	public String getCardReaderName() {
		return this.cardReaderName;
	}
}
