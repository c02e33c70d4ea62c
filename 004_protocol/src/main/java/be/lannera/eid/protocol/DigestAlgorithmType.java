/*
 * Digest algorithm names mapped to schema strings; each constant carries the same text in its
 * XmlEnumValue annotation and in its value field, for example SHA_256 and SHA-256.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DigestAlgorithmType")
@XmlEnum
public enum DigestAlgorithmType {

    @XmlEnumValue("SHA-1")
    SHA_1("SHA-1"),
    @XmlEnumValue("SHA-224")
    SHA_224("SHA-224"),
    @XmlEnumValue("SHA-256")
    SHA_256("SHA-256"),
    @XmlEnumValue("SHA-384")
    SHA_384("SHA-384"),
    @XmlEnumValue("SHA-512")
    SHA_512("SHA-512"),
    @XmlEnumValue("RIPEMD-128")
    RIPEMD_128("RIPEMD-128"),
    @XmlEnumValue("RIPEMD-160")
    RIPEMD_160("RIPEMD-160"),
    @XmlEnumValue("RIPEMD-256")
    RIPEMD_256("RIPEMD-256"),
    
    @XmlEnumValue("SHA-1-PSS")
    SHA_1_PSS("SHA-1-PSS"),
    @XmlEnumValue("SHA-256-PSS")
    SHA_256_PSS("SHA-256-PSS");

    private final String value;

    DigestAlgorithmType(String v) {
	this.value = v;
    }

    public String value() {
	return this.value;
    }

    /**
     * Scans values() in order with an exact, case-sensitive equals, so SHA-256 returns SHA_256,
     * while sha-256 or null match nothing and throw IllegalArgumentException carrying the input.
     */
    public static DigestAlgorithmType fromValue(String v) {
	for (DigestAlgorithmType c : DigestAlgorithmType.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }
}
