/*
 * Activates the client before each test, then drives the login window and checks where it leads.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginTest extends Gui {
	loginClient login;

	@BeforeEach
	void activated() throws Exception {
		activate(start(), "17800001", "123456");
		login = window(loginClient.class);
	}

	/**
	 * Only the user ID is typed, so the password stays empty. kasir01 alone is expected to pass
	 * without a message; any other ID waits for the dialog and returns its text.
	 */
	String login(String userID) throws Exception {
		edt(() -> {
			((JTextField) field(login, "txtUserID")).setText(userID);
			return null;
		});
		click(field(login, "btnLogin"));
		return userID.equals("kasir01") ? null : answer("OK");
	}

	@Test
	void storedUserLogsInToTheMainWindow() throws Exception {
		login("kasir01");
		window(mainClient.class);
		assertFalse(edt(() -> login.isShowing()));
	}

	@Test
	void emptyOrWrongUserIDIsRefused() throws Exception {
		assertEquals("UserID tidak boleh kosong", login(""));
		assertEquals("UserID atau Password salah", login("kasir02"));
		// After both refusals, the login window must still be open.
		assertEquals(true, edt(() -> login.isShowing()));
	}
}
