/*
 * Builds native messages for the host as JSON, frames each with a 4-byte native-order length
 * before its UTF-8 body, and feeds the frames either to Main.run in this JVM or to the stdin of a
 * child JVM. Replies come back in the same framing. answers checks the type of each reply and
 * keeps only its response XML, which unmarshal turns into protocol objects. The card folder is
 * made once and shared by every caller, and run leaves eid.card.dir set for the rest of the JVM.
 */
package be.lannera.eid.chrome;

import static org.junit.Assert.assertEquals;

import be.lannera.eid.protocol.ObjectFactory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

/**
 * Plays the browser's part against the host: frames messages onto its input and decodes its
 * answers, in this JVM through Main.run, or in a child JVM where Main exits.
 */
final class TestHost {

	/**
	 * Null until the first card() call; the method is synchronized on the class, so parallel
	 * callers make one folder only.
	 */
	private static File card;

	private TestHost() {
	}

	/**
	 * A card made by stubs/make-card.sh, once for all tests.
	 */
	static synchronized File card() throws Exception {
		if (null == card) {
			card = Files.createTempDirectory("eid-card").toFile();
			// The script path is relative to the working directory, so tests must run one level
			// below the folder holding stubs; a nonzero exit fails the calling test.
			Process process = new ProcessBuilder("bash", "../stubs/make-card.sh", card.getPath()).inheritIO().start();
			assertEquals(0, process.waitFor());
		}
		return card;
	}

	static byte[] cardFile(String name) throws Exception {
		return Files.readAllBytes(new File(card(), name).toPath());
	}

	static String versionRequest(String extensionVersion, String userAgent) {
		JsonObject message = new JsonObject();
		message.addProperty("type", "eid-chrome-extension-version-request");
		message.addProperty("extensionVersion", extensionVersion);
		message.addProperty("userAgent", userAgent);
		return message.toString();
	}

	static String request(String xml, String origin) {
		JsonObject message = new JsonObject();
		message.addProperty("type", "eid-chrome-extension-request");
		message.addProperty("request", xml);
		message.addProperty("origin", origin);
		return message.toString();
	}

	static byte[] frame(String... messages) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String message : messages) {
			byte[] data = message.getBytes(StandardCharsets.UTF_8);
			// The length counts UTF-8 bytes, not chars: "é" gives a prefix of 2, then its 2 bytes.
			// No messages give an empty array.
			out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(data.length).array());
			out.writeBytes(data);
		}
		return out.toByteArray();
	}

	/**
	 * Runs Main on the messages with the card folder given, and returns the XML of each answer.
	 */
	static List<String> run(File cardDir, String... messages) throws Exception {
		// The property stays set after the call, so a later run, or the card stub that reads
		// eid.card.dir, sees this folder.
		System.setProperty("eid.card.dir", cardDir.getPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.run(new ByteArrayInputStream(frame(messages)), out);
		return answers(out.toByteArray());
	}

	/**
	 * Runs Main in a child JVM on the messages; returns the exit code, then the XML of each answer.
	 */
	static List<String> runChild(File cardDir, String... messages) throws Exception {
		// Uses the same java executable and class path as this JVM; stderr goes to the test output
		// and stdout is piped back here.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Deid.card.dir=" + cardDir, Main.class.getName())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Closing stdin after the frames gives the child end of input.
		try (OutputStream stdin = process.getOutputStream()) {
			stdin.write(frame(messages));
		}
		byte[] output;
		try (InputStream stdout = process.getInputStream()) {
			output = stdout.readAllBytes();
		}
		List<String> result = new ArrayList<>();
		// The exit code sits at index 0, and the answers follow from index 1.
		result.add(Integer.toString(process.waitFor()));
		result.addAll(answers(output));
		return result;
	}

	private static List<String> answers(byte[] output) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(output).order(ByteOrder.nativeOrder());
		List<String> answers = new ArrayList<>();
		while (byteBuffer.hasRemaining()) {
			// A frame cut short throws BufferUnderflowException; a reply of any other type fails
			// the assertion.
			byte[] data = new byte[byteBuffer.getInt()];
			byteBuffer.get(data);
			JsonObject message = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
			assertEquals("eid-chrome-extension-response", message.get("type").getAsString());
			answers.add(message.get("response").getAsString());
		}
		return answers;
	}

	@SuppressWarnings("unchecked")
	static <T> T unmarshal(String xml) throws Exception {
		// One context knows both ObjectFactory classes, so XML of either protocol version
		// unmarshals. T comes from the caller, and a wrong guess fails there with
		// ClassCastException.
		JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class,
				be.lannera.eid.protocol.v110.ObjectFactory.class);
		return ((JAXBElement<T>) jaxbContext.createUnmarshaller().unmarshal(new StringReader(xml))).getValue();
	}
}
