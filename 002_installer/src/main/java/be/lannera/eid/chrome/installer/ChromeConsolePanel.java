/*
 * Runs the browser native-messaging registration from IzPack's console installer, in an unattended
 * form driven by properties and an interactive form that prints to the console. Each run builds a
 * fresh ChromeRegistration from the install data and the injected registry handler. A normal
 * return becomes true, and a ChromeRegistrationException becomes false as the panel result.
 */
package be.lannera.eid.chrome.installer;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.resource.Messages;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.installer.console.AbstractConsolePanel;
import com.izforge.izpack.installer.console.ConsolePanel;
import com.izforge.izpack.installer.panel.PanelView;
import com.izforge.izpack.util.Console;

import java.util.Properties;

public class ChromeConsolePanel extends AbstractConsolePanel {

	/**
	 * Passed unchanged to every ChromeRegistration this panel creates; only its Windows branch
	 * uses it.
	 */
	private final RegistryDefaultHandler handler;

	public ChromeConsolePanel(PanelView<ConsolePanel> panel, RegistryDefaultHandler handler) {
		super(panel);
		this.handler = handler;
	}

	/**
	 * Unattended variant: the properties are not read, and a failure gives false with nothing
	 * printed.
	 */
	@Override
	public boolean run(InstallData installData, Properties properties) {
		ChromeRegistration chromeRegistration = new ChromeRegistration(installData, this.handler);
		try {
			chromeRegistration.chromeRegistration();
			return true;
		} catch (ChromeRegistrationException ex) {
			return false;
		}
	}

	@Override
	public boolean run(InstallData installData, Console console) {
		Messages messages = installData.getMessages();
		String welcomeText = messages.get("ChromePanel.welcome");
		console.println(welcomeText);

		ChromeRegistration chromeRegistration = new ChromeRegistration(installData, this.handler);
		try {
			String status = chromeRegistration.chromeRegistration();
			console.println("Status: " + status);
			return true;
		} catch (ChromeRegistrationException ex) {
			console.println("Error: " + ex.getMessage());
			return false;
		}
	}
}
