/*
 * Identification request whose only data are three optional Boolean attributes that ask for the
 * address, the photo and the signing certificate chain. @XmlSeeAlso registers the v110
 * IdentificationRequestType with any JAXB context built from this class, so that subtype can be
 * unmarshalled through it.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationRequestType")
@XmlSeeAlso({ be.lannera.eid.protocol.v110.IdentificationRequestType.class })
public class IdentificationRequestType extends RequestType {

    // These attribute names start with a capital letter, unlike postLogoff on the other requests,
    // and a missing attribute leaves the field null.
    @XmlAttribute(name = "IncludeAddress")
    protected Boolean includeAddress;
    @XmlAttribute(name = "IncludePhoto")
    protected Boolean includePhoto;
    @XmlAttribute(name = "IncludeSigningCertificateChain")
    protected Boolean includeSigningCertificateChain;

    public Boolean isIncludeAddress() {
        return this.includeAddress;
    }

    public void setIncludeAddress(Boolean value) {
        this.includeAddress = value;
    }

    public Boolean isIncludePhoto() {
        return this.includePhoto;
    }

    public void setIncludePhoto(Boolean value) {
        this.includePhoto = value;
    }

    public Boolean isIncludeSigningCertificateChain() {
        return this.includeSigningCertificateChain;
    }

    public void setIncludeSigningCertificateChain(Boolean value) {
        this.includeSigningCertificateChain = value;
    }
}
