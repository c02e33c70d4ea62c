/*
 * Checks that each signing request reaches the right card key by verifying the answers with the
 * public key of the matching certificate. It covers the enveloped XML signature of an
 * authentication answer, raw signatures over a digest of DATA with PKCS#1 and PSS padding,
 * application authentication with SHA-1, and a secure-reader demand the test card cannot meet.
 */
package be.lannera.eid.chrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import be.lannera.eid.protocol.ApplicationAuthenticationResponseType;
import be.lannera.eid.protocol.AuthenticationResponseType;
import be.lannera.eid.protocol.ErrorResponseType;
import be.lannera.eid.protocol.SignatureResponseType;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Base64;
import java.util.List;

import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SigningTest {

	private static final byte[] DATA = "document to sign".getBytes(StandardCharsets.UTF_8);

	/**
	 * Parses a card certificate file, as stored, into an X509Certificate.
	 */
	private static X509Certificate certificate(String fileName) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(TestHost.cardFile(fileName)));
	}

	private static String digestRequest(String element, String digestAlgorithm, String attributes, String children)
			throws Exception {
		// Only the hash for DigestValue is chosen by prefix: "SHA-1" hashes with SHA-1, while both
		// "SHA-256" and "SHA-256-PSS" hash with SHA-256; the full algorithm name still goes into
		// DigestAlgorithm.
		String hash = digestAlgorithm.startsWith("SHA-1") ? "SHA-1" : "SHA-256";
		// The digest is written as Base64 text; attributes go on the root element, and children
		// follow DigestAlgorithm.
		return TestHost.request("<" + element + " xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\" " + attributes
				+ "><DigestValue>" + Base64.getEncoder().encodeToString(MessageDigest.getInstance(hash).digest(DATA))
				+ "</DigestValue><DigestAlgorithm>" + digestAlgorithm + "</DigestAlgorithm>" + children + "</"
				+ element + ">", "https://example.be");
	}

	@Test
	public void authenticationResponseIsSignedByTheAuthenticationKey() throws Exception {
		// Stop ends the session after one answer; the origin passed here must come back as
		// ApplicationUrl.
		List<String> answers = TestHost.run(TestHost.card(),
				TestHost.request("<AuthenticationRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\" Stop=\"true\">"
						+ "<Challenge>AQIDBAUGBwg=</Challenge></AuthenticationRequest>", "https://example.be/login"));

		assertEquals(1, answers.size());
		AuthenticationResponseType response = TestHost.unmarshal(answers.get(0));
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, response.getChallenge());
		assertEquals("https://example.be/login", response.getApplicationUrl());
		assertTrue(response.getNonce().length > 0);

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setNamespaceAware(true);
		Document document = documentBuilderFactory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(answers.get(0))));
		// The signature is expected as the last child of the response element, where the
		// DOMSignContext appended it.
		Element signature = (Element) document.getDocumentElement().getLastChild();
		assertEquals("http://www.w3.org/2000/09/xmldsig#", signature.getNamespaceURI());
		assertEquals("Signature", signature.getLocalName());
		// Validation recomputes the reference digest and checks the card's signature with the
		// authentication public key, so it fails if any other key signed.
		DOMValidateContext validateContext = new DOMValidateContext(
				certificate("AuthentificationCertificate").getPublicKey(), signature);
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(validateContext)
				.validate(validateContext));
	}

	@Test
	public void signatureRequestsAreSignedByTheNonRepudiationKey() throws Exception {
		// Two requests in one session; only the second carries Stop, so both answers come back, in
		// order.
		List<String> answers = TestHost.run(TestHost.card(), digestRequest("SignatureRequest", "SHA-256", "", ""),
				digestRequest("SignatureRequest", "SHA-256-PSS", "Stop=\"true\"", ""));

		assertEquals(2, answers.size());
		PublicKey publicKey = certificate("NonRepudiationCertificate").getPublicKey();
		SignatureResponseType response = TestHost.unmarshal(answers.get(0));
		Signature signature = Signature.getInstance("SHA256withRSA");
		// Verifying over DATA itself works because the card signed the SHA-256 digest of that same
		// data.
		signature.initVerify(publicKey);
		signature.update(DATA);
		assertTrue(signature.verify(response.getSignatureValue()));
		assertEquals(3, response.getCertificateChain().getCertificate().size());
		assertArrayEquals(TestHost.cardFile("NonRepudiationCertificate"),
				response.getCertificateChain().getCertificate().get(0));

		SignatureResponseType pssResponse = TestHost.unmarshal(answers.get(1));
		Signature pssSignature = Signature.getInstance("RSASSA-PSS");
		// The verifier expects SHA-256, MGF1 with SHA-256, a 32-byte salt and trailer field 1 for
		// the SHA-256-PSS answer.
		pssSignature.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
		pssSignature.initVerify(publicKey);
		pssSignature.update(DATA);
		assertTrue(pssSignature.verify(pssResponse.getSignatureValue()));
	}

	@Test
	public void applicationAuthenticationIsSignedByTheAuthenticationKey() throws Exception {
		List<String> answers = TestHost.run(TestHost.card(), digestRequest("ApplicationAuthenticationRequest",
				"SHA-1", "Stop=\"true\"", "<ApplicationName>Test application</ApplicationName>"));

		ApplicationAuthenticationResponseType response = TestHost.unmarshal(answers.get(0));
		Signature signature = Signature.getInstance("SHA1withRSA");
		// initVerify with a certificate uses that certificate's public key.
		signature.initVerify(certificate("AuthentificationCertificate"));
		signature.update(DATA);
		assertTrue(signature.verify(response.getSignatureValue()));
		assertArrayEquals(TestHost.cardFile("AuthentificationCertificate"),
				response.getCertificateChain().getCertificate().get(0));
	}

	@Test
	public void secureReaderRequirementReachesTheCard() throws Exception {
		List<String> result = TestHost.runChild(TestHost.card(),
				digestRequest("SignatureRequest", "SHA-256", "RequireSecureReader=\"true\"", ""));

		assertEquals("1", result.get(0));
		ErrorResponseType errorResponse = TestHost.unmarshal(result.get(1));
		// The card rejects the secure-reader demand with a CardException, which is wrapped with
		// the reader name; runChild is used so the error answer can be inspected.
		assertEquals("javax.smartcardio.CardException", errorResponse.getErrorType());
		assertTrue(errorResponse.getCardReaderName().contains(TestHost.card().getPath()));
	}
}
