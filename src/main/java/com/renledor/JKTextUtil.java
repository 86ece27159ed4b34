package com.renledor;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JKTextUtil {

	/**
	 * Por supuesto, esto limita el texto de un jTextField.
	 */

	private class JTextFieldLimit extends PlainDocument {

		private static final long serialVersionUID = 1L;
		private int limit;

		JTextFieldLimit(int limit) {
			this.limit = limit;
		}

		JTextFieldLimit(int limit, boolean upper) {
			this.limit = limit;

		}

		/**
		 * A null string is ignored. An insertion that would exceed the limit is rejected whole,
		 * not shortened: pasting 5 characters into a field holding 8 of 10 inserts nothing.
		 */
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null)
				return;

			if ((getLength() + str.length()) <= limit) {
				super.insertString(offset, str, attr);
			}
		}
	}

	/***
	 * Si se pasan parametros validos este metodo hace el trabajo osea; valida
	 * con un listener que esté solo llega ya sea caracteres o enteros
	 * dependiendo del parametro
	 * 
	 * @param field
	 * @param mode
	 */
	public void validate(final JTextField field, int mode) {

		// Characters are removed after they have been typed, and the toolkit beeps when that
		// happens. Any mode other than MODE_STRING keeps digits only.
		if (mode == MODE_STRING) {
			field.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (!validateText(e.getKeyChar())) {
						String copy = "";
						for (int i = 0; i < field.getText().length(); i++) {
							if (validateText(field.getText().charAt(i)))
								copy += field.getText().charAt(i);
						}
						if (!copy.equals(field.getText())) {
							field.setText(copy);
							Toolkit.getDefaultToolkit().beep();
						}

					}

				}
			});

		} else {
			field.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (!validateInt(e.getKeyChar())) {
						String copy = "";
						for (int i = 0; i < field.getText().length(); i++) {
							if (validateInt(field.getText().charAt(i)))
								copy += field.getText().charAt(i);
						}
						if (!copy.equals(field.getText())) {
							field.setText(copy);
							Toolkit.getDefaultToolkit().beep();
						}

					}

				}
			});
		}
	}

	/**
	 * Este metodo limita el texto de un JTextField
	 * 
	 * @param field
	 * @param maxlong
	 */
	public void limit(JTextField field, int maxlong) {
		// This installs a new empty document, so the field's current text is not carried over.
		field.setDocument(new JTextFieldLimit(maxlong));
	}

	private boolean validateText(char t) {
		// KeyEvent.VK_SPACE equals the space character, so a space and backspace are accepted
		// along with any Unicode letter.
		if (Character.isLetter(t) || t == KeyEvent.VK_SPACE || t == '\b') {

			return true;
		}
		return false;

	}

	private boolean validateInt(char t) {
		if (Character.isDigit(t) || t == KeyEvent.VK_SPACE || t == '\b') {
			return true;
		}
		return false;
	}

	public static final int MODE_INT = 1;
	public static final int MODE_STRING = 0;
}
