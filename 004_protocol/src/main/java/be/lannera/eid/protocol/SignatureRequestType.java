package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SignatureRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SignatureRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:be:e-contract:eid:protocol:1.0.0}RequestType">
 *       &lt;sequence>
 *         &lt;element name="DigestValue" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="DigestAlgorithm" type="{urn:be:e-contract:eid:protocol:1.0.0}DigestAlgorithmType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RequireSecureReader" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="postLogoff" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureRequestType", propOrder = { "digestValue",
		"digestAlgorithm" })
public class SignatureRequestType extends RequestType {

    // propOrder above fixes DigestValue before DigestAlgorithm, following the schema sequence;
    // every name in propOrder must equal a field name here. The byte array maps to base64Binary
    // and is stored by reference, so later changes to the caller's array show up in the marshalled
    // output.
    @XmlElement(name = "DigestValue", required = true)
    protected byte[] digestValue;
    // The enum is written as its string value. required = true is not checked by the setters, so a
    // null value reaches the marshaller as is.
    @XmlElement(name = "DigestAlgorithm", required = true)
    @XmlSchemaType(name = "string")
    protected DigestAlgorithmType digestAlgorithm;
    @XmlAttribute(name = "RequireSecureReader")
    protected Boolean requireSecureReader;
    // The attribute name is lowercase postLogoff, unlike the capitalised names elsewhere, and must
    // keep that exact spelling to match the schema.
    @XmlAttribute(name = "postLogoff")
    protected Boolean postLogoff;

    /**
     * Gets the value of the digestValue property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getDigestValue() {
        return digestValue;
    }

    /**
     * Sets the value of the digestValue property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setDigestValue(byte[] value) {
        // The caller's array is kept as is, not copied.
        this.digestValue = value;
    }

    /**
     * Gets the value of the digestAlgorithm property.
     * 
     * @return possible object is {@link DigestAlgorithmType }
     * 
     */
    public DigestAlgorithmType getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /**
     * Sets the value of the digestAlgorithm property.
     * 
     * @param value
     *            allowed object is {@link DigestAlgorithmType }
     * 
     */
    public void setDigestAlgorithm(DigestAlgorithmType value) {
        this.digestAlgorithm = value;
    }

    /**
     * Gets the value of the requireSecureReader property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isRequireSecureReader() {
        return requireSecureReader;
    }

    /**
     * Sets the value of the requireSecureReader property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setRequireSecureReader(Boolean value) {
        this.requireSecureReader = value;
    }

    /**
     * Gets the value of the postLogoff property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isPostLogoff() {
        return postLogoff;
    }

    /**
     * Sets the value of the postLogoff property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPostLogoff(Boolean value) {
        this.postLogoff = value;
    }

}
