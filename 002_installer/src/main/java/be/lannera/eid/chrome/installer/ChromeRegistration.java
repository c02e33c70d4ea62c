/*
 * Registers a native messaging host for the eID middleware with the current user's browsers,
 * choosing a branch by the os.name system property. On Linux and Mac it writes one manifest into
 * both Chrome's and Chromium's per-user NativeMessagingHosts directories. That manifest points at
 * a launcher shell script in the install path, and the script is then written and set to
 * owner-only rwx. On Windows it writes a batch launcher and a manifest into the install path and
 * stores the manifest's path in a per-user registry key. Each I/O or registry failure becomes a
 * ChromeRegistrationException with a short message, and success returns the status text the panels
 * display.
 */
package be.lannera.eid.chrome.installer;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.exception.NativeLibException;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.core.os.RegistryHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class ChromeRegistration {

	private final InstallData installData;
	private final RegistryDefaultHandler handler;

	public ChromeRegistration(InstallData installData, RegistryDefaultHandler handler) {
		this.installData = installData;
		this.handler = handler;
	}

	/**
	 * Branches are tried in order: a "Linux" prefix, a "Windows" prefix, then an "OS X" substring;
	 * any other name falls through to the exception at the end.
	 */
	public String chromeRegistration() throws ChromeRegistrationException {
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Linux")) {
			/*
			 * Chrome
			 */
			File userHome = new File(System.getProperty("user.home"));
			File chromeNativeMessagingHostsDir = new File(userHome, ".config/google-chrome/NativeMessagingHosts");
			// The result of mkdir is ignored, and mkdir creates only the last directory; Commons
			// IO's writeStringToFile below also creates any missing parent directories.
			if (false == chromeNativeMessagingHostsDir.exists()) {
				// Chrome might not exist for the user.
				chromeNativeMessagingHostsDir.mkdir();
			}
			String installPath = this.installData.getInstallPath();
			File chromeManifestFile = new File(chromeNativeMessagingHostsDir,
					"be.econtract.eid.json");
			// The manifest refers to the launcher by this absolute path, so it must match the file
			// written further down.
			String shPath = installPath + "/eid-chrome-mw.sh";
			String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
			ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
			String manifest = manifestGenerator.generate();
			try {
				// This overload of writeStringToFile uses the platform default encoding.
				FileUtils.writeStringToFile(chromeManifestFile, manifest);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("IO error writing manifest file");
			}
			/*
			 * Chromium
			 */
			File chromiumNativeMessagingHostsDir = new File(userHome, ".config/chromium/NativeMessagingHosts");
			if (false == chromiumNativeMessagingHostsDir.exists()) {
				// Chromium might not exist for the user.
				chromiumNativeMessagingHostsDir.mkdir();
			}
			// The same manifest text is reused, so Chrome and Chromium start the same launcher
			// script.
			File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
			try {
				FileUtils.writeStringToFile(chromiumManifestFile, manifest);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("IO error writing manifest file");
			}
			File shFile = new File(shPath);
			PrintWriter printWriter;
			try {
				// PrintWriter creates or truncates the file; it throws FileNotFoundException if
				// the file cannot be opened, for example when the install directory does not
				// exist.
				printWriter = new PrintWriter(shFile);
			} catch (FileNotFoundException ex) {
				throw new ChromeRegistrationException("File not found: " + shFile.getAbsolutePath());
			}
			printWriter.println("#!/bin/bash");
			// The jar is started by a relative name, so the script first changes into the install
			// path, quoted so that spaces survive.
			printWriter.println("cd \"" + installPath + "\"");
			String appVersion = this.installData.getInfo().getAppVersion();
			// The jar name follows the app version; for example, version 1.2 gives
			// "eid-chrome-mw-1.2.jar".
			printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
			// Closing flushes the buffered lines; PrintWriter does not throw on write errors, so
			// none surface here.
			printWriter.close();

			// Only owner read, write and execute are set, which is mode 700; group and others get
			// no access, and the script becomes executable for the browser running as the same
			// user.
			Set<PosixFilePermission> filePermissions = new HashSet<>();
			filePermissions.add(PosixFilePermission.OWNER_READ);
			filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
			filePermissions.add(PosixFilePermission.OWNER_WRITE);
			Path shFilePath = Paths.get(shPath);
			try {
				Files.setPosixFilePermissions(shFilePath, filePermissions);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("Could not change file permissions: " + shFile.getAbsolutePath());
			}
			return "eID Chrome Middleware registered on Linux.";
		}
		if (osName.startsWith("Windows")) {
			String installPath = this.installData.getInstallPath();
			/*
			 * Batch file
			 */
			File batchFile = new File(installPath, "eid-chrome-mw.bat");
			PrintWriter printWriter;
			try {
				printWriter = new PrintWriter(batchFile);
			} catch (FileNotFoundException ex) {
				throw new ChromeRegistrationException("File not found: " + batchFile.getAbsolutePath());
			}
			printWriter.println("@echo off");
			printWriter.println("cd " + installPath);
			String appVersion = this.installData.getInfo().getAppVersion();
			// Uses java.exe from the JRE running the installer, quoted so paths with spaces still
			// work.
			printWriter.println(
					"\"" + System.getProperty("java.home") + "\\bin\\java.exe\" -jar eid-chrome-mw-" + appVersion + ".jar");
			printWriter.close();
			/*
			 * Manifest file
			 */
			File manifestFile = new File(installPath, "eid-chrome-mw-manifest.json");
			String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
			ManifestGenerator manifestGenerator = new ManifestGenerator("eid-chrome-mw-" + appVersion + ".exe",
					extensionIdentifier);
			String manifest = manifestGenerator.generate();
			try {
				FileUtils.writeStringToFile(manifestFile, manifest);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("IO error writing manifest file");
			}
			/*
			 * Registry
			 */
			RegistryHandler registryHandler = this.handler.getInstance();
			try {
				registryHandler.activateLogging();
				// HKEY_CURRENT_USER is the per-user hive, so the key is written for the installing
				// user only.
				registryHandler.setRoot(RegistryHandler.HKEY_CURRENT_USER);
			} catch (NativeLibException ex) {
				throw new ChromeRegistrationException("Cannot write to Windows registry.");
			}
			try {
				// The empty value name sets the key's default value, here the manifest's absolute
				// path.
				registryHandler.setValue("SOFTWARE\\Google\\Chrome\\NativeMessagingHosts\\be.econtract.eid",
						"", manifestFile.getAbsolutePath());
			} catch (NativeLibException ex) {
				throw new ChromeRegistrationException("Cannot write to Windows registry.");
			}
			return "eID Chrome Middleware registered on Windows.";
		}
		// A substring match, so a name such as "Mac OS X" is accepted.
		if (osName.contains("OS X")) {
			/*
			 * Chrome
			 */
			File userHome = new File(System.getProperty("user.home"));
			// The child path starts with "/", but File(parent, child) still resolves it under the
			// user's home directory.
			File chromeNativeMessagingHostsDir = new File(userHome,
					"/Library/Application Support/Google/Chrome/NativeMessagingHosts");
			if (false == chromeNativeMessagingHostsDir.exists()) {
				// Chrome might not exist for the user.
				chromeNativeMessagingHostsDir.mkdir();
			}
			String installPath = this.installData.getInstallPath();
			File chromeManifestFile = new File(chromeNativeMessagingHostsDir,
					"be.econtract.eid.json");
			String shPath = installPath + "/eid-chrome-mw.sh";
			String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
			ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
			String manifest = manifestGenerator.generate();
			try {
				FileUtils.writeStringToFile(chromeManifestFile, manifest);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("IO error writing manifest file");
			}
			/*
			 * Chromium
			 */
			File chromiumNativeMessagingHostsDir = new File(userHome,
					"/Library/Application Support/Chromium/NativeMessagingHosts");
			if (false == chromiumNativeMessagingHostsDir.exists()) {
				chromiumNativeMessagingHostsDir.mkdir();
			}
			File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
			try {
				FileUtils.writeStringToFile(chromiumManifestFile, manifest);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("IO error writing manifest file");
			}
			/*
			 * Shell file
			 */
			File shFile = new File(shPath);
			PrintWriter printWriter;
			try {
				printWriter = new PrintWriter(shFile);
			} catch (FileNotFoundException ex) {
				throw new ChromeRegistrationException("File not found: " + shFile.getAbsolutePath());
			}
			printWriter.println("#!/bin/bash");
			printWriter.println("cd \"" + installPath + "\"");
			String appVersion = this.installData.getInfo().getAppVersion();
			// The generated script uses the browser plug-in JRE's java if that file exists, and
			// otherwise whatever "java" is found on PATH.
			printWriter.println("MAC_JRE_JAVA=\"/Library/Internet Plug-Ins/JavaAppletPlugin.plugin/Contents/Home/bin/java\"");
			printWriter.println("if [ -f \"$MAC_JRE_JAVA\" ]");
			printWriter.println("then");
			printWriter.println("\tJAVA_EXEC=\"$MAC_JRE_JAVA\"");
			printWriter.println("else");
			printWriter.println("\tJAVA_EXEC=java");
			printWriter.println("fi");
			// JAVA_EXEC is quoted because the plug-in path contains spaces.
			printWriter.println("\"$JAVA_EXEC\" -jar eid-chrome-mw-" + appVersion + ".jar");
			printWriter.close();

			Set<PosixFilePermission> filePermissions = new HashSet<>();
			filePermissions.add(PosixFilePermission.OWNER_READ);
			filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
			filePermissions.add(PosixFilePermission.OWNER_WRITE);
			Path shFilePath = Paths.get(shPath);
			try {
				Files.setPosixFilePermissions(shFilePath, filePermissions);
			} catch (IOException ex) {
				throw new ChromeRegistrationException("Could not change file permissions: " + shFile.getAbsolutePath());
			}
			return "eID Chrome Middleware registered on Mac OS X.";
		}
		// Reached for any os.name that matches none of the three checks above.
		throw new ChromeRegistrationException("unsupported operating system.");
	}
}
