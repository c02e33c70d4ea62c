/*
 * Stand-in for the commons eID card library and the card itself, which no registry serves and no
 * machine here holds: a card kept in a folder. Each FileType is a file named after it, and
 * keys.p12 (password 123456) holds the authentication and non-repudiation keys under the names of
 * their certificate files. The reader has no PIN pad, so it refuses to sign on a secure reader.
 */
package be.fedict.commons.eid.client;

import be.fedict.commons.eid.client.event.BeIDCardListener;
import be.fedict.commons.eid.client.impl.BeIDDigest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BeIDCard {

	private static final int BLOCK_SIZE = 0xff;

	private static final char[] KEY_STORE_PASSWORD = "123456".toCharArray();

	private final File folder;

	private final List<BeIDCardListener> cardListeners = new CopyOnWriteArrayList<>();

	public BeIDCard(File folder) {
		this.folder = folder;
	}

	public void addCardListener(BeIDCardListener beIDCardListener) {
		this.cardListeners.add(beIDCardListener);
	}

	public void removeCardListener(BeIDCardListener beIDCardListener) {
		this.cardListeners.remove(beIDCardListener);
	}

	public byte[] readFile(FileType fileType) throws IOException {
		byte[] data = Files.readAllBytes(new File(this.folder, fileType.name()).toPath());
		// Reads the whole file from the folder first, then replays one progress call per 255-byte
		// block with the file length as the size. The library instead reports each block as it
		// reads it from the card.
		for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
			for (BeIDCardListener cardListener : this.cardListeners) {
				cardListener.notifyReadProgress(fileType, offset, data.length);
			}
		}
		return data;
	}

	public byte[] sign(byte[] digestValue, BeIDDigest digestAlgo, FileType fileType, boolean requireSecureReader,
			String applicationName) throws CardException, IOException, GeneralSecurityException {
		if (requireSecureReader) {
			throw new CardException("secure reader required, but " + getCardTerminal().getName() + " has no PIN pad");
		}
		for (BeIDCardListener cardListener : this.cardListeners) {
			cardListener.notifySigningBegin(fileType);
		}
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream inputStream = Files.newInputStream(new File(this.folder, "keys.p12").toPath())) {
				keyStore.load(inputStream, KEY_STORE_PASSWORD);
			}
			PrivateKey privateKey = (PrivateKey) keyStore.getKey(fileType.name(), KEY_STORE_PASSWORD);
			Signature signature;
			byte[] signedData;
			String pssDigestAlgorithm = digestAlgo.getPssDigestAlgorithm();
			if (null == pssDigestAlgorithm) {
				signature = Signature.getInstance("NONEwithRSA");
				byte[] prefix = digestAlgo.getDigestInfoPrefix();
				signedData = new byte[prefix.length + digestValue.length];
				System.arraycopy(prefix, 0, signedData, 0, prefix.length);
				System.arraycopy(digestValue, 0, signedData, prefix.length, digestValue.length);
			} else {
				signature = Signature.getInstance("NONEwithRSASSA-PSS", new BouncyCastleProvider());
				signature.setParameter(new PSSParameterSpec(pssDigestAlgorithm, "MGF1",
						new MGF1ParameterSpec(pssDigestAlgorithm), digestValue.length, 1));
				signedData = digestValue;
			}
			signature.initSign(privateKey);
			signature.update(signedData);
			return signature.sign();
		} finally {
			for (BeIDCardListener cardListener : this.cardListeners) {
				cardListener.notifySigningEnd(fileType);
			}
		}
	}

	/**
	 * The card keeps no session that a logoff could end.
	 */
	public void logoff() {
	}

	public CardTerminal getCardTerminal() {
		return new CardTerminal() {

			@Override
			public String getName() {
				return "eID card folder " + BeIDCard.this.folder.getAbsolutePath();
			}

			// Always throws, where a javax.smartcardio terminal would return a Card.
			@Override
			public Card connect(String protocol) throws CardException {
				throw new CardException("the card folder has no PC/SC connection");
			}

			@Override
			public boolean isCardPresent() {
				return BeIDCard.this.folder.isDirectory();
			}

			// The timeout is ignored and the answer is immediate, where javax.smartcardio waits up
			// to the timeout.
			@Override
			public boolean waitForCardPresent(long timeout) {
				return isCardPresent();
			}

			@Override
			public boolean waitForCardAbsent(long timeout) {
				return !isCardPresent();
			}
		};
	}
}
