/*
 * Response message holding a raw signature value and a CertificateChainType, marshalled as
 * SignatureValue then CertificateChain; unlike the request types, it extends nothing.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationAuthenticationResponseType", propOrder = { "signatureValue", "certificateChain" })
public class ApplicationAuthenticationResponseType {

    @XmlElement(name = "SignatureValue", required = true)
    protected byte[] signatureValue;
    // The reference can be null until it is set, and the chain's own list is only created when
    // getCertificate is first called.
    @XmlElement(name = "CertificateChain", required = true)
    protected CertificateChainType certificateChain;

    public byte[] getSignatureValue() {
        return this.signatureValue;
    }

    public void setSignatureValue(byte[] value) {
        this.signatureValue = value;
    }

    public CertificateChainType getCertificateChain() {
        return this.certificateChain;
    }

    public void setCertificateChain(CertificateChainType value) {
        this.certificateChain = value;
    }
}
