/*
 * Stand-in for the shop terminal's receipt printer: a PrintServiceLookup whose
 * default printer is the JDK's PostScript stream printer, writing each print job
 * to its own file receipt-<time>-<n>.ps in the folder named by the setting
 * izone.receipts (default target/receipts). Registered in
 * stubs/META-INF/services/javax.print.PrintServiceLookup.
 */
package printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class FilePrinterLookup extends PrintServiceLookup {

	private static final AtomicInteger count = new AtomicInteger();

	@Override
	public PrintService getDefaultPrintService() {
		StreamPrintServiceFactory factory = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];
		return factory.getPrintService(new OutputStream() {
			private OutputStream file;

			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				if (file == null) { // the file is made when the first page comes
					File dir = new File(System.getProperty("izone.receipts", "target/receipts"));
					dir.mkdirs();
					file = new FileOutputStream(new File(dir, "receipt-"
							+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "-" + count.incrementAndGet() + ".ps"));
				}
				file.write(b, off, len);
			}
		});
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		PrintService printer = getDefaultPrintService();
		return flavor == null || printer.isDocFlavorSupported(flavor) ? new PrintService[] { printer } : new PrintService[0];
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { getDefaultPrintService() };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}
}
