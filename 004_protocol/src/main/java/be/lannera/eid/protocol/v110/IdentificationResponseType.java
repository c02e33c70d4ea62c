package be.lannera.eid.protocol.v110;

import be.lannera.eid.protocol.CertificateChainType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for IdentificationResponseType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IdentificationResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:be:e-contract:eid:protocol}IdentificationResponseType">
 *       &lt;sequence>
 *         &lt;element name="AuthenticationCertificateChain" type="{urn:be:e-contract:eid:protocol}CertificateChainType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationResponseType", propOrder = { "authenticationCertificateChain" })
public class IdentificationResponseType extends be.lannera.eid.protocol.IdentificationResponseType {

    // Optional element (minOccurs 0): null means no chain, and a null value is omitted when
    // marshalling. It is written after the base type's content, in the 1.1.0 namespace because
    // element form is qualified.
    @XmlElement(name = "AuthenticationCertificateChain")
    protected CertificateChainType authenticationCertificateChain;

    /**
     * Gets the value of the authenticationCertificateChain property.
     * 
     * @return possible object is {@link CertificateChainType }
     * 
     */
    public CertificateChainType getAuthenticationCertificateChain() {
        // Null whenever the response carried no chain, so callers must check before use.
        return authenticationCertificateChain;
    }

    /**
     * Sets the value of the authenticationCertificateChain property.
     * 
     * @param value
     *            allowed object is {@link CertificateChainType }
     * 
     */
    public void setAuthenticationCertificateChain(CertificateChainType value) {
        this.authenticationCertificateChain = value;
    }

}
