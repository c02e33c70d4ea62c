/*
 * Error report sent as a response, combining a message, an error type and details with facts about
 * the environment: middleware, Java and operating system versions, the Java vendor, the
 * architecture and the card reader name. Every field is a plain String with a getter and setter
 * that store it without checks. propOrder lists the fields in declaration order, and every new
 * field must be added to propOrder too, or JAXB rejects the mapping.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorResponseType", propOrder = { "errorMessage", "errorType", "errorDetails", "middlewareVersion",
	"javaVersion", "javaVendor", "operatingSystem", "operatingSystemVersion", "operatingSystemArchitecture",
	"cardReaderName" })
public class ErrorResponseType {

    // ErrorMessage and CardReaderName are the only elements without required = true, so the schema
    // type lets them be left out, while the other eight are mandatory.
    @XmlElement(name = "ErrorMessage")
    protected String errorMessage;
    // This element is required in the mapping, yet the setter accepts null, and nothing in this
    // class checks the value before marshalling.
    @XmlElement(name = "ErrorType", required = true)
    protected String errorType;
    @XmlElement(name = "ErrorDetails", required = true)
    protected String errorDetails;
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
    @XmlElement(name = "OperatingSystemArchitecture", required = true)
    protected String operatingSystemArchitecture;
    // Optional like ErrorMessage, so a null value is simply left out when the object is
    // marshalled.
    @XmlElement(name = "CardReaderName")
    protected String cardReaderName;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getErrorType() {
        return this.errorType;
    }

    public void setErrorType(String value) {
        this.errorType = value;
    }

    public String getErrorDetails() {
        return this.errorDetails;
    }

    public void setErrorDetails(String value) {
        this.errorDetails = value;
    }

    public String getMiddlewareVersion() {
        return this.middlewareVersion;
    }

    public void setMiddlewareVersion(String value) {
        this.middlewareVersion = value;
    }

    public String getJavaVersion() {
        return this.javaVersion;
    }

    public void setJavaVersion(String value) {
        this.javaVersion = value;
    }

    public String getJavaVendor() {
        return this.javaVendor;
    }

    public void setJavaVendor(String value) {
        this.javaVendor = value;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public void setOperatingSystem(String value) {
        this.operatingSystem = value;
    }

    public String getOperatingSystemVersion() {
        return this.operatingSystemVersion;
    }

    public void setOperatingSystemVersion(String value) {
        this.operatingSystemVersion = value;
    }

    public String getOperatingSystemArchitecture() {
        return this.operatingSystemArchitecture;
    }

    public void setOperatingSystemArchitecture(String value) {
        this.operatingSystemArchitecture = value;
    }

    public String getCardReaderName() {
        return this.cardReaderName;
    }

    public void setCardReaderName(String value) {
        this.cardReaderName = value;
    }
}
