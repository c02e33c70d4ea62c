package be.lannera.eid.protocol;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the be.lannera.eid.protocol package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _VersionResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "VersionResponse");
	private final static QName _AuthenticationRequest_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "AuthenticationRequest");
	private final static QName _AuthenticationResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "AuthenticationResponse");
	private final static QName _CertificateChain_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "CertificateChain");
	private final static QName _ApplicationAuthenticationRequest_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0",
			"ApplicationAuthenticationRequest");
	private final static QName _ApplicationAuthenticationResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0",
			"ApplicationAuthenticationResponse");
	private final static QName _FinishRequest_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "FinishRequest");
	private final static QName _IdentificationRequest_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "IdentificationRequest");
	private final static QName _IdentificationResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "IdentificationResponse");
	private final static QName _SignatureRequest_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "SignatureRequest");
	private final static QName _SignatureResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "SignatureResponse");
	private final static QName _ErrorResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "ErrorResponse");
	private final static QName _CancelResponse_QNAME = new QName(
			"urn:be:e-contract:eid:protocol:1.0.0", "CancelResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: be.lannera.eid.protocol
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link VersionResponseType }
	 * 
	 */
	public VersionResponseType createVersionResponseType() {
		// Each call returns a fresh instance with every field null. Required elements are not
		// filled in here; the caller has to set them.
		return new VersionResponseType();
	}

	/**
	 * Create an instance of {@link AuthenticationRequestType }
	 * 
	 */
	public AuthenticationRequestType createAuthenticationRequestType() {
		return new AuthenticationRequestType();
	}

	/**
	 * Create an instance of {@link AuthenticationResponseType }
	 * 
	 */
	public AuthenticationResponseType createAuthenticationResponseType() {
		return new AuthenticationResponseType();
	}

	/**
	 * Create an instance of {@link CertificateChainType }
	 * 
	 */
	public CertificateChainType createCertificateChainType() {
		return new CertificateChainType();
	}

	/**
	 * Create an instance of {@link ApplicationAuthenticationRequestType }
	 * 
	 */
	public ApplicationAuthenticationRequestType createApplicationAuthenticationRequestType() {
		return new ApplicationAuthenticationRequestType();
	}

	/**
	 * Create an instance of {@link ApplicationAuthenticationResponseType }
	 * 
	 */
	public ApplicationAuthenticationResponseType createApplicationAuthenticationResponseType() {
		return new ApplicationAuthenticationResponseType();
	}

	/**
	 * Create an instance of {@link FinishRequestType }
	 * 
	 */
	public FinishRequestType createFinishRequestType() {
		return new FinishRequestType();
	}

	/**
	 * Create an instance of {@link IdentificationRequestType }
	 * 
	 */
	public IdentificationRequestType createIdentificationRequestType() {
		return new IdentificationRequestType();
	}

	/**
	 * Create an instance of {@link IdentificationResponseType }
	 * 
	 */
	public IdentificationResponseType createIdentificationResponseType() {
		return new IdentificationResponseType();
	}

	/**
	 * Create an instance of {@link SignatureRequestType }
	 * 
	 */
	public SignatureRequestType createSignatureRequestType() {
		return new SignatureRequestType();
	}

	/**
	 * Create an instance of {@link SignatureResponseType }
	 * 
	 */
	public SignatureResponseType createSignatureResponseType() {
		return new SignatureResponseType();
	}

	/**
	 * Create an instance of {@link ErrorResponseType }
	 * 
	 */
	public ErrorResponseType createErrorResponseType() {
		return new ErrorResponseType();
	}

	/**
	 * Create an instance of {@link CancelResponseType }
	 * 
	 */
	public CancelResponseType createCancelResponseType() {
		return new CancelResponseType();
	}

	/**
	 * Create an instance of {@link AddressType }
	 * 
	 */
	public AddressType createAddressType() {
		// AddressType has a type factory but no element declaration in this registry. It cannot be
		// marshalled or unmarshalled as a top-level element through this class, only nested inside
		// another type.
		return new AddressType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link VersionResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "VersionResponse")
	public JAXBElement<VersionResponseType> createVersionResponse(
			VersionResponseType value) {
		// A null scope makes this a global element (JAXBElement.GlobalScope), usable as a document
		// root. The shown type classes carry no @XmlRootElement, so this wrapper is the only way
		// to marshal one of them as a root element.
		return new JAXBElement<VersionResponseType>(_VersionResponse_QNAME,
				VersionResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AuthenticationRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "AuthenticationRequest")
	public JAXBElement<AuthenticationRequestType> createAuthenticationRequest(
			AuthenticationRequestType value) {
		// The declared type is pinned to the exact class. Passing a subclass instance would make
		// the marshaller add an xsi:type attribute to the element.
		return new JAXBElement<AuthenticationRequestType>(
				_AuthenticationRequest_QNAME, AuthenticationRequestType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AuthenticationResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "AuthenticationResponse")
	public JAXBElement<AuthenticationResponseType> createAuthenticationResponse(
			AuthenticationResponseType value) {
		return new JAXBElement<AuthenticationResponseType>(
				_AuthenticationResponse_QNAME,
				AuthenticationResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CertificateChainType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "CertificateChain")
	public JAXBElement<CertificateChainType> createCertificateChain(
			CertificateChainType value) {
		// The same element name is also used for the nested CertificateChain inside
		// SignatureResponseType. Both resolve to one QName because elementFormDefault is
		// QUALIFIED.
		return new JAXBElement<CertificateChainType>(_CertificateChain_QNAME,
				CertificateChainType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ApplicationAuthenticationRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "ApplicationAuthenticationRequest")
	public JAXBElement<ApplicationAuthenticationRequestType> createApplicationAuthenticationRequest(
			ApplicationAuthenticationRequestType value) {
		return new JAXBElement<ApplicationAuthenticationRequestType>(
				_ApplicationAuthenticationRequest_QNAME,
				ApplicationAuthenticationRequestType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ApplicationAuthenticationResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "ApplicationAuthenticationResponse")
	public JAXBElement<ApplicationAuthenticationResponseType> createApplicationAuthenticationResponse(
			ApplicationAuthenticationResponseType value) {
		return new JAXBElement<ApplicationAuthenticationResponseType>(
				_ApplicationAuthenticationResponse_QNAME,
				ApplicationAuthenticationResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FinishRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "FinishRequest")
	public JAXBElement<FinishRequestType> createFinishRequest(
			FinishRequestType value) {
		return new JAXBElement<FinishRequestType>(_FinishRequest_QNAME,
				FinishRequestType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IdentificationRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "IdentificationRequest")
	public JAXBElement<IdentificationRequestType> createIdentificationRequest(
			IdentificationRequestType value) {
		return new JAXBElement<IdentificationRequestType>(
				_IdentificationRequest_QNAME, IdentificationRequestType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IdentificationResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "IdentificationResponse")
	public JAXBElement<IdentificationResponseType> createIdentificationResponse(
			IdentificationResponseType value) {
		return new JAXBElement<IdentificationResponseType>(
				_IdentificationResponse_QNAME,
				IdentificationResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SignatureRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "SignatureRequest")
	public JAXBElement<SignatureRequestType> createSignatureRequest(
			SignatureRequestType value) {
		return new JAXBElement<SignatureRequestType>(_SignatureRequest_QNAME,
				SignatureRequestType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SignatureResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "SignatureResponse")
	public JAXBElement<SignatureResponseType> createSignatureResponse(
			SignatureResponseType value) {
		return new JAXBElement<SignatureResponseType>(_SignatureResponse_QNAME,
				SignatureResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ErrorResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "ErrorResponse")
	public JAXBElement<ErrorResponseType> createErrorResponse(
			ErrorResponseType value) {
		return new JAXBElement<ErrorResponseType>(_ErrorResponse_QNAME,
				ErrorResponseType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CancelResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.0.0", name = "CancelResponse")
	public JAXBElement<CancelResponseType> createCancelResponse(
			CancelResponseType value) {
		return new JAXBElement<CancelResponseType>(_CancelResponse_QNAME,
				CancelResponseType.class, null, value);
	}

}
