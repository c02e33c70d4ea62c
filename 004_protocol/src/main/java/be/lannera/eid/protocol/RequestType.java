package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="RequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="Stop" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Error" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Language" type="{urn:be:e-contract:eid:protocol:1.0.0}LanguageType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestType")
@XmlSeeAlso({ AuthenticationRequestType.class,
		ApplicationAuthenticationRequestType.class, FinishRequestType.class,
		IdentificationRequestType.class, SignatureRequestType.class })
public abstract class RequestType {

    // Binding goes through the fields (XmlAccessType.FIELD), so renaming a getter leaves the XML
    // unchanged, while editing the name attribute changes it. A null field means the attribute is
    // absent; unboxing isStop() or isError() straight into a boolean throws on null.
    @XmlAttribute(name = "Stop")
    protected Boolean stop;
    @XmlAttribute(name = "Error")
    protected Boolean error;
    // A null language is omitted from the XML rather than written with a default.
    @XmlAttribute(name = "Language")
    protected LanguageType language;

    /**
     * Gets the value of the stop property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isStop() {
        return stop;
    }

    /**
     * Sets the value of the stop property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setStop(Boolean value) {
        // Storing null removes the attribute on the next marshal.
        this.stop = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setError(Boolean value) {
        this.error = value;
    }

    /**
     * Gets the value of the language property.
     * 
     * @return possible object is {@link LanguageType }
     * 
     */
    public LanguageType getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *            allowed object is {@link LanguageType }
     * 
     */
    public void setLanguage(LanguageType value) {
        this.language = value;
    }
}
