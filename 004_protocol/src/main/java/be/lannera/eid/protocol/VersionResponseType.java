package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VersionResponseType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VersionResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtensionVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UserAgent" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MiddlewareVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="JavaVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="JavaVendor" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OperatingSystem" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OperatingSystemVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OperatingSystemArchitecture" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionResponseType", propOrder = { "extensionVersion",
		"userAgent", "middlewareVersion", "javaVersion", "javaVendor",
		"operatingSystem", "operatingSystemVersion",
		"operatingSystemArchitecture" })
public class VersionResponseType {

    // propOrder has to list each of the eight fields exactly once. A missing or misspelled name
    // makes JAXBContext creation fail, and the order given there is the element order on the wire.
    @XmlElement(name = "ExtensionVersion", required = true)
    protected String extensionVersion;
    // All eight elements are required strings, but the setters accept null and nothing here checks
    // for it. An empty string is kept as an empty element, while null leaves the element out.
    @XmlElement(name = "UserAgent", required = true)
    protected String userAgent;
    @XmlElement(name = "MiddlewareVersion", required = true)
    protected String middlewareVersion;
    @XmlElement(name = "JavaVersion", required = true)
    protected String javaVersion;
    @XmlElement(name = "JavaVendor", required = true)
    protected String javaVendor;
    @XmlElement(name = "OperatingSystem", required = true)
    protected String operatingSystem;
    @XmlElement(name = "OperatingSystemVersion", required = true)
    protected String operatingSystemVersion;
    // Appending a new element means adding both the field and its name at the matching place in
    // propOrder.
    @XmlElement(name = "OperatingSystemArchitecture", required = true)
    protected String operatingSystemArchitecture;

    /**
     * Gets the value of the extensionVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExtensionVersion() {
        return extensionVersion;
    }

    /**
     * Sets the value of the extensionVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExtensionVersion(String value) {
        this.extensionVersion = value;
    }

    /**
     * Gets the value of the userAgent property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Sets the value of the userAgent property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserAgent(String value) {
        this.userAgent = value;
    }

    /**
     * Gets the value of the middlewareVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMiddlewareVersion() {
        return middlewareVersion;
    }

    /**
     * Sets the value of the middlewareVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMiddlewareVersion(String value) {
        this.middlewareVersion = value;
    }

    /**
     * Gets the value of the javaVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getJavaVersion() {
        return javaVersion;
    }

    /**
     * Sets the value of the javaVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setJavaVersion(String value) {
        this.javaVersion = value;
    }

    /**
     * Gets the value of the javaVendor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getJavaVendor() {
        return javaVendor;
    }

    /**
     * Sets the value of the javaVendor property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setJavaVendor(String value) {
        this.javaVendor = value;
    }

    /**
     * Gets the value of the operatingSystem property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOperatingSystem() {
        return operatingSystem;
    }

    /**
     * Sets the value of the operatingSystem property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOperatingSystem(String value) {
        this.operatingSystem = value;
    }

    /**
     * Gets the value of the operatingSystemVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    /**
     * Sets the value of the operatingSystemVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOperatingSystemVersion(String value) {
        this.operatingSystemVersion = value;
    }

    /**
     * Gets the value of the operatingSystemArchitecture property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOperatingSystemArchitecture() {
        return operatingSystemArchitecture;
    }

    /**
     * Sets the value of the operatingSystemArchitecture property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOperatingSystemArchitecture(String value) {
        this.operatingSystemArchitecture = value;
    }

}
