package izone.client.util;

import java.io.File;

public class setPath {

	/**
	 * Folder of the client's files (pic, db, jReport), ending in the separator.
	 * The base folder is the setting izone.home, else the working folder.
	 */
	public String getPath(String folder) {
		String home = System.getProperty("izone.home", System.getProperty("user.dir"));
		// Ends in the separator so a file name can be appended directly, as in getPath("db") +
		// "izonedb.db".
		return new File(home, folder).getAbsolutePath() + File.separator;
	}
}
