/*
 * Registers the eID Chrome middleware as a native messaging host during an IzPack install, for the
 * operating system named by the os.name property. On Linux and OS X it writes the same JSON
 * manifest, built by ManifestGenerator, into both the Chrome and the Chromium NativeMessagingHosts
 * directories under the user's home. It then writes an owner-only executable shell script in the
 * install directory that starts the versioned jar. On Windows it writes a batch file and a
 * manifest in the install directory and stores the manifest's path in the current user's registry.
 * Both run overloads perform these steps in the same order, and the console one also prints
 * progress and errors.
 */
package be.lannera.eid.chrome.installer;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.exception.NativeLibException;
import com.izforge.izpack.api.resource.Messages;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.core.os.RegistryHandler;
import com.izforge.izpack.installer.console.AbstractConsolePanel;
import com.izforge.izpack.installer.console.ConsolePanel;
import com.izforge.izpack.installer.panel.PanelView;
import com.izforge.izpack.util.Console;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Console panel whose two run methods each end on the first failed step with false and return true
 * only when every step of the detected platform succeeded.
 */
public class ChromeConsolePanel extends AbstractConsolePanel {

    /**
     * Injected source of the Windows registry access; its instance is fetched only on the Windows
     * branch, so other platforms never touch it.
     */
    private final RegistryDefaultHandler handler;

    /**
     * The panel view goes to the IzPack base class, and the registry handler is kept for later use
     * by both run methods.
     */
    public ChromeConsolePanel(PanelView<ConsolePanel> panel, RegistryDefaultHandler handler) {
        super(panel);
        this.handler = handler;
    }

    /**
     * Overload taking Properties: it never reads them, prints nothing, and signals any failure
     * only through its false result.
     */
    @Override
    public boolean run(InstallData installData, Properties properties) {
        // The platform is chosen by prefix or substring, e.g. "Linux", "Windows 10" and "Mac OS X"
        // select the three branches, and any other name falls through to the final else and fails.
        String osName = System.getProperty("os.name");
        if (osName.startsWith("Linux")) {
            File userHome = new File(System.getProperty("user.home"));
            // Per-user location, so no administrator rights are needed; the path is resolved
            // against the home directory, e.g. /home/u/.config/google-chrome/NativeMessagingHosts.
            File chromeNativeMessagingHostsDir = new File(userHome, ".config/google-chrome/NativeMessagingHosts");
            // Only the last directory level is created here, and the boolean result of mkdir is
            // not checked; a failed write below is what ends the branch.
            if (false == chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }
            String installPath = installData.getInstallPath();
            // The same file name is used for Chrome and Chromium, so both browsers find the host
            // under one name.
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            // The manifest points at this script by absolute path; with install path /opt/eid it
            // is /opt/eid/eid-chrome-mw.sh, which is written further down.
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            // The extension identifier comes from the installer variable, so the manifest is tied
            // to whatever value the install data holds for it.
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                // An existing manifest at this path is replaced, so running the panel again
                // refreshes it instead of failing.
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                return false;
            }
            // Chromium reads its own directory, so the same manifest text is written a second time
            // here.
            File chromiumNativeMessagingHostsDir = new File(userHome, ".config/chromium/NativeMessagingHosts");
            if (false == chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                return false;
            }
            // The script is written after both manifests, so a failure here leaves manifests that
            // refer to a missing or old script.
            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                return false;
            }
            // The script changes into the install directory first because the jar is then named
            // without a path; for version 1.2 it runs java -jar eid-chrome-mw-1.2.jar from there.
            printWriter.println("#!/bin/bash");
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = installData.getInfo().getAppVersion();
            // The app version is read from the install info, so the jar name in the script follows
            // the version being installed.
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            // Owner read, write and execute only, i.e. mode 700; the browser can launch the script
            // only when it runs as the installing user.
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                // Permissions are set after close so the file exists and holds its full contents
                // when it becomes executable.
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                return false;
            }
        } else if (osName.startsWith("Windows")) {
            String installPath = installData.getInstallPath();
            // On Windows the launcher lives in the install directory instead of a per-browser
            // directory, because the registry, not a folder, tells Chrome where to look.
            File batchFile = new File(installPath, "eid-chrome-mw.bat");
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(batchFile);
            } catch (FileNotFoundException ex) {
                return false;
            }
            printWriter.println("@echo off");
            printWriter.println("cd " + installPath);
            String appVersion = installData.getInfo().getAppVersion();
            // The JVM running the installer is hard-coded by its java.home path, e.g.
            // "C:\Java\bin\java.exe" -jar eid-chrome-mw-1.2.jar, quoted so a path with spaces
            // still works.
            printWriter.println("\"" + System.getProperty("java.home") + "\\bin\\java.exe\" -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            File manifestFile = new File(installPath, "eid-chrome-mw-manifest.json");
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            // Unlike the Unix branches, the manifest names the versioned executable relative to
            // its own directory instead of an absolute script path.
            ManifestGenerator manifestGenerator = new ManifestGenerator("eid-chrome-mw-" + appVersion + ".exe", extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(manifestFile, manifest);
            } catch (IOException ex) {
                return false;
            }

            // The registry is touched only after the batch file and manifest are written, so a
            // registry failure leaves those files in place.
            RegistryHandler registryHandler = this.handler.getInstance();
            try {
                registryHandler.activateLogging();
                // HKEY_CURRENT_USER keeps the registration per user, matching the per-user
                // manifest directories on the other platforms.
                registryHandler.setRoot(RegistryHandler.HKEY_CURRENT_USER);
            } catch (NativeLibException ex) {
                return false;
            }
            try {
                // The key named for the host gets a value holding the manifest's absolute path,
                // which is how Chrome on Windows locates the manifest file.
                registryHandler.setValue("SOFTWARE\\Google\\Chrome\\NativeMessagingHosts\\be.econtract.eid", "", manifestFile.getAbsolutePath());
            } catch (NativeLibException ex) {
                return false;
            }

        } else if (osName.contains("OS X")) {
            // This branch follows the same steps as Linux; only the two manifest directories
            // differ.
            File userHome = new File(System.getProperty("user.home"));
            // The leading slash does not make this absolute: java.io.File resolves the child
            // against the home directory, giving ~/Library/Application
            // Support/Google/Chrome/NativeMessagingHosts.
            File chromeNativeMessagingHostsDir = new File(userHome, "/Library/Application Support/Google/Chrome/NativeMessagingHosts");
            if (false == chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }
            String installPath = installData.getInstallPath();
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                return false;
            }
            // Chromium on OS X uses its own Application Support folder, so the manifest is copied
            // there as well.
            File chromiumNativeMessagingHostsDir = new File(userHome, "/Library/Application Support/Chromium/NativeMessagingHosts");
            if (false == chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                return false;
            }
            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                return false;
            }
            printWriter.println("#!/bin/bash");
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = installData.getInfo().getAppVersion();
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                return false;
            }
        } else {
            // Any other operating system is reported as a failed panel run and nothing is written.
            return false;
        }
        // Reached only when every step of the chosen branch succeeded.
        return true;
    }

    /**
     * Interactive console overload: the same per-platform steps as the Properties variant, with a
     * welcome line first and a message printed before each failure return and after each success.
     */
    @Override
    public boolean run(InstallData installData, Console console) {
        // The welcome text comes from the installer's message resources under ChromePanel.welcome,
        // so changing it means editing the messages, not this class.
        Messages messages = installData.getMessages();
        String welcomeText = messages.get("ChromePanel.welcome");
        console.println(welcomeText);

        String osName = System.getProperty("os.name");
        if (osName.startsWith("Linux")) {
            File userHome = new File(System.getProperty("user.home"));
            File chromeNativeMessagingHostsDir = new File(userHome, ".config/google-chrome/NativeMessagingHosts");
            if (false == chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }
            String installPath = installData.getInstallPath();
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                // Both manifest writes use the same message, so the console output does not say
                // whether the Chrome or the Chromium copy failed.
                console.println("Error: IO error writing manifest file");
                return false;
            }
            File chromiumNativeMessagingHostsDir = new File(userHome, ".config/chromium/NativeMessagingHosts");
            if (false == chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                console.println("Error: IO error writing manifest file");
                return false;
            }
            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                // The absolute path is printed so the user can see which install directory could
                // not be written.
                console.println("Error: File not found: " + shFile.getAbsolutePath());
                return false;
            }
            printWriter.println("#!/bin/bash");
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = installData.getInfo().getAppVersion();
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                console.println("Error: Could not change file permissions: " + shFile.getAbsolutePath());
                return false;
            }
            // Printed only after the permissions were set, so it means the manifests and the
            // executable script are all in place.
            console.println("Status: eID Chrome Middleware registered on Linux.");
        } else if (osName.startsWith("Windows")) {
            String installPath = installData.getInstallPath();
            File batchFile = new File(installPath, "eid-chrome-mw.bat");
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(batchFile);
            } catch (FileNotFoundException ex) {
                console.println("Error: File not found: " + batchFile.getAbsolutePath());
                return false;
            }
            printWriter.println("@echo off");
            printWriter.println("cd " + installPath);
            String appVersion = installData.getInfo().getAppVersion();
            printWriter.println("\"" + System.getProperty("java.home") + "\\bin\\java.exe\" -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            File manifestFile = new File(installPath, "eid-chrome-mw-manifest.json");
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            ManifestGenerator manifestGenerator = new ManifestGenerator("eid-chrome-mw-" + appVersion + ".exe", extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(manifestFile, manifest);
            } catch (IOException ex) {
                console.println("Error: IO error writing manifest file");
                return false;
            }

            // As in the other overload, the handler instance is obtained only here, and both
            // registry steps report the same error text.
            RegistryHandler registryHandler = this.handler.getInstance();
            try {
                registryHandler.activateLogging();
                registryHandler.setRoot(RegistryHandler.HKEY_CURRENT_USER);
            } catch (NativeLibException ex) {
                console.println("Error: Cannot write to Windows registry.");
                return false;
            }
            try {
                registryHandler.setValue("SOFTWARE\\Google\\Chrome\\NativeMessagingHosts\\be.econtract.eid", "", manifestFile.getAbsolutePath());
            } catch (NativeLibException ex) {
                console.println("Error: Cannot write to Windows registry.");
                return false;
            }
            // Printed only after the registry value was stored, the last Windows step.
            console.println("Status: eID Chrome Middleware registered on Windows.");
        } else if (osName.contains("OS X")) {
            // Same steps as the Linux branch, with the OS X Application Support directories as
            // targets.
            File userHome = new File(System.getProperty("user.home"));
            File chromeNativeMessagingHostsDir = new File(userHome, "/Library/Application Support/Google/Chrome/NativeMessagingHosts");
            if (false == chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }
            String installPath = installData.getInstallPath();
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = installData.getVariable("eid.chrome.extension.identifier");
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                console.println("Error: IO error writing manifest file");
                return false;
            }
            File chromiumNativeMessagingHostsDir = new File(userHome, "/Library/Application Support/Chromium/NativeMessagingHosts");
            if (false == chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                console.println("Error: IO error writing manifest file");
                return false;
            }
            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                console.println("Error: File not found: " + shFile.getAbsolutePath());
                return false;
            }
            printWriter.println("#!/bin/bash");
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = installData.getInfo().getAppVersion();
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                console.println("Error: Could not change file permissions: " + shFile.getAbsolutePath());
                return false;
            }
            // The status line names the platform, so the output shows which branch ran.
            console.println("Status: eID Chrome Middleware registered on Mac OS X.");
        } else {
            // An unknown platform is still reported on the console before the panel fails.
            console.println("Status: unsupported operating system.");
            return false;
        }
        // True only after a branch finished and printed its status line.
        return true;
    }
}
