/*
 * An IzPack installer panel that, each time it is shown, registers a native messaging host so that
 * Chrome (and on Linux and Mac also Chromium) can start the eID middleware. It branches on the
 * os.name system property. On Linux and Mac it writes one manifest into both browsers' per-user
 * NativeMessagingHosts directories and creates an owner-executable shell launcher in the install
 * path. On Windows it writes a batch launcher and a manifest into the install path, then points a
 * HKEY_CURRENT_USER registry key at that manifest. Any failing step sets the status label, shows
 * an error, locks the Next button and stops.
 */
package be.lannera.eid.chrome.installer;

import com.izforge.izpack.api.GuiId;
import com.izforge.izpack.api.data.Panel;
import com.izforge.izpack.api.exception.NativeLibException;
import com.izforge.izpack.api.resource.Resources;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.core.os.RegistryHandler;
import com.izforge.izpack.gui.IzPanelLayout;
import com.izforge.izpack.gui.LabelFactory;
import com.izforge.izpack.gui.log.Log;
import com.izforge.izpack.installer.data.GUIInstallData;
import com.izforge.izpack.installer.gui.InstallerFrame;
import com.izforge.izpack.installer.gui.IzPanel;

import java.awt.LayoutManager2;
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

import javax.swing.JLabel;

import org.apache.commons.io.FileUtils;

public class ChromePanel extends IzPanel {

    /**
     * The only widget changed after construction: it starts as "Status:" and panelActivate
     * overwrites it with the outcome of the registration attempt.
     */
    private final JLabel statusLabel;

    /**
     * Injected registry factory, used only by the Windows branch to obtain a RegistryHandler.
     */
    private final RegistryDefaultHandler handler;

    /**
     * Builds the IzPanelLayout from the log and delegates, because the layout has to be passed to
     * the superclass constructor before any field can be set.
     */
    public ChromePanel(Panel panel, InstallerFrame parent, GUIInstallData installData, Resources resources, Log log, RegistryDefaultHandler handler) {
        this(panel, parent, installData, new IzPanelLayout(log), resources, handler);
    }

    /**
     * Adds the welcome label with the "host" icon, a paragraph gap and then the status label, so
     * the status text always appears below the welcome text.
     */
    private ChromePanel(Panel panel, InstallerFrame parent, GUIInstallData installData, LayoutManager2 layout, Resources resources, RegistryDefaultHandler handler) {
        super(panel, parent, installData, layout, resources);
        this.handler = handler;
        String welcomeText = getString("ChromePanel.welcome");
        JLabel welcomeLabel = LabelFactory.create(welcomeText, parent.getIcons().get("host"), LEADING);
        welcomeLabel.setName(GuiId.HELLO_PANEL_LABEL.id);
        add(welcomeLabel, NEXT_LINE);

        add(IzPanelLayout.createParagraphGap());

        this.statusLabel = new JLabel("Status:");
        add(this.statusLabel, NEXT_LINE);

        // Must run after the last add call so the layout helper can finish placing the components.
        getLayoutHelper().completeLayout();
    }

    /**
     * Runs on every activation, so revisiting the panel rewrites the manifests and launchers. The
     * checks go in order: "Linux" prefix, "Windows" prefix, then any name containing "OS X", such
     * as "Mac OS X".
     */
    @Override
    public void panelActivate() {
        String osName = System.getProperty("os.name");
        if (osName.startsWith("Linux")) {
            File userHome = new File(System.getProperty("user.home"));
            File chromeNativeMessagingHostsDir = new File(userHome, ".config/google-chrome/NativeMessagingHosts");
            // mkdir creates only the last directory and its result is ignored; the write below
            // goes through Commons IO, whose output stream creation also makes missing parent
            // directories.
            if (!chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }
            String installPath = this.installData.getInstallPath();
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            // The manifest points at this launcher, which is written only after both manifests. A
            // failure in between leaves manifests that name a script that does not yet exist.
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
            // The manifest text comes from the launcher path plus the extension identifier taken
            // from the install variables.
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                // Replaces any manifest left by an earlier run; the default platform encoding is
                // used.
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "IO error writing manifest file");
                getInstallerFrame().lockNextButton();
                return;
            }

            // Chromium gets the same manifest string under its own configuration directory, so
            // both browsers start the same launcher.
            File chromiumNativeMessagingHostsDir = new File(userHome, ".config/chromium/NativeMessagingHosts");
            if (!chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "IO error writing manifest file");
                getInstallerFrame().lockNextButton();
                return;
            }

            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                // Creates the script or truncates an existing one; FileNotFoundException covers a
                // path that cannot be opened for writing.
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "File not found: " + shFile.getAbsolutePath());
                getInstallerFrame().lockNextButton();
                return;
            }
            printWriter.println("#!/bin/bash");
            // The install path is quoted so a directory with spaces still works, and changing into
            // it lets the relative jar name resolve.
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = this.installData.getInfo().getAppVersion();
            // The jar name carries the application version, for example version 1.2 gives
            // eid-chrome-mw-1.2.jar. The java command is looked up on PATH when Chrome runs the
            // script.
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            // Read, write and execute for the owner only. setPosixFilePermissions replaces the
            // whole permission set, so group and others end up with no access.
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "Could not change file permissions: " + shFile.getAbsolutePath());
                getInstallerFrame().lockNextButton();
                return;
            }
            this.statusLabel.setText("Status: eID Chrome Middleware registered on Linux.");
        } else if (osName.startsWith("Windows")) {
            // On Windows the launcher and the manifest both live in the install path rather than
            // in a browser directory. Chrome finds the manifest through the registry.
            String installPath = this.installData.getInstallPath();
            File batchFile = new File(installPath, "eid-chrome-mw.bat");
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(batchFile);
            } catch (FileNotFoundException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "File not found: " + batchFile.getAbsolutePath());
                getInstallerFrame().lockNextButton();
                return;
            }
            printWriter.println("@echo off");
            // Changes to the install directory so the relative jar name on the next line resolves.
            printWriter.println("cd " + installPath);
            String appVersion = this.installData.getInfo().getAppVersion();
            // Uses the JRE that runs the installer, taken from java.home, so the launcher always
            // starts that same runtime, whatever is on PATH.
            printWriter.println("\"" + System.getProperty("java.home") + "\\bin\\java.exe\" -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();

            File manifestFile = new File(installPath, "eid-chrome-mw-manifest.json");
            String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
            // Unlike the Unix branches, the manifest here gets a relative executable name. For
            // version 1.2 that is eid-chrome-mw-1.2.exe, not the batch file written above.
            ManifestGenerator manifestGenerator = new ManifestGenerator("eid-chrome-mw-" + appVersion + ".exe", extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(manifestFile, manifest);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "IO error writing manifest file");
                getInstallerFrame().lockNextButton();
                return;
            }

            // Logging and root selection share one catch, so a failure in either aborts before any
            // registry value is written.
            RegistryHandler registryHandler = this.handler.getInstance();
            try {
                registryHandler.activateLogging();
                // HKEY_CURRENT_USER makes the registration per user, matching the per-user
                // directories used on Linux and Mac.
                registryHandler.setRoot(RegistryHandler.HKEY_CURRENT_USER);
            } catch (NativeLibException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "Cannot write to Windows registry.");
                getInstallerFrame().lockNextButton();
                return;
            }
            try {
                // The empty value name sets the key's default value, which holds the absolute path
                // of the manifest written above.
                registryHandler.setValue("SOFTWARE\\Google\\Chrome\\NativeMessagingHosts\\be.econtract.eid", "", manifestFile.getAbsolutePath());
            } catch (NativeLibException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "Cannot write to Windows registry.");
                getInstallerFrame().lockNextButton();
                return;
            }

            this.statusLabel.setText("Status: eID Chrome Middleware registered on Windows.");
        } else if (osName.contains("OS X")) {
            File userHome = new File(System.getProperty("user.home"));
            // The child path starts with "/", but File(parent, child) still resolves it under the
            // home directory, giving ~/Library/Application
            // Support/Google/Chrome/NativeMessagingHosts.
            File chromeNativeMessagingHostsDir = new File(userHome,
                    "/Library/Application Support/Google/Chrome/NativeMessagingHosts");
            if (!chromeNativeMessagingHostsDir.exists()) {
                chromeNativeMessagingHostsDir.mkdir();
            }

            String installPath = this.installData.getInstallPath();
            // The manifest file name matches the one used on Linux and under the registry key on
            // Windows.
            File chromeManifestFile = new File(chromeNativeMessagingHostsDir, "be.econtract.eid.json");
            String shPath = installPath + "/eid-chrome-mw.sh";
            String extensionIdentifier = this.installData.getVariable("eid.chrome.extension.identifier");
            ManifestGenerator manifestGenerator = new ManifestGenerator(shPath, extensionIdentifier);
            String manifest = manifestGenerator.generate();
            try {
                FileUtils.writeStringToFile(chromeManifestFile, manifest);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "IO error writing manifest file");
                getInstallerFrame().lockNextButton();
                return;
            }

            // Chromium's per-user host directory on Mac. The same manifest string is reused, so
            // both browsers point at one launcher.
            File chromiumNativeMessagingHostsDir = new File(userHome,
                    "/Library/Application Support/Chromium/NativeMessagingHosts");
            if (!chromiumNativeMessagingHostsDir.exists()) {
                chromiumNativeMessagingHostsDir.mkdir();
            }
            File chromiumManifestFile = new File(chromiumNativeMessagingHostsDir, "be.econtract.eid.json");
            try {
                FileUtils.writeStringToFile(chromiumManifestFile, manifest);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "IO error writing manifest file");
                getInstallerFrame().lockNextButton();
                return;
            }

            File shFile = new File(shPath);
            PrintWriter printWriter;
            try {
                printWriter = new PrintWriter(shFile);
            } catch (FileNotFoundException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "File not found: " + shFile.getAbsolutePath());
                getInstallerFrame().lockNextButton();
                return;
            }
            // Same launcher as on Linux: it changes into the install directory, then runs the
            // versioned jar with the java found on PATH.
            printWriter.println("#!/bin/bash");
            printWriter.println("cd \"" + installPath + "\"");
            String appVersion = this.installData.getInfo().getAppVersion();
            printWriter.println("java -jar eid-chrome-mw-" + appVersion + ".jar");
            printWriter.close();
            // Owner-only read, write and execute, replacing any existing permissions on the
            // script.
            Set<PosixFilePermission> filePermissions = new HashSet<>();
            filePermissions.add(PosixFilePermission.OWNER_READ);
            filePermissions.add(PosixFilePermission.OWNER_EXECUTE);
            filePermissions.add(PosixFilePermission.OWNER_WRITE);
            Path shFilePath = Paths.get(shPath);
            try {
                Files.setPosixFilePermissions(shFilePath, filePermissions);
            } catch (IOException ex) {
                this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
                super.emitError("Error", "Could not change file permissions: " + shFile.getAbsolutePath());
                getInstallerFrame().lockNextButton();
                return;
            }
            // Reached only after both manifests, the script and its permissions all succeed.
            this.statusLabel.setText("Status: eID Chrome Middleware registered on Mac OS X.");
        } else {
            // No error dialog is shown for other systems, but locking Next still blocks the
            // install from going on.
            this.statusLabel.setText("Status: unsupported operating system.");
            getInstallerFrame().lockNextButton();
        }
    }
}
