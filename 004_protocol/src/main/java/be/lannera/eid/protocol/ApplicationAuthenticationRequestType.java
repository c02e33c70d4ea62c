/*
 * Request message with a digest, the algorithm that produced it and an application name as
 * required elements, plus an optional postLogoff attribute, on top of what RequestType declares.
 * The getters and setters only store and return references, so the digest array is shared with the
 * caller.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationAuthenticationRequestType", propOrder = { "digestValue", "digestAlgorithm",
	"applicationName" })
public class ApplicationAuthenticationRequestType extends RequestType {

    @XmlElement(name = "DigestValue", required = true)
    protected byte[] digestValue;
    // The enum is carried as its schema string through the XmlEnumValue names in
    // DigestAlgorithmType, so SHA_256 is written as SHA-256.
    @XmlElement(name = "DigestAlgorithm", required = true)
    @XmlSchemaType(name = "string")
    protected DigestAlgorithmType digestAlgorithm;
    @XmlElement(name = "ApplicationName", required = true)
    protected String applicationName;
    // This is a Boolean wrapper, not a boolean, so a missing attribute stays null and can be told
    // apart from an explicit false.
    @XmlAttribute(name = "postLogoff")
    protected Boolean postLogoff;

    public byte[] getDigestValue() {
        return this.digestValue;
    }

    public void setDigestValue(byte[] value) {
        this.digestValue = value;
    }

    public DigestAlgorithmType getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    public void setDigestAlgorithm(DigestAlgorithmType value) {
        this.digestAlgorithm = value;
    }

    public String getApplicationName() {
        return this.applicationName;
    }

    public void setApplicationName(String value) {
        this.applicationName = value;
    }

    // Returns null when the attribute was absent, and unboxing that straight into a boolean throws
    // NullPointerException.
    public Boolean isPostLogoff() {
        return this.postLogoff;
    }

    public void setPostLogoff(Boolean value) {
        this.postLogoff = value;
    }
}
