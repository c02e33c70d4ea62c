package be.lannera.eid.protocol.xmldsig;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A ds:Signature read back as its child elements (SignedInfo, SignatureValue, KeyInfo), kept as DOM
 * elements. The signature itself is made on the DOM with javax.xml.crypto.dsig.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType")
public class SignatureType {

    @XmlAnyElement
    protected List<Element> content;
}
