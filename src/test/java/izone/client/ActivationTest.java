/*
 * Drives the activation window against the test gateway and checks what it stores in the local
 * database. The first test activates, then starts the program again and expects the login window.
 * The second tries an empty ID, an unknown ID and a wrong key, none of which may store a terminal.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

class ActivationTest extends Gui {

	@Test
	void activationStoresTheTerminalAndOpensLogin() throws Exception {
		activateClient a = start();
		// AKTIVASI starts disabled until the agreement box is ticked.
		assertFalse(((AbstractButton) field(a, "btnAktivasi")).isEnabled());
		String message = activate(a, "17800001", "123456");
		assertTrue(message.contains("Aktivasi Berhasil") && message.contains("UserID : kasir01")
				&& message.contains("PIN    : 654321"), message);
		window(loginClient.class);
		// rows reads one column only, so the two stored values are joined with a bar.
		assertEquals(Arrays.asList("17800001|1"), rows("SELECT terminalID || '|' || disclaimer FROM tblParameter WHERE parameterID=1"));
		assertEquals(Arrays.asList("kasir01"), rows("SELECT userID FROM tblUser"));

		closeWindows();
		activateClient.main(new String[0]);
		window(loginClient.class);
		assertFalse(edt(() -> a.isShowing()));
	}

	@Test
	void refusedActivationShowsTheMessageAndFocusesItsField() throws Exception {
		activateClient a = start();
		assertTrue(activate(a, "", "123456").contains("TerminalID tidak terdaftar"));
		assertTrue(activate(a, "17899999", "123456").contains("TerminalID tidak terdaftar"));
		assertEquals(field(a, "txtTerminalID"), waitFor(() -> a.getMostRecentFocusOwner()));
		assertTrue(activate(a, "17800001", "999999").contains("Kode Aktivasi salah"));
		waitFor(() -> a.getMostRecentFocusOwner() == field(a, "txtKodeAktivasi"));
		assertEquals(Arrays.asList(), rows("SELECT terminalID FROM tblParameter"));
	}
}
