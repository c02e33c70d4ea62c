/*
 * Connects the JDK's XML signer to the card. The provider offers one SHA256withRSA service, and
 * each of its instances feeds the signed bytes into a SHA-256 digest. On engineSign, that digest
 * goes to the card's authentication key. Middleware.authenticate creates one provider per card and
 * passes CARD_KEY as the signing key; CardSignature ignores that key, so the card alone produces
 * the signature value. Verification and parameters are refused.
 */
package be.lannera.eid.chrome;

import be.fedict.commons.eid.client.BeIDCard;
import be.fedict.commons.eid.client.FileType;
import be.fedict.commons.eid.client.impl.BeIDDigest;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * Lets the JDK's XML signer sign with the card: its SHA256withRSA hands the SHA-256 digest of the
 * signed data to the card's authentication key. CARD_KEY stands in the signer's hands for that key,
 * which never leaves the card.
 */
public class CardSignatureProvider extends Provider {

	private static final long serialVersionUID = 1L;

	/**
	 * Reports "RSA" to match the service's SHA256withRSA; format and encoding are null because no
	 * key material exists off the card.
	 */
	public static final PrivateKey CARD_KEY = new PrivateKey() {

		private static final long serialVersionUID = 1L;

		@Override
		public String getAlgorithm() {
			return "RSA";
		}

		@Override
		public String getFormat() {
			return null;
		}

		@Override
		public byte[] getEncoded() {
			return null;
		}
	};

	public CardSignatureProvider(final BeIDCard beIDCard) {
		super("eIDCard", "1.0", "eID card authentication signature");
		putService(new Service(this, "Signature", "SHA256withRSA", CardSignature.class.getName(), null, null) {

			// Ignores constructorParameter and builds a CardSignature bound to the card captured
			// by the constructor, so every Signature object the signer obtains gets its own
			// digest.
			@Override
			public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
				return new CardSignature(beIDCard);
			}
		});
	}

	private static class CardSignature extends SignatureSpi {

		private final BeIDCard beIDCard;

		private final MessageDigest messageDigest;

		CardSignature(BeIDCard beIDCard) throws NoSuchAlgorithmException {
			this.beIDCard = beIDCard;
			this.messageDigest = MessageDigest.getInstance("SHA-256");
		}

		@Override
		protected void engineInitSign(PrivateKey privateKey) {
			// The key is not used; the reset drops bytes left from an earlier signing with this
			// instance, so a signature covers only data fed after this call.
			this.messageDigest.reset();
		}

		@Override
		protected void engineUpdate(byte b) {
			this.messageDigest.update(b);
		}

		@Override
		protected void engineUpdate(byte[] b, int off, int len) {
			this.messageDigest.update(b, off, len);
		}

		@Override
		protected byte[] engineSign() throws SignatureException {
			// digest() also resets the digest. The false and null sit where Middleware passes the
			// secure-reader demand and the application name, so neither applies here; any card
			// failure surfaces as a SignatureException.
			try {
				return this.beIDCard.sign(this.messageDigest.digest(), BeIDDigest.SHA_256,
						FileType.AuthentificationCertificate, false, null);
			} catch (Exception e) {
				throw new SignatureException(e);
			}
		}

		@Override
		protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
			throw new InvalidKeyException("the card only signs");
		}

		@Override
		protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
			throw new SignatureException("the card only signs");
		}

		@Override
		@Deprecated
		protected void engineSetParameter(String param, Object value) {
			throw new InvalidParameterException(param);
		}

		@Override
		@Deprecated
		protected Object engineGetParameter(String param) {
			throw new InvalidParameterException(param);
		}
	}
}
