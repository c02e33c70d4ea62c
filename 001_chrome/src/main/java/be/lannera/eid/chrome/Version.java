/*
 * Gathers what a version answer reports: the host's own version from the version.properties
 * resource next to this class, loaded once in the constructor, and the Java and operating system
 * values read from system properties on each call.
 */
package be.lannera.eid.chrome;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The host's version, from the build, and the Java and operating system it runs on.
 */
public class Version {

	private final String version;

	public Version() throws IOException {
		Properties properties = new Properties();
		try (InputStream inputStream = Version.class.getResourceAsStream("version.properties")) {
			properties.load(inputStream);
		}
		// Null when the resource has no version key.
		this.version = properties.getProperty("version");
	}

	public String getVersion() {
		return this.version;
	}

	public String getJavaVersion() {
		return System.getProperty("java.version");
	}

	public String getJavaVendor() {
		return System.getProperty("java.vendor");
	}

	public String getOperatingSystem() {
		return System.getProperty("os.name");
	}

	public String getOperatingSystemVersion() {
		return System.getProperty("os.version");
	}

	public String getOperatingSystemArchitecture() {
		return System.getProperty("os.arch");
	}
}
