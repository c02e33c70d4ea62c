/**
 * The XML-DSig namespace of the Signature element in an AuthenticationResponse; "ds" is the
 * marshalled prefix.
 */
@XmlSchema(namespace = "http://www.w3.org/2000/09/xmldsig#", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(namespaceURI = "http://www.w3.org/2000/09/xmldsig#", prefix = "ds"))
package be.lannera.eid.protocol.xmldsig;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
