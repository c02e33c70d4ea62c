/**
 * Places this package's XML types and elements in the 1.1.0 protocol namespace, qualifies local
 * elements such as AuthenticationCertificateChain, and suggests the eid110 prefix when
 * marshalling.
 */
@XmlSchema(namespace = "urn:be:e-contract:eid:protocol:1.1.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(namespaceURI = "urn:be:e-contract:eid:protocol:1.1.0", prefix = "eid110"))
package be.lannera.eid.protocol.v110;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
