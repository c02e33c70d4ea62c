/*
 * Shows a small always-on-top window with a progress bar while card files are read, acting as a
 * card listener. The window is built hidden and appears on the first read-progress notification.
 * It is hidden again when signing begins or when hide is called. Its close button does nothing.
 */
package be.lannera.eid.chrome;

import be.fedict.commons.eid.client.FileType;
import be.fedict.commons.eid.client.event.BeIDCardListener;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressDialog implements BeIDCardListener {

	private final JFrame frame;

	private final JProgressBar progressBar;

	public ProgressDialog() {
		this.frame = new JFrame("eID Web Browser Middleware");
		this.frame.setAlwaysOnTop(true);
		this.frame.setResizable(false);
		this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		JPanel panel = new JPanel();
		BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
		panel.setLayout(boxLayout);
		panel.setBorder(BorderFactory.createEmptyBorder(32, 32, 32, 32));

		this.progressBar = new JProgressBar();
		Dimension progressBarDimension = this.progressBar.getPreferredSize();
		// Only the width is changed; the default preferred height stays.
		progressBarDimension.width = 300;
		this.progressBar.setPreferredSize(progressBarDimension);
		panel.add(this.progressBar);

		this.frame.getContentPane().add(panel);
		this.frame.pack();
		// Passing null centres the window on the screen.
		this.frame.setLocationRelativeTo(null);
	}

	@Override
	public void notifyReadProgress(FileType fileType, int offset,
			int estimatedMaxSize) {
		if (!frame.isVisible()) {
			frame.setVisible(true);
		}
		// The default bar range is 0 to 100, so this is an integer percentage: offset 1500 of 3000
		// gives 50. An estimatedMaxSize of 0 makes the division throw ArithmeticException.
		progressBar.setValue(offset * 100 / estimatedMaxSize);
	}

	public void hide() {
		this.frame.setVisible(false);
	}

	@Override
	public void notifySigningBegin(FileType fileType) {
		// The window stays hidden until the next read-progress notification shows it again.
		this.frame.setVisible(false);
	}

	@Override
	public void notifySigningEnd(FileType fileType) {
	}
}
