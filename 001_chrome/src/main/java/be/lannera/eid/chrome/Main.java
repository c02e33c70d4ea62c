/*
 * Runs a loop that reads length-prefixed UTF-8 JSON messages from the input stream and hands each
 * one to a Middleware that writes to the output stream, until Middleware.run returns true. Each
 * message is a four-byte length in platform byte order followed by that many bytes. If handling a
 * message throws, handleException writes an error response with the same framing and the process
 * exits with status 1. The error response is an XML ErrorResponse built with JAXB, wrapped in a
 * JSON ResponseMessage that carries a "type" discriminator.
 */
package be.lannera.eid.chrome;

import be.lannera.eid.chrome.json.AbstractMessage;
import be.lannera.eid.chrome.json.ResponseMessage;
import be.lannera.eid.protocol.ErrorResponseType;
import be.lannera.eid.protocol.ObjectFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {

	private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

	/**
	 * Reads exactly four bytes and decodes them as an int in platform byte order; on a
	 * little-endian machine the bytes 05 00 00 00 give 5. IOUtils.readFully throws EOFException if
	 * the stream ends first.
	 */
	private static int getLength(InputStream in) throws Exception {
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byte[] lengthBytes = new byte[4];
		IOUtils.readFully(in, lengthBytes);
		byteBuffer.put(lengthBytes);
		// The flip moves the position back to 0 so getInt reads the four bytes just put, rather
		// than reading past them.
		byteBuffer.flip();
		return byteBuffer.getInt();
	}

	public static void main(String[] args) throws Exception {
		run(System.in, System.out);
	}

	public static void run(InputStream in, OutputStream out) throws Exception {
		Version version = new Version();
		LOGGER.info("eID Web Browser Middleware version {}",
				version.getVersion());
		LOGGER.info("Copyright (C) 2015-2025 Example Vendor");

		String javaVersion = System.getProperty("java.version");
		LOGGER.debug("Java version: {}", javaVersion);
		String javaVendor = System.getProperty("java.vendor");
		LOGGER.debug("Java vendor: {}", javaVendor);

		String javaRuntimeName = System.getProperty("java.runtime.name");
		String javaRuntimeVersion = System.getProperty("java.runtime.version");
		LOGGER.debug("Java runtime: {} - {}", javaRuntimeName,
				javaRuntimeVersion);

		String javaVmName = System.getProperty("java.vm.name");
		String javaVmVersion = System.getProperty("java.vm.version");
		LOGGER.debug("Java VM: {} - {}", javaVmName, javaVmVersion);

		// The Middleware writes its own responses straight to the same output stream.
		Middleware middleware = new Middleware(out);

		boolean stop = false;
		do {
			// The length read sits outside the try, so the input closing ends run with an
			// exception instead of going through handleException and System.exit.
			int length = getLength(in);
			// The length is used as read; a negative value makes this allocation throw.
			byte[] buffer = new byte[length];
			IOUtils.readFully(in, buffer);
			String json = new String(buffer, "UTF-8");
			LOGGER.debug("input: {}", json);

			try {
				stop = middleware.run(json);
			} catch (Exception e) {
				LOGGER.error("exception occurred: " + e.getMessage(), e);

				handleException(e, out);

				// terminate the process once the error has been reported
				System.exit(1);
			}
		} while (!stop);
	}

	private static void handleException(Exception exception, OutputStream out)
			throws Exception {
		ObjectFactory objectFactory = new ObjectFactory();
		ErrorResponseType errorResponse = objectFactory
				.createErrorResponseType();
		String cardReaderName;
		// For a CardReaderContextException the reader name is kept and the wrapped cause is
		// reported in its place, so the message and type describe the underlying failure.
		if (exception instanceof CardReaderContextException) {
			CardReaderContextException cardReaderContextException = (CardReaderContextException) exception;
			cardReaderName = cardReaderContextException.getCardReaderName();
			exception = (Exception) cardReaderContextException.getCause();
		} else {
			cardReaderName = null;
		}
		errorResponse.setCardReaderName(cardReaderName);
		errorResponse.setErrorMessage(exception.getMessage());
		errorResponse.setErrorType(exception.getClass().getName());

		// Each stack frame becomes one line of the form class.method:line.
		StringBuilder errorDetails = new StringBuilder();
		StackTraceElement[] stackTraceElements = exception.getStackTrace();
		if (null != stackTraceElements) {
			for (StackTraceElement stackTraceElement : stackTraceElements) {
				errorDetails.append(stackTraceElement.getClassName());
				errorDetails.append(".");
				errorDetails.append(stackTraceElement.getMethodName());
				errorDetails.append(":");
				errorDetails.append(stackTraceElement.getLineNumber());
				errorDetails.append("\n");
			}
		}
		errorResponse.setErrorDetails(errorDetails.toString());

		Version version = new Version();
		errorResponse.setMiddlewareVersion(version.getVersion());
		errorResponse.setJavaVendor(version.getJavaVendor());
		errorResponse.setJavaVersion(version.getJavaVersion());
		errorResponse.setOperatingSystem(version.getOperatingSystem());
		errorResponse
				.setOperatingSystemVersion(version.getOperatingSystemVersion());
		errorResponse.setOperatingSystemArchitecture(version
				.getOperatingSystemArchitecture());

		StringWriter stringWriter = new StringWriter();
		JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);

		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.marshal(objectFactory.createErrorResponse(errorResponse),
				stringWriter);

		// The XML text travels as the payload of a JSON message.
		ResponseMessage outputMessage = new ResponseMessage(stringWriter
				.getBuffer().toString());
		GsonBuilder gsonBuilder = new GsonBuilder();
		TypeAdapterFactory typeAdapterFactory = RuntimeTypeAdapterFactory
				.of(AbstractMessage.class, "type")
				.registerSubtype(ResponseMessage.class,
						"eid-chrome-extension-response");
		gsonBuilder.registerTypeAdapterFactory(typeAdapterFactory);
		Gson gson = gsonBuilder.create();
		// Serialising as AbstractMessage lets the runtime type adapter add "type":
		// "eid-chrome-extension-response"; serialising as ResponseMessage would skip that field.
		String jsonOutput = gson
				.toJson(outputMessage, AbstractMessage.class);

		// Output uses the same framing as input: the prefix counts UTF-8 bytes, not characters, in
		// platform byte order.
		byte[] data = jsonOutput.getBytes("UTF-8");
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.putInt(data.length);
		byteBuffer.flip();
		IOUtils.write(byteBuffer.array(), out);
		IOUtils.write(data, out);
	}
}
