package be.lannera.eid.protocol.v110;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the be.lannera.eid.protocol.v110 package.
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

    /**
     * This namespace must stay identical to the one in package-info and in the XmlElementDecl
     * annotations below, or the created elements will not match the declared ones.
     */
    private final static QName _IdentificationRequest_QNAME = new QName("urn:be:e-contract:eid:protocol:1.1.0",
            "IdentificationRequest");

    private final static QName _IdentificationResponse_QNAME = new QName("urn:be:e-contract:eid:protocol:1.1.0",
            "IdentificationResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: be.lannera.eid.protocol.v110
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link IdentificationRequestType }
     * 
     */
    public IdentificationRequestType createIdentificationRequestType() {
        // Returns a bare type with no element name; wrap it with createIdentificationRequest to
        // marshal it as a root element.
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
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IdentificationRequestType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.1.0", name = "IdentificationRequest")
    public JAXBElement<IdentificationRequestType> createIdentificationRequest(
            IdentificationRequestType value) {
        // A null scope marks a global element, so this wraps the value as the root
        // IdentificationRequest element.
        return new JAXBElement<IdentificationRequestType>(_IdentificationRequest_QNAME,
                IdentificationRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IdentificationResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:be:e-contract:eid:protocol:1.1.0", name = "IdentificationResponse")
    public JAXBElement<IdentificationResponseType> createIdentificationResponse(
            IdentificationResponseType value) {
        // As with the request, a null scope gives the global IdentificationResponse root element
        // in the 1.1.0 namespace.
        return new JAXBElement<IdentificationResponseType>(_IdentificationResponse_QNAME,
                IdentificationResponseType.class, null, value);
    }

}
