/*
 * Each call overwrites any earlier copy. Any failure, such as an absent resource giving a null
 * stream, is only printed.
 */
package izone.client.util;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class unjar {

	/** Puts the bundled product database izoneProduct.db into java.io.tmpdir. */
	public void main() {
		// The leading slash looks the name up from the classpath root.
		try (InputStream in = unjar.class.getResourceAsStream("/izoneProduct.db")) {
			Files.copy(in, new File(System.getProperty("java.io.tmpdir"), "izoneProduct.db").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
