/*
 * Gives the GUI tests a local gateway server for the whole class and a fresh copy of the client's
 * home folder for each test. Every Swing read or change goes through edt, and waitFor polls such
 * reads until they hold, since windows and dialogs open asynchronously. The helpers drive windows
 * through their private fields, found by reflection, and rows reads the copied database
 * afterwards.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.xmlrpc.webserver.WebServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import gateway.iZoneGateway;

/** Runs the client's windows against the gateway stand-in, on a copy of the local database. */
abstract class Gui {
	static WebServer gateway;
	@TempDir
	Path home;

	@BeforeAll
	static void startGateway() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the socket closes before the gateway
		// takes that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		gateway = iZoneGateway.start(port, "stubs/terminals.txt");
		System.setProperty("izone.gateway", "http://127.0.0.1:" + port + "/connector/");
	}

	@AfterAll
	static void stopGateway() {
		gateway.shutdown();
	}

	@BeforeEach
	void freshHome() throws Exception {
		for (String f : new String[] { "db/izonedb.db", "jReport/pcclient.jasper", "jReport/summary.jrxml" }) {
			Files.createDirectories(home.resolve(f).getParent());
			// Each test gets its own copy of the database and report files, so rows inserted in
			// one test never show up in another.
			Files.copy(Paths.get("src/main/home", f), home.resolve(f));
		}
		// setPath.getPath reads izone.home, so the client's db and jReport folders resolve into
		// this temporary copy.
		System.setProperty("izone.home", home.toString());
		System.setProperty("izone.receipts", home.resolve("receipts").toString());
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Disposing every window after each test keeps one test's frames and dialogs out of the
		// next test's window lookups.
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	static <T> T edt(Callable<T> c) throws Exception {
		// A one-element array carries the result out of the lambda, which cannot assign a local
		// variable.
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				// Checked exceptions are wrapped to fit Runnable; invokeAndWait then rethrows them
				// inside an InvocationTargetException.
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	/** Waits until c gives something other than null or false. */
	static <T> T waitFor(Callable<T> c) throws Exception {
		// 200 tries taken 50 ms apart give about 10 seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			T t = edt(c);
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		return fail("timed out");
	}

	/** The showing window of this class. */
	static <T extends Window> T window(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			return null;
		});
	}

	/** Reads the showing message or question, presses its button and gives the message. */
	static String answer(String button) throws Exception {
		JOptionPane pane = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only a showing dialog is searched, so a pane that has already closed is not read
				// twice.
				if (w instanceof JDialog && w.isShowing()) {
					return find(w, JOptionPane.class, null);
				}
			}
			return null;
		});
		String message = pane.getMessage().toString();
		AbstractButton b = find(pane, AbstractButton.class, button);
		// Clicking later on the event thread leaves this thread free to wait for the pane to
		// close.
		SwingUtilities.invokeLater(b::doClick);
		waitFor(() -> !pane.isShowing());
		return message;
	}

	/** A component in c of this type, with this text where text is given. */
	static <T extends Component> T find(Component c, Class<T> type, String text) {
		// Text is matched only on buttons; when text is given, no other component ever matches.
		if (type.isInstance(c) && (text == null || text.equals(c instanceof AbstractButton
				? ((AbstractButton) c).getText() : null))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static void click(AbstractButton b) {
		assertNotNull(b);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** A field of one of the program's windows. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Starts the client on a fresh database: its activation window. */
	static activateClient start() throws Exception {
		activateClient.main(new String[0]);
		return window(activateClient.class);
	}

	/** Fills in the activation window and presses AKTIVASI; gives the answer's message. */
	static String activate(activateClient a, String terminalID, String key) throws Exception {
		edt(() -> {
			((JTextField) field(a, "txtTerminalID")).setText(terminalID);
			((JTextField) field(a, "txtKodeAktivasi")).setText(key);
			return null;
		});
		// The checkbox toggles on each click, so it is clicked only when it is not yet ticked.
		if (!((AbstractButton) field(a, "chkSetuju")).isSelected()) {
			click(field(a, "chkSetuju"));
		}
		// Waits for AKTIVASI to become enabled after the tick before clicking it.
		waitFor(() -> ((AbstractButton) field(a, "btnAktivasi")).isEnabled());
		click(field(a, "btnAktivasi"));
		return answer("OK");
	}

	/** Fills in the top-up form as a user picks its lists; null leaves a field empty. */
	static void fill(mainClient m, String type, String produk, String voucherType, String nominal,
			String tujuan, String pin) throws Exception {
		edt(() -> {
			String[] combos = { "cboType", "cboProduk", "cboVoucherType", "cboNominal" };
			String[] items = { type, produk, voucherType, nominal };
			// Filling stops at the first null, so the lists after it keep whatever they already
			// hold.
			for (int i = 0; i < combos.length && items[i] != null; i++) {
				JComboBox<?> c = field(m, combos[i]);
				// The next list is refilled by the focus-lost listeners, so they are called by
				// hand here.
				c.setSelectedItem(items[i]);
				for (FocusListener l : c.getFocusListeners()) { // leaving the field
					l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
				}
			}
			((JTextField) field(m, "txtNoTujuan")).setText(tujuan);
			((JTextField) field(m, "txtPIN")).setText(pin);
			return null;
		});
	}

	/** Rows of a query on the copied local database. */
	List<String> rows(String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + home.resolve("db/izonedb.db"))) {
			java.sql.ResultSet r = c.createStatement().executeQuery(sql);
			while (r.next()) {
				// Only the first column is kept, so callers join several values into one column.
				rows.add(r.getString(1));
			}
		}
		return rows;
	}

	File[] receipts() {
		File[] files = home.resolve("receipts").toFile().listFiles();
		// listFiles gives null when no receipt folder exists yet; that case becomes an empty
		// array.
		return files == null ? new File[0] : files;
	}
}
