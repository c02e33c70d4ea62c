/*
 * Wraps a repeatable Certificate element as a list of byte arrays, with each entry written as its
 * own element.
 */
package be.lannera.eid.protocol;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateChainType", propOrder = { "certificate" })
public class CertificateChainType {

    @XmlElement(name = "Certificate", required = true)
    protected List<byte[]> certificate;

    // Creates an empty list on the first call and returns the live list, so callers add
    // certificates to it directly, since there is no setter.
    public List<byte[]> getCertificate() {
	if (null == this.certificate) {
	    this.certificate = new ArrayList<byte[]>();
	}
	return this.certificate;
    }
}
