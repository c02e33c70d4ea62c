/*
 * Identification response in which the certificate chain, the identity file and its signature file
 * are required, while the address, the photo and the signing certificate chain are optional. Each
 * optional part has a matching Include attribute in IdentificationRequestType, but nothing in this
 * class ties the two together. @XmlSeeAlso registers the v110 subclass, so JAXB can produce it
 * when a document declares that type.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationResponseType", propOrder = { "certificateChain", "identityFile",
	"identitySignatureFile", "address", "photo", "signingCertificateChain" })
@XmlSeeAlso({ be.lannera.eid.protocol.v110.IdentificationResponseType.class, })
public class IdentificationResponseType {

    // The two chains are separate CertificateChainType instances: this one is required, and the
    // signing chain further down may stay null.
    @XmlElement(name = "CertificateChain", required = true)
    protected CertificateChainType certificateChain;
    @XmlElement(name = "IdentityFile", required = true)
    protected byte[] identityFile;
    @XmlElement(name = "IdentitySignatureFile", required = true)
    protected byte[] identitySignatureFile;
    // These elements are optional: a null address, photo or signing chain is left out of the XML,
    // and unmarshalling a document without them leaves the field null.
    @XmlElement(name = "Address")
    protected AddressType address;
    @XmlElement(name = "Photo")
    protected byte[] photo;
    @XmlElement(name = "SigningCertificateChain")
    protected CertificateChainType signingCertificateChain;

    public CertificateChainType getCertificateChain() {
        return this.certificateChain;
    }

    public void setCertificateChain(CertificateChainType value) {
        this.certificateChain = value;
    }

    public byte[] getIdentityFile() {
        return this.identityFile;
    }

    public void setIdentityFile(byte[] value) {
        this.identityFile = value;
    }

    public byte[] getIdentitySignatureFile() {
        return this.identitySignatureFile;
    }

    public void setIdentitySignatureFile(byte[] value) {
        this.identitySignatureFile = value;
    }

    public AddressType getAddress() {
        return this.address;
    }

    public void setAddress(AddressType value) {
        this.address = value;
    }

    // Returns the stored array itself, so any change the caller makes to it shows up in this
    // object.
    public byte[] getPhoto() {
        return this.photo;
    }

    public void setPhoto(byte[] value) {
        this.photo = value;
    }

    public CertificateChainType getSigningCertificateChain() {
        return this.signingCertificateChain;
    }

    public void setSigningCertificateChain(CertificateChainType value) {
        this.signingCertificateChain = value;
    }
}
