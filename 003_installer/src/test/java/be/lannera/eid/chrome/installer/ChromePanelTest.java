/*
 * Activates ChromePanel with Mockito mocks for the frame and the messages, once as Linux and once
 * as Mac OS X. It checks that the launcher's second line enters an install path containing spaces,
 * inside quotes. System properties are cloned when the test object is built and restored after the
 * test, so the os.name and user.home overrides stay local.
 */
package be.lannera.eid.chrome.installer;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.izforge.izpack.api.data.GUIPrefs;
import com.izforge.izpack.api.data.Info;
import com.izforge.izpack.api.resource.Messages;
import com.izforge.izpack.core.data.DefaultVariables;
import com.izforge.izpack.gui.IconsDatabase;
import com.izforge.izpack.gui.log.Log;
import com.izforge.izpack.installer.data.GUIInstallData;
import com.izforge.izpack.installer.gui.InstallerFrame;
import com.izforge.izpack.util.Platforms;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChromePanelTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private final Properties systemProperties = (Properties) System.getProperties().clone();

    @After
    public void tearDown() {
        System.setProperties(this.systemProperties);
    }

    @Test
    public void launcherEntersAnInstallPathWithSpaces() throws Exception {
        File installDir = this.temporaryFolder.newFolder("eID Chrome Middleware");
        System.setProperty("user.home", this.temporaryFolder.newFolder("home").getPath());
        GUIInstallData installData = new GUIInstallData(new DefaultVariables(), Platforms.LINUX);
        installData.setInstallPath(installDir.getPath());
        installData.setInfo(new Info());
        installData.guiPrefs = new GUIPrefs();
        installData.setMessages(mock(Messages.class));
        InstallerFrame installerFrame = mock(InstallerFrame.class);
        // Mockito returns null by default, so getIcons is given a real, empty IconsDatabase
        // instead.
        when(installerFrame.getIcons()).thenReturn(new IconsDatabase());
        ChromePanel chromePanel = new ChromePanel(null, installerFrame, installData, null, new Log(installData), null);

        // One panel serves both systems, and the launcher is read back after each activation.
        for (String osName : new String[] {"Linux", "Mac OS X"}) {
            System.setProperty("os.name", osName);
            chromePanel.panelActivate();
            assertEquals("cd \"" + installDir.getPath() + "\"",
                    Files.readAllLines(new File(installDir, "eid-chrome-mw.sh").toPath()).get(1));
        }
    }
}
