package izone.client;

import izone.client.util.setPath;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/** The daily reports of the local database's transactions. */
public class runReport {

	/** Detail of the date's transactions, from a compiled report (.jasper). */
	public static void detailReport(String db, String report, Date date) {
		// The .jasper file is loaded as it is, with no compiling at run time.
		show(db, date, () -> (JasperReport) JRLoader.loadObjectFromFile(report));
	}

	/** Summary of the date's transactions, from a report source (.jrxml). */
	public static void summaryReport(String db, String report, Date date) {
		// The .jrxml is compiled on every call, so edits to the source show without a rebuild.
		show(db, date, () -> JasperCompileManager.compileReport(report));
	}

	/** Fills the report with the date's transactions and shows it; without a date the user is told so. */
	private static void show(String db, Date date, Callable<JasperReport> report) {
		try {
			if (date == null) {
				JOptionPane.showMessageDialog(null, "Tanggal tidak boleh kosong");
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The report gets only the day, as text, for example "2020-01-01"; the time of day is
			// dropped.
			params.put("TrxDate", new SimpleDateFormat("yyyy-MM-dd").format(date));
			// The file db sits in setPath's db folder. The connection closes once the filled print
			// has been handed to the viewer.
			try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + new setPath().getPath("db") + db)) {
				JasperPrint print = JasperFillManager.fillReport(report.call(), params, conn);
				// false: closing the viewer does not exit the program.
				JasperViewer.viewReport(print, false);
			}
		} catch (Exception e) {
			// Any failure, including loading or compiling the report, ends in a dialog with the
			// exception's text.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString());
		}
	}
}
