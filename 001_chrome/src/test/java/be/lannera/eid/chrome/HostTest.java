/*
 * Runs the host end to end without a card, for the messages that never need one: a version query,
 * a finish request, and a request JAXB cannot read.
 */
package be.lannera.eid.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import be.lannera.eid.protocol.ErrorResponseType;
import be.lannera.eid.protocol.VersionResponseType;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class HostTest {

	/**
	 * IdentificationTest shows this path yields a cancel when a card is asked for; none of these
	 * tests reaches card lookup.
	 */
	private static final File NO_CARD = new File("no-card-here");

	@Test
	public void versionQueryIsAnsweredAndStops() throws Exception {
		List<String> answers = TestHost.run(NO_CARD, TestHost.versionRequest("1.2.3", "Mozilla/5.0 Test"));

		assertEquals(1, answers.size());
		VersionResponseType versionResponse = TestHost.unmarshal(answers.get(0));
		assertEquals("1.2.3", versionResponse.getExtensionVersion());
		assertEquals("Mozilla/5.0 Test", versionResponse.getUserAgent());
		// The middleware version is expected to equal the project.version system property given to
		// the tests.
		assertEquals(System.getProperty("project.version"), versionResponse.getMiddlewareVersion());
		assertEquals(System.getProperty("java.version"), versionResponse.getJavaVersion());
		assertEquals(System.getProperty("java.vendor"), versionResponse.getJavaVendor());
		assertEquals(System.getProperty("os.name"), versionResponse.getOperatingSystem());
		assertEquals(System.getProperty("os.version"), versionResponse.getOperatingSystemVersion());
		assertEquals(System.getProperty("os.arch"), versionResponse.getOperatingSystemArchitecture());
	}

	@Test
	public void finishRequestStopsWithoutAnswer() throws Exception {
		List<String> answers = TestHost.run(NO_CARD, TestHost
				.request("<FinishRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\"/>", "https://example.be"));

		// A finish request returns true before any write, so no answer appears.
		assertTrue(answers.isEmpty());
	}

	@Test
	public void requestThatIsNoProtocolRequestEndsInErrorResponse() throws Exception {
		List<String> result = TestHost.runChild(NO_CARD,
				TestHost.request("<VersionRequest xmlns=\"urn:example\"/>", "https://example.be"));

		assertEquals("1", result.get(0));
		assertEquals(2, result.size());
		ErrorResponseType errorResponse = TestHost.unmarshal(result.get(1));
		// The namespace urn:example is unknown to the JAXB context, so unmarshalling throws and
		// its class name becomes the error type; the reader name is null because the failure comes
		// before a card is chosen.
		assertEquals("javax.xml.bind.UnmarshalException", errorResponse.getErrorType());
		assertEquals(System.getProperty("project.version"), errorResponse.getMiddlewareVersion());
		assertNull(errorResponse.getCardReaderName());
	}
}
