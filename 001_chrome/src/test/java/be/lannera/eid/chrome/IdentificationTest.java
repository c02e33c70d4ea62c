/*
 * Checks identification against a card kept as files named after the card's file types. It covers
 * which files and chains a 1.0.0 or 1.1.0 request returns, that the progress window opens and
 * closes again, that no card yields a cancel, and that an unreadable file becomes an error naming
 * the reader.
 */
package be.lannera.eid.chrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import be.lannera.eid.protocol.CancelResponseType;
import be.lannera.eid.protocol.CertificateChainType;
import be.lannera.eid.protocol.ErrorResponseType;
import be.lannera.eid.protocol.IdentificationResponseType;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class IdentificationTest {

	/**
	 * Sent after a request without Stop so the host stops; it adds no answer.
	 */
	private static final String FINISH = TestHost
			.request("<FinishRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\"/>", "https://example.be");

	/**
	 * Compares the count, then each certificate in order against the card file of the given name,
	 * so a chain in the wrong order fails.
	 */
	private static void assertChain(CertificateChainType certificateChain, String... fileNames) throws Exception {
		assertEquals(fileNames.length, certificateChain.getCertificate().size());
		for (int idx = 0; idx < fileNames.length; idx++) {
			assertArrayEquals(fileNames[idx], TestHost.cardFile(fileNames[idx]),
					certificateChain.getCertificate().get(idx));
		}
	}

	@Test
	public void identificationReturnsTheCardFilesWhileTheProgressWindowShows() throws Exception {
		List<String> openedWindows = new CopyOnWriteArrayList<>();
		// Records the title of every frame that opens while the host runs, so the test can see
		// that the progress window appeared even though it is hidden before the answer is written.
		Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
			if (event.getID() == WindowEvent.WINDOW_OPENED) {
				openedWindows.add(((Frame) event.getSource()).getTitle());
			}
		}, AWTEvent.WINDOW_EVENT_MASK);

		// Without Stop the host reads on, so the FinishRequest ends it.
		List<String> answers = TestHost.run(TestHost.card(), TestHost.request(
				"<IdentificationRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\" IncludeAddress=\"true\""
						+ " IncludePhoto=\"true\" IncludeSigningCertificateChain=\"true\"/>",
				"https://example.be"), FINISH);

		assertEquals(1, answers.size());
		IdentificationResponseType response = TestHost.unmarshal(answers.get(0));
		// The exact class shows that a 1.0.0 request gets the base response, not the v110
		// subclass.
		assertEquals(IdentificationResponseType.class, response.getClass());
		assertArrayEquals(TestHost.cardFile("Identity"), response.getIdentityFile());
		assertArrayEquals(TestHost.cardFile("IdentitySignature"), response.getIdentitySignatureFile());
		// The base chain holds two entries: the RRN certificate, then the root.
		assertChain(response.getCertificateChain(), "RRNCertificate", "RootCertificate");
		assertArrayEquals(TestHost.cardFile("Address"), response.getAddress().getAddressFile());
		assertArrayEquals(TestHost.cardFile("AddressSignature"), response.getAddress().getAddressSignatureFile());
		assertArrayEquals(TestHost.cardFile("Photo"), response.getPhoto());
		assertChain(response.getSigningCertificateChain(), "NonRepudiationCertificate", "CACertificate",
				"RootCertificate");

		// Running an empty task on the event thread and waiting for it lets pending window events
		// reach the listener before the checks.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(openedWindows.contains("eID Web Browser Middleware"));
		// Every frame must be invisible, showing the dialog was hidden after the reads.
		for (Frame frame : Frame.getFrames()) {
			assertTrue(!frame.isVisible());
		}
	}

	@Test
	public void identification110ReturnsTheAuthenticationChainAndStops() throws Exception {
		List<String> answers = TestHost.run(TestHost.card(),
				TestHost.request("<IdentificationRequest xmlns=\"urn:be:e-contract:eid:protocol:1.1.0\""
						+ " IncludeAuthenticationCertificateChain=\"true\" Stop=\"true\"/>", "https://example.be"));

		assertEquals(1, answers.size());
		be.lannera.eid.protocol.v110.IdentificationResponseType response = TestHost.unmarshal(answers.get(0));
		assertArrayEquals(TestHost.cardFile("Identity"), response.getIdentityFile());
		assertChain(response.getAuthenticationCertificateChain(), "AuthentificationCertificate", "CACertificate",
				"RootCertificate");
		// Flags left out of the request leave these parts null.
		assertNull(response.getAddress());
		assertNull(response.getPhoto());
		assertNull(response.getSigningCertificateChain());
	}

	@Test
	public void noCardGivesCancelResponseAndStops() throws Exception {
		// No card files exist at this path, so card lookup is cancelled and the answer is a
		// CancelResponse; the session stops after it.
		List<String> answers = TestHost.run(new File("no-card-here"), TestHost
				.request("<IdentificationRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\"/>", "https://example.be"));

		assertEquals(1, answers.size());
		assertEquals(CancelResponseType.class, TestHost.unmarshal(answers.get(0)).getClass());
	}

	@Test
	public void failingCardNamesTheReaderInTheErrorResponse() throws Exception {
		File brokenCard = Files.createTempDirectory("eid-card").toFile();
		// Copies every card file except Photo into a new temp directory, so only the photo read
		// fails.
		for (File file : TestHost.card().listFiles()) {
			if (!file.getName().equals("Photo")) {
				Files.copy(file.toPath(), new File(brokenCard, file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}

		// IncludePhoto forces the failing read; the file error is wrapped with the reader name,
		// which contains the broken card's directory path.
		List<String> result = TestHost.runChild(brokenCard, TestHost.request(
				"<IdentificationRequest xmlns=\"urn:be:e-contract:eid:protocol:1.0.0\" IncludePhoto=\"true\"/>",
				"https://example.be"));

		assertEquals("1", result.get(0));
		ErrorResponseType errorResponse = TestHost.unmarshal(result.get(1));
		assertEquals("java.nio.file.NoSuchFileException", errorResponse.getErrorType());
		assertTrue(errorResponse.getCardReaderName(), errorResponse.getCardReaderName().contains(brokenCard.getPath()));
	}
}
