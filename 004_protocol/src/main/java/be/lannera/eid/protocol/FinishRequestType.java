/*
 * Finish request with no fields of its own, so its XML content is whatever RequestType declares.
 */
package be.lannera.eid.protocol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinishRequestType")
public class FinishRequestType extends RequestType {
}
