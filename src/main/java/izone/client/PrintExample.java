/*
 * Turns one transaction's values into eight text lines and prints them as a single page.
 * PrinterJob calls the Printable back with each page index, only index 0 draws, and printing
 * errors reach the caller as PrinterException.
 */
package izone.client;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Prints a top-up receipt on the default printer, with no dialog. */
public class PrintExample {

	public void printReceipt(String TID, Date date, String payee, String amount, String refNo,
			String serialNo, String trxStatus) throws PrinterException {
		final String[] lines = {
				"iZone Client",
				"TerminalID : " + TID,
				"Tanggal    : " + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date),
				"No. Tujuan : " + payee,
				"Nominal    : Rp. " + amount,
				"No. Ref    : " + refNo,
				"SN         : " + serialNo,
				"Status     : " + trxStatus };
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat pf, int page) {
				// Any index above 0 ends the job, so the receipt is always exactly one page.
				if (page > 0) {
					return NO_SUCH_PAGE;
				}
				g.setFont(new Font("Monospaced", Font.PLAIN, 10));
				for (int i = 0; i < lines.length; i++) {
					// Each line sits 14 points below the one before it, starting 20 points below
					// and 10 points right of the printable corner; the third line (i=2) lands at
					// imageableY + 48.
					g.drawString(lines[i], (int) pf.getImageableX() + 10, (int) pf.getImageableY() + 20 + i * 14);
				}
				return PAGE_EXISTS;
			}
		});
		job.print();
	}
}
