/*
 * Stand-in for the commons eID card library, which no registry serves: hands out the card held in
 * the folder named by the system property eid.card.dir, else the environment variable
 * EID_CARD_DIR. No folder there counts as the user closing the "insert your card" prompt.
 */
package be.fedict.commons.eid.client;

import java.io.File;

public class BeIDCards {

	public BeIDCard getOneBeIDCard() throws CancelledException {
		String cardDir = System.getProperty("eid.card.dir", System.getenv("EID_CARD_DIR"));
		if (null == cardDir || !new File(cardDir).isDirectory()) {
			throw new CancelledException();
		}
		return new BeIDCard(new File(cardDir));
	}
}
