/*
 * Holds the two byte arrays of an address, the AddressFile and AddressSignatureFile elements,
 * which propOrder writes in that order; IdentificationResponseType uses it for its optional
 * Address element.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", propOrder = { "addressFile", "addressSignatureFile" })
public class AddressType {

    // Field access means JAXB reads and writes these fields directly, without going through the
    // getters and setters below.
    @XmlElement(name = "AddressFile", required = true)
    protected byte[] addressFile;
    @XmlElement(name = "AddressSignatureFile", required = true)
    protected byte[] addressSignatureFile;

    public byte[] getAddressFile() {
        return this.addressFile;
    }

    public void setAddressFile(byte[] value) {
        this.addressFile = value;
    }

    public byte[] getAddressSignatureFile() {
        return this.addressSignatureFile;
    }

    public void setAddressSignatureFile(byte[] value) {
        this.addressSignatureFile = value;
    }
}
