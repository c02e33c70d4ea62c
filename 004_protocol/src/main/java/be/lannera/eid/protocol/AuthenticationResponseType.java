/*
 * Authentication response with four required elements in a fixed order: the challenge bytes, a
 * nonce, an application URL string and an XML digital signature. The signature is a SignatureType
 * from the xmldsig package and is written in that standard's namespace instead of this type's own.
 */
package be.lannera.eid.protocol;

import be.lannera.eid.protocol.xmldsig.SignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthenticationResponseType", propOrder = { "challenge", "nonce", "applicationUrl", "signature" })
public class AuthenticationResponseType {

    // Like every byte[] field in these types, JAXB writes the bytes as base64 text by default.
    @XmlElement(name = "Challenge", required = true)
    protected byte[] challenge;
    @XmlElement(name = "Nonce", required = true)
    protected byte[] nonce;
    @XmlElement(name = "ApplicationUrl", required = true)
    protected String applicationUrl;
    // The namespace attribute puts only this element in the signature namespace, so a reader must
    // look for Signature there and not in this type's namespace.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureType signature;

    public byte[] getChallenge() {
        return this.challenge;
    }

    public void setChallenge(byte[] value) {
        this.challenge = value;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public void setNonce(byte[] value) {
        this.nonce = value;
    }

    public String getApplicationUrl() {
        return this.applicationUrl;
    }

    public void setApplicationUrl(String value) {
        this.applicationUrl = value;
    }

    public SignatureType getSignature() {
        return this.signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }
}
