/*
 * Language choices whose XML text is the constant's own name, such as NL.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LanguageType")
@XmlEnum
public enum LanguageType {

    EN, NL, FR, DE, PLATFORM;

    public String value() {
	return name();
    }

    /**
     * Delegates to valueOf, so the match is exact: NL returns NL, while nl throws
     * IllegalArgumentException.
     */
    public static LanguageType fromValue(String v) {
	return valueOf(v);
    }
}
