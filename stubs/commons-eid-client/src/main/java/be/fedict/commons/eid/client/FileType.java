/*
 * Stand-in for the commons eID card library, which no registry serves: the files of a card. The
 * stand-in card holds each one in a file named after its constant.
 */
package be.fedict.commons.eid.client;

public enum FileType {
	Identity, IdentitySignature, Address, AddressSignature, Photo, AuthentificationCertificate,
	NonRepudiationCertificate, CACertificate, RootCertificate, RRNCertificate
}
