/**
 * Makes the protocol namespace the default for this package's JAXB bindings, qualifies local
 * elements, and suggests the prefix eid when marshalling.
 */
@XmlSchema(namespace = "urn:be:e-contract:eid:protocol:1.0.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(namespaceURI = "urn:be:e-contract:eid:protocol:1.0.0", prefix = "eid"))
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
