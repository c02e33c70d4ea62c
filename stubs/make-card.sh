#!/bin/bash
# Makes a stand-in eID card: a folder that stubs/commons-eid-client reads as the card. A root CA,
# a citizen CA under it, the authentication and non-repudiation keys under the citizen CA (kept in
# keys.p12, password 123456), an RRN certificate under the root, and the card's data files.
# Usage: stubs/make-card.sh FOLDER
set -e
[ -n "$1" ] || { echo "usage: $0 FOLDER" >&2; exit 2; }
mkdir -p "$1"
cd "$1"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
ca_store=(-keystore "$work/ca.p12" -storepass 123456)
card_store=(-keystore keys.p12 -storepass 123456)
rm -f keys.p12

key() { # alias, subject, key store
	keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias "$1" -dname "$2" "${@:3}"
}
issue() { # alias, issuer alias, extension, key store of the alias; the certificate goes to the file named after the alias
	keytool -certreq -alias "$1" "${@:4}" |
		keytool -gencert -alias "$2" -validity 3650 -ext "$3" "${ca_store[@]}" -outfile "$work/reply"
	keytool -importcert -noprompt -alias "$1" -file "$work/reply" "${@:4}" > /dev/null
	keytool -exportcert -alias "$1" -file "$1" "${@:4}"
}

key RootCertificate "CN=Specimen Root CA,C=BE" -ext bc:c "${ca_store[@]}"
keytool -exportcert -alias RootCertificate -file RootCertificate "${ca_store[@]}"
key CACertificate "CN=Specimen Citizen CA,C=BE" "${ca_store[@]}"
issue CACertificate RootCertificate bc:c "${ca_store[@]}"
key RRNCertificate "CN=RRN,O=RRN,C=BE" "${ca_store[@]}"
issue RRNCertificate RootCertificate ku:c=digitalSignature "${ca_store[@]}"

keytool -importcert -noprompt -alias RootCertificate -file RootCertificate "${card_store[@]}" > /dev/null
keytool -importcert -noprompt -alias CACertificate -file CACertificate "${card_store[@]}" > /dev/null
key AuthentificationCertificate "CN=Alice Specimen (Authentication),SERIALNUMBER=90010100123,C=BE" "${card_store[@]}"
issue AuthentificationCertificate CACertificate ku:c=digitalSignature "${card_store[@]}"
key NonRepudiationCertificate "CN=Alice Specimen (Signature),SERIALNUMBER=90010100123,C=BE" "${card_store[@]}"
issue NonRepudiationCertificate CACertificate ku:c=nonRepudiation "${card_store[@]}"

tlv() { # tag, value
	printf "\\x$(printf %02x "$1")\\x$(printf %02x "${#2}")%s" "$2"
}
{ tlv 1 "592123456789"; tlv 6 "90010100123"; tlv 7 "Specimen"; tlv 8 "Alice"; tlv 12 "01 JAN 1990"; } > Identity
{ tlv 1 "Wetstraat 16"; tlv 2 "1000"; tlv 3 "Brussel"; } > Address
# The RRN's signatures and the photo are random bytes: the host hands them on unread.
head -c 256 /dev/urandom > IdentitySignature
head -c 256 /dev/urandom > AddressSignature
head -c 3064 /dev/urandom > Photo
echo "card made in $(pwd)"
