/*
 * Gives a text document that drops any insert holding a non-digit.
 */
package izone.client.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class OnlyDigit {

	/** A document that takes digits only. */
	public Document getOnlyDigit() {
		return new PlainDocument() {
			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				// A pasted string with even one non-digit is dropped whole; an empty string
				// passes.
				if (str != null && str.matches("[0-9]*")) {
					super.insertString(offs, str, a);
				}
			}
		};
	}
}
