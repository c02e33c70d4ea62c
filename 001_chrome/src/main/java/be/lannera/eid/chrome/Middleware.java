/*
 * Turns one browser message into at most one framed answer on out. Gson picks the message class
 * from its "type" field. A version request is answered from Version and ends the session; a
 * request message carries protocol XML that JAXB reads with both the base and the v110 object
 * factories. A finish request ends without an answer; any other request first asks BeIDCards for a
 * card, then goes to identify, authenticate, sign or authenticateApplication, each of which
 * returns the XML answer that write frames. The gson, JAXB context, card source and random
 * generator live for the whole Middleware and are shared by every call to run.
 */
package be.lannera.eid.chrome;

import be.fedict.commons.eid.client.BeIDCard;
import be.fedict.commons.eid.client.BeIDCards;
import be.fedict.commons.eid.client.CancelledException;
import be.fedict.commons.eid.client.FileType;
import be.fedict.commons.eid.client.impl.BeIDDigest;
import be.lannera.eid.chrome.json.AbstractMessage;
import be.lannera.eid.chrome.json.RequestMessage;
import be.lannera.eid.chrome.json.ResponseMessage;
import be.lannera.eid.chrome.json.VersionRequestMessage;
import be.lannera.eid.protocol.AddressType;
import be.lannera.eid.protocol.ApplicationAuthenticationRequestType;
import be.lannera.eid.protocol.ApplicationAuthenticationResponseType;
import be.lannera.eid.protocol.AuthenticationRequestType;
import be.lannera.eid.protocol.AuthenticationResponseType;
import be.lannera.eid.protocol.CertificateChainType;
import be.lannera.eid.protocol.FinishRequestType;
import be.lannera.eid.protocol.IdentificationRequestType;
import be.lannera.eid.protocol.IdentificationResponseType;
import be.lannera.eid.protocol.ObjectFactory;
import be.lannera.eid.protocol.RequestType;
import be.lannera.eid.protocol.SignatureRequestType;
import be.lannera.eid.protocol.SignatureResponseType;
import be.lannera.eid.protocol.VersionResponseType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Answers the browser's messages, one at a time. Each answer is written framed as Main frames its
 * error answer: a 4-byte length in native byte order, then that many bytes of UTF-8 JSON.
 */
public class Middleware {

	private static final Logger LOGGER = LoggerFactory.getLogger(Middleware.class);

	/**
	 * Receives every framed answer; write flushes after each one, so a complete answer is never
	 * held back while the host waits for the next message.
	 */
	private final OutputStream out;

	private final Gson gson;

	private final JAXBContext jaxbContext;

	private final ObjectFactory objectFactory;

	private final BeIDCards beIDCards;

	private final SecureRandom secureRandom;

	public Middleware(OutputStream out) throws JAXBException {
		this.out = out;
		// The "type" field selects the subclass when reading and is added when writing; a JSON
		// type name not registered here makes fromJson fail before any card is touched.
		this.gson = new GsonBuilder().registerTypeAdapterFactory(RuntimeTypeAdapterFactory
				.of(AbstractMessage.class, "type")
				.registerSubtype(VersionRequestMessage.class, "eid-chrome-extension-version-request")
				.registerSubtype(RequestMessage.class, "eid-chrome-extension-request")
				.registerSubtype(ResponseMessage.class, "eid-chrome-extension-response")).create();
		// Knows the elements of both object factories, so a request in either namespace unmarshals
		// to its own class; identify relies on receiving the v110 subclass.
		this.jaxbContext = JAXBContext.newInstance(ObjectFactory.class,
				be.lannera.eid.protocol.v110.ObjectFactory.class);
		this.objectFactory = new ObjectFactory();
		this.beIDCards = new BeIDCards();
		this.secureRandom = new SecureRandom();
	}

	/**
	 * Answers one message; returns true when the host should stop.
	 */
	public boolean run(String json) throws Exception {
		AbstractMessage message = this.gson.fromJson(json, AbstractMessage.class);
		if (message instanceof VersionRequestMessage) {
			VersionRequestMessage versionRequestMessage = (VersionRequestMessage) message;
			Version version = new Version();
			VersionResponseType versionResponse = this.objectFactory.createVersionResponseType();
			versionResponse.setExtensionVersion(versionRequestMessage.getExtensionVersion());
			versionResponse.setUserAgent(versionRequestMessage.getUserAgent());
			versionResponse.setMiddlewareVersion(version.getVersion());
			versionResponse.setJavaVersion(version.getJavaVersion());
			versionResponse.setJavaVendor(version.getJavaVendor());
			versionResponse.setOperatingSystem(version.getOperatingSystem());
			versionResponse.setOperatingSystemVersion(version.getOperatingSystemVersion());
			versionResponse.setOperatingSystemArchitecture(version.getOperatingSystemArchitecture());
			write(marshal(this.objectFactory.createVersionResponse(versionResponse)));
			// A version answer always ends the session.
			return true;
		}
		// Any message other than a version request is treated as a RequestMessage: its request
		// field holds the protocol XML, and origin holds the page URL that authenticate puts in
		// its answer.
		RequestMessage requestMessage = (RequestMessage) message;
		JAXBElement<?> requestElement = (JAXBElement<?>) this.jaxbContext.createUnmarshaller()
				.unmarshal(new StringReader(requestMessage.getRequest()));
		// The JAXB element wraps the typed request; RequestType is the common base that carries
		// the Stop flag read at the end of run.
		RequestType request = (RequestType) requestElement.getValue();
		LOGGER.debug("request: {}", request.getClass().getName());
		// Finish needs neither a card nor an answer: the host just stops.
		if (request instanceof FinishRequestType) {
			return true;
		}

		BeIDCard beIDCard;
		try {
			// Card lookup sits before the try below, so its failures carry no reader name; a
			// cancel, the one case caught, gets a CancelResponse and stops the session.
			beIDCard = this.beIDCards.getOneBeIDCard();
		} catch (CancelledException e) {
			LOGGER.debug("cancelled");
			write(marshal(this.objectFactory.createCancelResponse(this.objectFactory.createCancelResponseType())));
			return true;
		}
		String response;
		try {
			// Dispatch is by request class; anything that is not identification, authentication or
			// signature is handled as application authentication.
			if (request instanceof IdentificationRequestType) {
				response = identify((IdentificationRequestType) request, beIDCard);
			} else if (request instanceof AuthenticationRequestType) {
				response = authenticate((AuthenticationRequestType) request, beIDCard, requestMessage.getOrigin());
			} else if (request instanceof SignatureRequestType) {
				response = sign((SignatureRequestType) request, beIDCard);
			} else {
				response = authenticateApplication((ApplicationAuthenticationRequestType) request, beIDCard);
			}
		} catch (Exception e) {
			// Every failure in the chosen handler is wrapped with the card terminal's name so the
			// error answer can name the reader; nothing is written for this request.
			throw new CardReaderContextException(beIDCard.getCardTerminal().getName(), e);
		}
		write(response);
		// Stop is optional: an absent or false value keeps the host reading further messages.
		return Boolean.TRUE.equals(request.isStop());
	}

	private String identify(IdentificationRequestType request, BeIDCard beIDCard) throws Exception {
		// The dialog listens to the card only during these reads; the finally block detaches and
		// hides it even when a read fails.
		ProgressDialog progressDialog = new ProgressDialog();
		beIDCard.addCardListener(progressDialog);
		try {
			IdentificationResponseType response;
			JAXBElement<?> responseElement;
			// The v110 request is a subclass of the base request, so this check must come before
			// the shared code; the v110 response is held as the base type and filled by the same
			// setters below.
			if (request instanceof be.lannera.eid.protocol.v110.IdentificationRequestType) {
				be.lannera.eid.protocol.v110.ObjectFactory objectFactory110 = new be.lannera.eid.protocol.v110.ObjectFactory();
				be.lannera.eid.protocol.v110.IdentificationResponseType response110 = objectFactory110
						.createIdentificationResponseType();
				if (Boolean.TRUE.equals(((be.lannera.eid.protocol.v110.IdentificationRequestType) request)
						.isIncludeAuthenticationCertificateChain())) {
					// Authentication chain in leaf, CA, root order; only the v110 response has
					// this field.
					response110.setAuthenticationCertificateChain(certificateChain(beIDCard,
							FileType.AuthentificationCertificate, FileType.CACertificate, FileType.RootCertificate));
				}
				response = response110;
				// The element, not just the value, decides the name and namespace that marshal
				// writes, so it is chosen together with the response.
				responseElement = objectFactory110.createIdentificationResponse(response110);
			} else {
				response = this.objectFactory.createIdentificationResponseType();
				responseElement = this.objectFactory.createIdentificationResponse(response);
			}
			response.setIdentityFile(beIDCard.readFile(FileType.Identity));
			response.setIdentitySignatureFile(beIDCard.readFile(FileType.IdentitySignature));
			// The base chain is always two entries: the RRN certificate, then the root.
			response.setCertificateChain(certificateChain(beIDCard, FileType.RRNCertificate, FileType.RootCertificate));
			// Each optional part is read only when its flag is exactly true; an absent attribute
			// leaves that part null in the answer.
			if (Boolean.TRUE.equals(request.isIncludeAddress())) {
				AddressType address = this.objectFactory.createAddressType();
				address.setAddressFile(beIDCard.readFile(FileType.Address));
				address.setAddressSignatureFile(beIDCard.readFile(FileType.AddressSignature));
				response.setAddress(address);
			}
			if (Boolean.TRUE.equals(request.isIncludePhoto())) {
				response.setPhoto(beIDCard.readFile(FileType.Photo));
			}
			if (Boolean.TRUE.equals(request.isIncludeSigningCertificateChain())) {
				response.setSigningCertificateChain(certificateChain(beIDCard, FileType.NonRepudiationCertificate,
						FileType.CACertificate, FileType.RootCertificate));
			}
			return marshal(responseElement);
		} finally {
			beIDCard.removeCardListener(progressDialog);
			progressDialog.hide();
		}
	}

	/**
	 * The response is signed on its DOM: an enveloped XML signature, made by the card's
	 * authentication key, becomes the last child of the response element.
	 */
	private String authenticate(AuthenticationRequestType request, BeIDCard beIDCard, String origin)
			throws Exception {
		// A requested pre-logoff happens before anything is read or signed.
		if (Boolean.TRUE.equals(request.isPreLogoff())) {
			beIDCard.logoff();
		}
		AuthenticationResponseType response = this.objectFactory.createAuthenticationResponseType();
		response.setChallenge(request.getChallenge());
		// A new 32-byte random nonce goes into the signed response next to the caller's challenge
		// and the page origin, so two answers to the same challenge differ.
		byte[] nonce = new byte[32];
		this.secureRandom.nextBytes(nonce);
		response.setNonce(nonce);
		response.setApplicationUrl(origin);
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// The XML signature API works on namespace-aware DOM nodes; the response is marshalled
		// straight into this DOM so it can be signed in place.
		documentBuilderFactory.setNamespaceAware(true);
		Document document = documentBuilderFactory.newDocumentBuilder().newDocument();
		this.jaxbContext.createMarshaller().marshal(this.objectFactory.createAuthenticationResponse(response),
				document);

		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		List<X509Certificate> certificates = new ArrayList<>();
		// The authentication chain is read once here and parsed into certificates for KeyInfo; a
		// read or parse failure ends the request as an error.
		for (byte[] certificate : certificateChain(beIDCard, FileType.AuthentificationCertificate,
				FileType.CACertificate, FileType.RootCertificate).getCertificate()) {
			certificates.add((X509Certificate) certificateFactory
					.generateCertificate(new ByteArrayInputStream(certificate)));
		}
		XMLSignatureFactory signatureFactory = XMLSignatureFactory.getInstance("DOM");
		// The enveloped transform keeps the Signature element out of its own digest, and exclusive
		// canonicalization fixes the byte form before SHA-256 is applied.
		List<Transform> transforms = Arrays.asList(
				signatureFactory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
				signatureFactory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));
		// An empty URI references the whole document, which here is the response element.
		Reference reference = signatureFactory.newReference("",
				signatureFactory.newDigestMethod(DigestMethod.SHA256, null), transforms, null, null);
		SignedInfo signedInfo = signatureFactory.newSignedInfo(
				signatureFactory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE,
						(C14NMethodParameterSpec) null),
				signatureFactory.newSignatureMethod(SignatureMethod.RSA_SHA256, null),
				Collections.singletonList(reference));
		KeyInfoFactory keyInfoFactory = signatureFactory.getKeyInfoFactory();
		KeyInfo keyInfo = keyInfoFactory
				.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(certificates)));
		// CARD_KEY only fills the key slot; the Signature element is appended as the last child of
		// the document element.
		DOMSignContext signContext = new DOMSignContext(CardSignatureProvider.CARD_KEY,
				document.getDocumentElement());
		// Signature elements are written with the ds prefix.
		signContext.setDefaultNamespacePrefix("ds");
		// This JDK property makes the signer take its SHA256withRSA from CardSignatureProvider,
		// which sends the digest of SignedInfo to this card.
		signContext.setProperty("org.jcp.xml.dsig.internal.dom.SignatureProvider",
				new CardSignatureProvider(beIDCard));
		signatureFactory.newXMLSignature(signedInfo, keyInfo).sign(signContext);
		// Post-logoff comes only after the card has signed.
		if (Boolean.TRUE.equals(request.isPostLogoff())) {
			beIDCard.logoff();
		}

		StringWriter stringWriter = new StringWriter();
		// A default Transformer copies the signed DOM to text; marshal is not used here because
		// the signature exists only in the DOM.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document),
				new StreamResult(stringWriter));
		return stringWriter.toString();
	}

	private String sign(SignatureRequestType request, BeIDCard beIDCard) throws Exception {
		SignatureResponseType response = this.objectFactory.createSignatureResponseType();
		// The digest arrives already computed by the caller; the digest algorithm's enum name must
		// match a BeIDDigest constant, or valueOf throws. The non-repudiation key signs, and the
		// secure-reader demand is passed on as given.
		response.setSignatureValue(beIDCard.sign(request.getDigestValue(),
				BeIDDigest.valueOf(request.getDigestAlgorithm().name()), FileType.NonRepudiationCertificate,
				Boolean.TRUE.equals(request.isRequireSecureReader()), null));
		if (Boolean.TRUE.equals(request.isPostLogoff())) {
			beIDCard.logoff();
		}
		// Leaf, CA, root: three entries, leaf first.
		response.setCertificateChain(certificateChain(beIDCard, FileType.NonRepudiationCertificate,
				FileType.CACertificate, FileType.RootCertificate));
		return marshal(this.objectFactory.createSignatureResponse(response));
	}

	private String authenticateApplication(ApplicationAuthenticationRequestType request, BeIDCard beIDCard)
			throws Exception {
		ApplicationAuthenticationResponseType response = this.objectFactory
				.createApplicationAuthenticationResponseType();
		// Like sign, but with the authentication key, no secure-reader demand, and the application
		// name passed to the card.
		response.setSignatureValue(beIDCard.sign(request.getDigestValue(),
				BeIDDigest.valueOf(request.getDigestAlgorithm().name()), FileType.AuthentificationCertificate, false,
				request.getApplicationName()));
		if (Boolean.TRUE.equals(request.isPostLogoff())) {
			beIDCard.logoff();
		}
		response.setCertificateChain(certificateChain(beIDCard, FileType.AuthentificationCertificate,
				FileType.CACertificate, FileType.RootCertificate));
		return marshal(this.objectFactory.createApplicationAuthenticationResponse(response));
	}

	/**
	 * Reads the card files in the order given, one entry each, so the argument order is the chain
	 * order. For example, AuthentificationCertificate, CACertificate, RootCertificate gives three
	 * encodings with the authentication certificate at index 0. Any read failure aborts the whole
	 * chain.
	 */
	private CertificateChainType certificateChain(BeIDCard beIDCard, FileType... fileTypes) throws Exception {
		CertificateChainType certificateChain = this.objectFactory.createCertificateChainType();
		for (FileType fileType : fileTypes) {
			certificateChain.getCertificate().add(beIDCard.readFile(fileType));
		}
		return certificateChain;
	}

	/**
	 * Uses a new Marshaller per call; the result is the element's XML text, which write wraps in a
	 * ResponseMessage.
	 */
	private String marshal(JAXBElement<?> responseElement) throws JAXBException {
		StringWriter stringWriter = new StringWriter();
		this.jaxbContext.createMarshaller().marshal(responseElement, stringWriter);
		return stringWriter.toString();
	}

	private void write(String response) throws Exception {
		LOGGER.debug("response: {}", response);
		// Serializing as AbstractMessage makes the type adapter add the "type" name registered for
		// ResponseMessage.
		String json = this.gson.toJson(new ResponseMessage(response), AbstractMessage.class);
		byte[] data = json.getBytes(StandardCharsets.UTF_8);
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		// In native order on a little-endian machine, a 300-byte body gets the header bytes 2C 01
		// 00 00; the length counts UTF-8 bytes, not characters.
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.putInt(data.length);
		this.out.write(byteBuffer.array());
		this.out.write(data);
		// Flushing after each answer lets the reader receive it while the host waits for the next
		// message.
		this.out.flush();
	}
}
