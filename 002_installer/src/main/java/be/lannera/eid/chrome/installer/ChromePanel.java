/*
 * Graphical installer panel for the same registration the console panel performs. The constructor
 * lays out a welcome label and a status label. The registration itself runs in panelActivate, when
 * the panel is shown, and its outcome replaces the status label text. On a
 * ChromeRegistrationException it also shows an error dialog and locks the Next button.
 */
package be.lannera.eid.chrome.installer;

import com.izforge.izpack.api.GuiId;
import com.izforge.izpack.api.data.Panel;
import com.izforge.izpack.api.resource.Resources;
import com.izforge.izpack.core.os.RegistryDefaultHandler;
import com.izforge.izpack.gui.IzPanelLayout;
import com.izforge.izpack.gui.LabelFactory;
import com.izforge.izpack.gui.log.Log;
import com.izforge.izpack.installer.data.GUIInstallData;
import com.izforge.izpack.installer.gui.InstallerFrame;
import com.izforge.izpack.installer.gui.IzPanel;

import java.awt.LayoutManager2;

import javax.swing.JLabel;

public class ChromePanel extends IzPanel {

	/**
	 * Created with placeholder text in the constructor; panelActivate overwrites it with the
	 * outcome.
	 */
	private final JLabel statusLabel;
	private final RegistryDefaultHandler handler;

	/**
	 * Builds an IzPanelLayout from the log and hands it to the private constructor, because the
	 * layout has to reach the super constructor before any other statement runs.
	 */
	public ChromePanel(Panel panel, InstallerFrame parent, GUIInstallData installData, Resources resources,
			Log log, RegistryDefaultHandler handler) {
		this(panel, parent, installData, new IzPanelLayout(log), resources, handler);
	}

	private ChromePanel(Panel panel, InstallerFrame parent, GUIInstallData installData, LayoutManager2 layout,
			Resources resources, RegistryDefaultHandler handler) {
		super(panel, parent, installData, layout, resources);

		this.handler = handler;

		// Uses the same resource key as the console panel, so both installers show the same
		// welcome text.
		String welcomeText = getString("ChromePanel.welcome");
		JLabel welcomeLabel = LabelFactory.create(welcomeText, parent.getIcons().get("host"), LEADING);
		welcomeLabel.setName(GuiId.HELLO_PANEL_LABEL.id);
		add(welcomeLabel, NEXT_LINE);
		add(IzPanelLayout.createParagraphGap());

		this.statusLabel = new JLabel("Status:");
		add(this.statusLabel, NEXT_LINE);

		// Called only after every component has been added, so the layout is finished with the
		// full set of labels.
		getLayoutHelper().completeLayout();
	}

	/**
	 * Registration happens here rather than in the constructor, so the files are written only when
	 * the user reaches this panel.
	 */
	@Override
	public void panelActivate() {
		ChromeRegistration chromeRegistration = new ChromeRegistration(this.installData, this.handler);
		try {
			String status = chromeRegistration.chromeRegistration();
			this.statusLabel.setText("Status: " + status);
		} catch (ChromeRegistrationException ex) {
			this.statusLabel.setText("Status: could not register the eID Chrome Middleware.");
			super.emitError("Error", ex.getMessage());
			// Locking Next keeps the user from moving past this panel after a failed registration.
			getInstallerFrame().lockNextButton();
		}
	}
}
