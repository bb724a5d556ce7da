/*
 * Checks the main window's toolbar, its chained product lists, the product database connection and
 * the transaction log window, each against the test home from Gui.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import izone.dao.DataConnectionPRD;

class MainWindowTest extends Gui {

	static List<Object> items(mainClient m, String combo) throws Exception {
		return edt(() -> {
			JComboBox<?> c = field(m, combo);
			List<Object> items = new ArrayList<Object>();
			for (int i = 0; i < c.getItemCount(); i++) {
				items.add(c.getItemAt(i));
			}
			return items;
		});
	}

	static boolean showing(mainClient m, String name) throws Exception {
		// Uses isVisible, not isShowing, so it reports the panel's own flag even while its parent
		// is hidden.
		return ((Component) field(m, name)).isVisible();
	}

	@Test
	void toolbarShowsAndHidesPanelsAndKeluarAsks() throws Exception {
		mainClient m = edt(() -> new mainClient());
		waitFor(() -> showing(m, "jInternalFrame1"));
		click(field(m, "btnLaporan"));
		// Each panel button hides the other panel while showing its own.
		waitFor(() -> showing(m, "jInternalFrame2") && !showing(m, "jInternalFrame1"));
		click(field(m, "btnVoucher"));
		waitFor(() -> showing(m, "jInternalFrame1") && !showing(m, "jInternalFrame2"));
		click(field(m, "btnVoucher"));
		waitFor(() -> !showing(m, "jInternalFrame1"));
		click(field(m, "btnKeluar"));
		// Answering No to the exit question must leave the main window open.
		assertEquals("Anda yakin akan keluar?", answer("No"));
		assertTrue(edt(() -> m.isShowing()));
	}

	@Test
	void typeFillsProdukWhichFillsVoucherTypeWhichFillsNominal() throws Exception {
		mainClient m = edt(() -> new mainClient());
		// Every list starts with an empty entry before its choices.
		assertEquals(Arrays.asList("", "GSM", "CDMA"), items(m, "cboType"));
		fill(m, "GSM", null, null, null, "", "");
		assertEquals(Arrays.asList("", "Telkomsel", "Indosat", "XL"), items(m, "cboProduk"));
		fill(m, "CDMA", "Smartfren", null, null, "", "");
		assertEquals(Arrays.asList("", "Smartfren"), items(m, "cboVoucherType"));
		// The voucher types listed follow the chosen product, and picking a voucher type fills the
		// nominal list.
		fill(m, "GSM", "Telkomsel", "Simpati", null, "", "");
		assertEquals(Arrays.asList("", "As", "Simpati"), items(m, "cboVoucherType"));
		assertEquals(Arrays.asList("", "5000", "10000", "25000", "50000", "100000"), items(m, "cboNominal"));
	}

	@Test
	void productConnectionOpensTheUnpackedProductDatabase() throws Exception {
		String tmp = System.getProperty("java.io.tmpdir");
		// Points the temp folder at the test home and restores it in finally, so later tests see
		// the real one.
		System.setProperty("java.io.tmpdir", home.toString());
		try (Connection c = new DataConnectionPRD().connectPRD()) {
			ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*) FROM type");
			assertTrue(r.next());
			// Two types are expected, as cboType lists two after its empty entry.
			assertEquals(2, r.getInt(1));
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	@Test
	void desktopShowsTheTransactionLogTable() throws Exception {
		Desktop.main(new String[0]);
		Desktop d = window(Desktop.class);
		JTable table = field(d, "table");
		// Eleven columns, one for each value of a transaction, with the date second.
		assertEquals(11, table.getColumnCount());
		assertEquals("Trx Date", table.getColumnName(1));
	}
}
