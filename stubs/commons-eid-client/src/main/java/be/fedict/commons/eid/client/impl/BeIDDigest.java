/*
 * Stand-in for the commons eID card library, which no registry serves: the digests a card signs.
 * A plain digest is signed as a PKCS#1 v1.5 DigestInfo, whose DER prefix is given here; a -PSS
 * digest is signed with RSASSA-PSS over the named hash.
 */
package be.fedict.commons.eid.client.impl;

public enum BeIDDigest {

	SHA_1("3021300906052b0e03021a05000414", null),
	SHA_224("302d300d06096086480165030402040500041c", null),
	SHA_256("3031300d060960864801650304020105000420", null),
	SHA_384("3041300d060960864801650304020205000430", null),
	SHA_512("3051300d060960864801650304020305000440", null),
	RIPEMD_128("301d300906052b2403020205000410", null),
	RIPEMD_160("3021300906052b2403020105000414", null),
	RIPEMD_256("302d300906052b2403020305000420", null),
	SHA_1_PSS(null, "SHA-1"),
	SHA_256_PSS(null, "SHA-256");

	private final String digestInfoPrefix;

	private final String pssDigestAlgorithm;

	BeIDDigest(String digestInfoPrefix, String pssDigestAlgorithm) {
		this.digestInfoPrefix = digestInfoPrefix;
		this.pssDigestAlgorithm = pssDigestAlgorithm;
	}

	public byte[] getDigestInfoPrefix() {
		byte[] prefix = new byte[this.digestInfoPrefix.length() / 2];
		for (int idx = 0; idx < prefix.length; idx++) {
			prefix[idx] = (byte) Integer.parseInt(this.digestInfoPrefix.substring(idx * 2, idx * 2 + 2), 16);
		}
		return prefix;
	}

	public String getPssDigestAlgorithm() {
		return this.pssDigestAlgorithm;
	}
}
