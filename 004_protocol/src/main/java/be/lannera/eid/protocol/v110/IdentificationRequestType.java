package be.lannera.eid.protocol.v110;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for IdentificationRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IdentificationRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:be:e-contract:eid:protocol}IdentificationRequestType">
 *       &lt;attribute name="IncludeAuthenticationCertificateChain" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationRequestType")
public class IdentificationRequestType extends be.lannera.eid.protocol.IdentificationRequestType {

    /**
     * Field access binds this field directly, so accessor names do not matter to JAXB. A wrapper
     * is used so that null means the attribute is absent; a null value is left out when
     * marshalling rather than written as false.
     */
    @XmlAttribute(name = "IncludeAuthenticationCertificateChain")
    protected Boolean includeAuthenticationCertificateChain;

    /**
     * Gets the value of the includeAuthenticationCertificateChain property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isIncludeAuthenticationCertificateChain() {
        // Returns null when the attribute was absent; unboxing it without a null check throws
        // NullPointerException.
        return includeAuthenticationCertificateChain;
    }

    /**
     * Sets the value of the includeAuthenticationCertificateChain property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setIncludeAuthenticationCertificateChain(
            Boolean value) {
        this.includeAuthenticationCertificateChain = value;
    }

}
