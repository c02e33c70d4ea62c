/*
 * Authentication request with a single Challenge element of raw bytes and two optional attributes,
 * preLogoff and postLogoff, on top of what RequestType declares.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthenticationRequestType", propOrder = { "challenge" })
public class AuthenticationRequestType extends RequestType {

    @XmlElement(name = "Challenge", required = true)
    protected byte[] challenge;
    // Both flags are Boolean wrappers, so each one is null rather than false when its attribute is
    // missing from the XML.
    @XmlAttribute(name = "preLogoff")
    protected Boolean preLogoff;
    @XmlAttribute(name = "postLogoff")
    protected Boolean postLogoff;

    public byte[] getChallenge() {
        return this.challenge;
    }

    public void setChallenge(byte[] value) {
        this.challenge = value;
    }

    // Returns the wrapper as stored, so a caller that tests it must handle null before unboxing.
    public Boolean isPreLogoff() {
        return this.preLogoff;
    }

    public void setPreLogoff(Boolean value) {
        this.preLogoff = value;
    }

    public Boolean isPostLogoff() {
        return this.postLogoff;
    }

    public void setPostLogoff(Boolean value) {
        this.postLogoff = value;
    }
}
