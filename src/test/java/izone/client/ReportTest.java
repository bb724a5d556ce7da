/*
 * Seeds the copied database, then runs the detail and summary reports from the Laporan panel and
 * reads back the text the viewer shows. Three rows fall on today and one on a fixed past day, so
 * each report must pick rows by day. The third of today's rows has an empty serial and reference
 * and the status none.
 */
package izone.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

class ReportTest extends Gui {
	mainClient m;

	@BeforeEach
	void twoTopupsTodayAndOneYesterday() throws Exception {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + home.resolve("db/izonedb.db"))) {
			c.createStatement().executeUpdate("INSERT INTO tblTransaction VALUES "
					+ "(null,'" + today + " 09:15:00','GSM','Telkomsel','10000','0811','SN-A','REF-A','Sukses','0','0'),"
					+ "(null,'" + today + " 10:30:00','GSM','Telkomsel','25000','0812','SN-B','REF-B','Sukses','0','0'),"
					+ "(null,'" + today + " 11:00:00','GSM','Telkomsel','5000','0814','','','none','0','0'),"
					+ "(null,'2020-01-01 10:00:00','GSM','Telkomsel','50000','0813','SN-OLD','REF-OLD','Sukses','0','0')");
		}
		m = edt(() -> new mainClient());
	}

	/** Chooses the date in the Laporan panel, presses the button and reads the report that the viewer shows. */
	String report(String button, Date date) throws Exception {
		// The date chooser is the second child of the first bean, so this path follows the panel's
		// layout.
		edt(() -> {
			((JDateChooser) ((JComponent[]) field(m, "beans"))[0].getComponent(1)).setDate(date);
			return null;
		});
		click(find(m, javax.swing.JButton.class, button));
		JasperViewer viewer = window(JasperViewer.class);
		// The report is reached through the viewer's private fields, so these names follow
		// JasperViewer's internals.
		JRViewerController report = field(field(viewer, "viewer"), "viewerContext");
		StringBuilder sb = new StringBuilder();
		for (JRPrintPage page : report.getJasperPrint().getPages()) {
			for (JRPrintElement e : page.getElements()) {
				// Every element is cast to text, so a report holding lines or images here would
				// fail the cast.
				sb.append(((JRPrintText) e).getFullText()).append('|');
			}
		}
		edt(() -> { // the viewer closes alone
			// runReport opens the viewer with exitOnClose false, so this closing event disposes it
			// without ending the test JVM.
			viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		waitFor(() -> !viewer.isShowing());
		return sb.toString();
	}

	@Test
	void detailReportShowsTheChosenDaysTransactions() throws Exception {
		String report = report("Detail Laporan", new Date());
		assertTrue(report.contains("09:15:00|GSM|Telkomsel|10000|0811|SN-A|REF-A|Sukses|"), report);
		assertTrue(report.contains("10:30:00|GSM|Telkomsel|25000|0812|SN-B|REF-B|Sukses|"), report);
		// The empty serial and reference show up as adjacent bars.
		assertTrue(report.contains("11:00:00|GSM|Telkomsel|5000|0814|||none|"), report);
		assertFalse(report.contains("SN-OLD"), report);
		assertTrue(edt(() -> m.isShowing()));
	}

	@Test
	void summaryReportCountsAndTotalsTheChosenDay() throws Exception {
		// Today totals 10000 + 25000 = 35000 over 2 rows; the 5000 row with status none is not
		// counted.
		assertTrue(report("Rekap Laporan", new Date()).endsWith("GSM|Telkomsel|2|35000|"));
		// The past day has only the 50000 row.
		assertTrue(report("Rekap Laporan", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2020-01-01"))
				.endsWith("GSM|Telkomsel|1|50000|"));
	}

	@Test
	void reportWithoutADateAsksForOne() throws Exception {
		// No date is chosen, so runReport stops at its first check before opening any connection.
		click(find(m, javax.swing.JButton.class, "Detail Laporan"));
		assertEquals("Tanggal tidak boleh kosong", answer("OK"));
	}
}
