package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SignatureResponseType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SignatureResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignatureValue" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="CertificateChain" type="{urn:be:e-contract:eid:protocol:1.0.0}CertificateChainType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureResponseType", propOrder = { "signatureValue",
		"certificateChain" })
public class SignatureResponseType {

    // SignatureValue precedes CertificateChain as fixed by propOrder. The getter hands back the
    // stored array itself, so changing it changes this object.
    @XmlElement(name = "SignatureValue", required = true)
    protected byte[] signatureValue;
    // Neither setter rejects null, even though both elements are marked required.
    @XmlElement(name = "CertificateChain", required = true)
    protected CertificateChainType certificateChain;

    /**
     * Gets the value of the signatureValue property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getSignatureValue() {
        return signatureValue;
    }

    /**
     * Sets the value of the signatureValue property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setSignatureValue(byte[] value) {
        this.signatureValue = value;
    }

    /**
     * Gets the value of the certificateChain property.
     * 
     * @return possible object is {@link CertificateChainType }
     * 
     */
    public CertificateChainType getCertificateChain() {
        return certificateChain;
    }

    /**
     * Sets the value of the certificateChain property.
     * 
     * @param value
     *            allowed object is {@link CertificateChainType }
     * 
     */
    public void setCertificateChain(CertificateChainType value) {
        this.certificateChain = value;
    }

}
