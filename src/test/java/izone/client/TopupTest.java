/*
 * Drives the top-up window end to end: before each test terminal 17800001 is activated and a fresh
 * mainClient is built, then the form is filled and submitted. Each test then checks the dialog
 * texts, the rows of tblTransaction, the PostScript receipt files and the window's own table. The
 * topup helper expects two answers in order, first the confirmation naming the destination and
 * then the result.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TopupTest extends Gui {
	mainClient m;

	@BeforeEach
	void activated() throws Exception {
		activate(start(), "17800001", "123456");
		m = edt(() -> new mainClient());
	}

	/** The text that the receipt printed: PostScript's hex strings. */
	static String printed(File receipt) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Each <...> hex string in the file is read as one printed text, two hex digits per
		// character, so <4142> gives "AB".
		Matcher hex = Pattern.compile("<([0-9a-f]+)>").matcher(new String(Files.readAllBytes(receipt.toPath())));
		while (hex.find()) {
			// Steps two digits at a time, so each group needs an even length.
			for (int i = 0; i < hex.group(1).length(); i += 2) {
				sb.append((char) Integer.parseInt(hex.group(1).substring(i, i + 2), 16));
			}
			// A newline after each hex string keeps separate printed texts apart in the result.
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Submits the form with the given amount and PIN, checks that the first answer is the
	 * confirmation for 081234567890, and returns the second answer, the result text.
	 */
	String topup(String nominal, String pin) throws Exception {
		fill(m, "GSM", "Telkomsel", "Simpati", nominal, "081234567890", pin);
		click(field(m, "btnOK"));
		assertTrue(answer("OK").contains("Validasi Transaksi: 081234567890"));
		return answer("OK");
	}

	@Test
	void topupIsSavedSentUpdatedAndPrinted() throws Exception {
		assertTrue(topup("25000", "654321").contains("Transaksi Sukses"));
		// Takes the first successful row whose serial number has 16 characters, the length the
		// gateway's %016d VoucherSN gives.
		String sn = waitFor(() -> rows("SELECT serialNo FROM tblTransaction WHERE trxStatus='Sukses' AND amount='25000'")
				.stream().filter(s -> s.length() == 16).findFirst().orElse(null));
		// Waits until exactly one receipt exists and already holds the status line, since the file
		// is written while the job prints.
		waitFor(() -> receipts().length == 1 && printed(receipts()[0]).contains("Status     : Sukses"));
		String receipt = printed(receipts()[0]);
		assertTrue(receipt.contains("SN         : " + sn) && receipt.contains("No. Tujuan : 081234567890")
				&& receipt.contains("Nominal    : Rp. 25000") && receipt.contains("TerminalID : 17800001"), receipt);
		TableModel table = ((JTable) field(m, "jTable1")).getModel();
		// In the window's table, column 6 holds the serial number and column 8 the status.
		waitFor(() -> table.getRowCount() == 1 && "Sukses".equals(table.getValueAt(0, 8)) && sn.equals(table.getValueAt(0, 6)));
		// After a successful top-up the destination field is empty again.
		assertEquals("", edt(() -> ((JTextField) field(m, "txtNoTujuan")).getText()));
	}

	@Test
	void clickOnARowPrintsItsReceiptAgain() throws Exception {
		topup("10000", "654321");
		waitFor(() -> receipts().length == 1 && printed(receipts()[0]).contains("Sukses"));
		JTable table = field(m, "jTable1");
		edt(() -> {
			table.setRowSelectionInterval(0, 0);
			// A single click inside the selected first row should print that row's receipt again.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false));
			return null;
		});
		String sn = (String) table.getValueAt(0, 6);
		waitFor(() -> {
			int printed = 0;
			for (File receipt : receipts()) {
				printed += printed(receipt).contains("SN         : " + sn) ? 1 : 0;
			}
			// Two receipts with the same SN mean the first print plus the reprint.
			return printed == 2;
		});
	}

	@Test
	void emptyFieldsAndAWrongPinAreRefused() throws Exception {
		// With every field empty, the type is the field that gets reported.
		click(field(m, "btnOK"));
		assertEquals("Type tidak boleh kosong", answer("OK"));
		fill(m, "GSM", "Telkomsel", "Simpati", "10000", "", "654321");
		click(field(m, "btnOK"));
		assertEquals("No Tujuan tidak boleh kosong", answer("OK"));
		fill(m, "GSM", "Telkomsel", "Simpati", "10000", "0812", "");
		click(field(m, "btnOK"));
		assertEquals("PIN tidak boleh kosong", answer("OK"));
		JButton ok = field(m, "btnOK"); // Enter on the button checks the fields too
		// invokeLater lets the test thread go on to answer("OK") without waiting for the key event
		// to be handled.
		SwingUtilities.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		assertEquals("PIN tidak boleh kosong", answer("OK"));
		// PIN 111111 differs from the 654321 that the other tests submit.
		assertTrue(topup("10000", "111111").contains("PIN salah"));
		waitFor(() -> ((JTextField) field(m, "txtNoTujuan")).getText().isEmpty());
		// The refused top-up still leaves exactly one row, with status none, and prints no
		// receipt.
		assertEquals(Arrays.asList("none"), rows("SELECT trxStatus FROM tblTransaction"));
		assertEquals(0, receipts().length);
	}
}
