/*
 * Ends the whole JVM as soon as the window it listens to starts closing.
 */
package izone.client.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitListener extends WindowAdapter {

	@Override
	public void windowClosing(WindowEvent event) {
		System.exit(0);
	}
}
