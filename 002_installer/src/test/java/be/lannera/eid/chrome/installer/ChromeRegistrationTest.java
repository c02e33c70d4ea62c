/*
 * Exercises ChromeRegistration and ChromeConsolePanel by switching os.name per test and pointing
 * user.home and the install path at temporary folders. It then reads back the manifests, launcher
 * scripts and registry writes they leave. Registry writes land in an in-memory list through an
 * overridden RegistryDefaultHandler, so the Windows case runs on any machine. setUp snapshots the
 * system properties before changing them, and tearDown puts the snapshot back, so the os.name and
 * user.home overrides do not reach the next test.
 */
package be.lannera.eid.chrome.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.izforge.izpack.api.data.AutomatedInstallData;
import com.izforge.izpack.api.data.ConsolePrefs;
import com.izforge.izpack.api.data.Info;
import com.izforge.izpack.api.resource.Messages;
import com.izforge.izpack.core.data.DefaultVariables;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.core.os.RegistryHandler;
import com.izforge.izpack.util.Console;
import com.izforge.izpack.util.Platforms;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChromeRegistrationTest {

	private static final String EXTENSION = "abcdefghijklmnopabcdefghijklmnop";

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	private final Properties systemProperties = new Properties();

	private File home;

	private File installDir;

	private AutomatedInstallData installData;

	/**
	 * Stands in for IzPack's Windows registry access and keeps what is written.
	 */
	private final List<String> registry = new ArrayList<>();

	/**
	 * Built with null and never asked for a real handler: each getInstance call gives a fresh
	 * handler, but all of them append to the same registry list.
	 */
	private final RegistryDefaultHandler registryDefaultHandler = new RegistryDefaultHandler(null) {

		@Override
		public synchronized RegistryHandler getInstance() {
			return new RegistryHandler() {

				@Override
				public void setRoot(int i) {
					// Hex keeps the root readable in assertions; for example, 0x80000001 becomes
					// "root 80000001".
					registry.add("root " + Integer.toHexString(i));
				}

				@Override
				public void setValue(String key, String value, String contents) {
					// An empty value name shows as [], which the Windows test expects for the
					// key's default value.
					registry.add(key + " [" + value + "] = " + contents);
				}
			};
		}
	};

	@Before
	public void setUp() throws Exception {
		// Copied before any override below, so tearDown can restore it.
		this.systemProperties.putAll(System.getProperties());
		this.home = this.temporaryFolder.newFolder("home");
		// The space in this folder name checks that the launchers quote the install path.
		this.installDir = this.temporaryFolder.newFolder("eID Chrome Middleware");
		System.setProperty("user.home", this.home.getPath());
		// Platforms.LINUX stays fixed while os.name varies; the Windows test shows that the
		// outcome follows os.name.
		this.installData = new AutomatedInstallData(new DefaultVariables(), Platforms.LINUX);
		this.installData.setInstallPath(this.installDir.getPath());
		this.installData.setVariable("eid.chrome.extension.identifier", EXTENSION);
		Info info = new Info();
		// The version becomes part of the jar name, eid-chrome-mw-1.0.jar, in every launcher.
		info.setAppVersion("1.0");
		this.installData.setInfo(info);
		// Only the welcome text is known; get returns null for any other ID.
		final Map<String, String> texts = Collections.singletonMap("ChromePanel.welcome", "Welcome");
		this.installData.setMessages(new Messages() {

			@Override
			public String get(String id, Object... args) {
				return texts.get(id);
			}

			@Override
			public void add(Messages messages) {
			}

			@Override
			public Map<String, String> getMessages() {
				return texts;
			}

			@Override
			public Messages newMessages(String name) {
				return this;
			}
		});
	}

	@After
	public void tearDown() {
		System.setProperties(this.systemProperties);
	}

	/**
	 * os.name is set first, because the message returned and the files written depend on it.
	 */
	private String register(String osName) throws ChromeRegistrationException {
		System.setProperty("os.name", osName);
		return new ChromeRegistration(this.installData, this.registryDefaultHandler).chromeRegistration();
	}

	private void assertManifest(File manifestFile, String path) throws Exception {
		JsonObject manifest = JsonParser
				.parseString(new String(Files.readAllBytes(manifestFile.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		assertEquals("be.econtract.eid", manifest.get("name").getAsString());
		assertEquals(path, manifest.get("path").getAsString());
		assertEquals("stdio", manifest.get("type").getAsString());
		// Exactly one origin, so only the installer's extension may start the host.
		assertEquals(1, manifest.getAsJsonArray("allowed_origins").size());
		assertEquals("chrome-extension://" + EXTENSION + "/",
				manifest.getAsJsonArray("allowed_origins").get(0).getAsString());
	}

	private List<String> launcher(String name) throws Exception {
		return Files.readAllLines(new File(this.installDir, name).toPath());
	}

	@Test
	public void linuxRegistersBothBrowsersAndWritesTheLauncher() throws Exception {
		assertEquals("eID Chrome Middleware registered on Linux.", register("Linux"));

		String launcherPath = this.installDir.getPath() + "/eid-chrome-mw.sh";
		assertManifest(new File(this.home, ".config/google-chrome/NativeMessagingHosts/be.econtract.eid.json"),
				launcherPath);
		assertManifest(new File(this.home, ".config/chromium/NativeMessagingHosts/be.econtract.eid.json"),
				launcherPath);
		assertEquals(Arrays.asList("#!/bin/bash", "cd \"" + this.installDir.getPath() + "\"",
				"java -jar eid-chrome-mw-1.0.jar"), launcher("eid-chrome-mw.sh"));
		assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(launcherPath).toPath())));
	}

	@Test
	public void macOsRegistersBothBrowsersAndTheLauncherPrefersThePluginJre() throws Exception {
		assertEquals("eID Chrome Middleware registered on Mac OS X.", register("Mac OS X"));

		String launcherPath = this.installDir.getPath() + "/eid-chrome-mw.sh";
		assertManifest(new File(this.home,
				"Library/Application Support/Google/Chrome/NativeMessagingHosts/be.econtract.eid.json"), launcherPath);
		assertManifest(new File(this.home,
				"Library/Application Support/Chromium/NativeMessagingHosts/be.econtract.eid.json"), launcherPath);
		List<String> lines = launcher("eid-chrome-mw.sh");
		assertEquals("cd \"" + this.installDir.getPath() + "\"", lines.get(1));
		// Both assignments appear in the Mac launcher, and its last line runs whichever java
		// $JAVA_EXEC ends up holding.
		assertTrue(lines.contains("\tJAVA_EXEC=\"$MAC_JRE_JAVA\""));
		assertTrue(lines.contains("\tJAVA_EXEC=java"));
		assertEquals("\"$JAVA_EXEC\" -jar eid-chrome-mw-1.0.jar", lines.get(lines.size() - 1));
	}

	@Test
	public void windowsWritesTheBatchFileAndManifestAndRegistersTheManifest() throws Exception {
		assertEquals("eID Chrome Middleware registered on Windows.", register("Windows 10"));

		assertEquals(Arrays.asList("@echo off", "cd " + this.installDir.getPath(),
				"\"" + System.getProperty("java.home") + "\\bin\\java.exe\" -jar eid-chrome-mw-1.0.jar"),
				launcher("eid-chrome-mw.bat"));
		File manifestFile = new File(this.installDir, "eid-chrome-mw-manifest.json");
		// On Windows the manifest names the .exe by bare file name, not the .bat. The registry
		// gets two writes, in order: the root, then the key with an empty value name holding the
		// manifest's absolute path.
		assertManifest(manifestFile, "eid-chrome-mw-1.0.exe");
		assertEquals(Arrays.asList("root 80000001", "SOFTWARE\\Google\\Chrome\\NativeMessagingHosts\\be.econtract.eid [] = "
				+ manifestFile.getAbsolutePath()), this.registry);
	}

	@Test
	public void otherSystemsAreRefused() {
		try {
			register("SunOS");
			fail();
		} catch (ChromeRegistrationException e) {
			assertEquals("unsupported operating system.", e.getMessage());
		}
		// The refusal comes before anything is written under the fake home.
		assertFalse(new File(this.home, ".config").exists());
	}

	@Test
	public void consolePanelRegistersAndReports() throws Exception {
		System.setProperty("os.name", "Linux");
		// The console panel takes the same fake registry; its first argument is left null.
		ChromeConsolePanel panel = new ChromeConsolePanel(null, this.registryDefaultHandler);
		final List<String> lines = new ArrayList<>();
		Console console = new Console(this.installData, new ConsolePrefs()) {

			@Override
			public void println(String line) {
				lines.add(line);
			}
		};

		assertTrue(panel.run(this.installData, console));
		// Each run prints the welcome text, then the registration message behind "Status:" on
		// success or "Error:" on failure, and returns true or false to match.
		assertEquals(Arrays.asList("Welcome", "Status: eID Chrome Middleware registered on Linux."), lines);
		// canExecute shows that the script was made executable on disk.
		assertTrue(new File(this.installDir, "eid-chrome-mw.sh").canExecute());

		System.setProperty("os.name", "SunOS");
		lines.clear();
		assertFalse(panel.run(this.installData, console));
		assertEquals(Arrays.asList("Welcome", "Error: unsupported operating system."), lines);
	}

	@Test
	public void unattendedConsolePanelRegistersAndFailsSilently() throws Exception {
		ChromeConsolePanel panel = new ChromeConsolePanel(null, this.registryDefaultHandler);

		System.setProperty("os.name", "Linux");
		// The Properties overload runs without a console, so the outcome shows only through the
		// return value and the written manifest.
		assertTrue(panel.run(this.installData, new Properties()));
		assertTrue(new File(this.home, ".config/chromium/NativeMessagingHosts/be.econtract.eid.json").exists());

		System.setProperty("os.name", "SunOS");
		assertFalse(panel.run(this.installData, new Properties()));
	}
}
