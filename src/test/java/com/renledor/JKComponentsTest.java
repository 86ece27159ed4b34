/*
 * Drives the JK widgets without showing any window. Renderers are called by hand to read the text
 * and icon a cell would display. Key releases are passed straight to a field's KeyListeners. The
 * panel and menu bar are painted into BufferedImages, and the tests read their pixels. The static
 * helpers are shared: release is also used by the window tests.
 */
package com.renledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

import org.junit.jupiter.api.Test;

/** JKList, JKComboBox, JKTextUtil, JKTextField, JKTextHandlerError, JKPanel y JKMenuBar. */
class JKComponentsTest {

	/**
	 * Icons are compared with assertSame, so the same instance must be passed in and read back.
	 */
	static final ImageIcon ICON = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));

	/**
	 * Gets the component the list's renderer would paint for a row. The cast means every cell is
	 * expected to render as a JLabel.
	 */
	static JLabel cell(JKList list, int index, boolean selected) {
		return (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index,
				selected, false);
	}

	static void release(JTextField field, String text, char key) {
		// el cursor sigue al texto como en el hilo de eventos
		((DefaultCaret) field.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		field.setText(text);
		// Putting the caret back at 0 gives a known position, so a test can see whether a listener
		// moved it.
		field.setCaretPosition(0);
		// The event carries VK_UNDEFINED as its key code, so listeners can only react to the key
		// character passed in.
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, key);
		for (KeyListener listener : field.getKeyListeners()) {
			// Listeners are called directly and in order, so every change they make is done before
			// release returns.
			listener.keyReleased(event);
		}
	}

	/**
	 * Fills a 4x4 image with one colour, so any pixel of it drawn scaled shows that colour.
	 */
	static BufferedImage filled(Color color) {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 4, 4);
		return image;
	}

	@Test
	void listItemsAreAddedChangedAndRemoved() {
		JKList list = new JKList();
		list.addItem("uno", ICON);
		list.addItem("dos");
		list.addElement("tres");
		assertSame(ICON, cell(list, 0, false).getIcon());
		assertEquals("tres", cell(list, 2, false).getText());

		// The upper-case "TRES" is still expected to find the item added as "tres".
		list.changeIconItem("TRES", ICON);
		assertSame(ICON, cell(list, 2, false).getIcon());
		list.updateItem("tres", "cuatro");
		assertEquals("cuatro", cell(list, 2, false).getText());
		assertTrue(list.removeItem("uno"));
		// A second remove of the same item must report false.
		assertFalse(list.removeItem("uno"));
		assertEquals(2, list.getModel().getSize());

		list.setSelectedIndex(1);
		assertEquals("cuatro", list.getSelectedValue());
		// The selected row is rendered before getSelected is checked.
		cell(list, 1, true);
		assertEquals("cuatro", list.getSelected());
	}

	@Test
	void comboBoxShowsItemsWithIconsAndTheSelectedOne() {
		JKComboBox combo = new JKComboBox();
		combo.addItem("uno");
		combo.addItem("dos", ICON);
		JLabel cell = (JLabel) combo.getRenderer().getListCellRendererComponent(new javax.swing.JList<Object>(),
				combo.getItemAt(1), 1, true, false);
		assertEquals("dos", cell.getText());
		assertSame(ICON, cell.getIcon());
		assertEquals("dos", combo.getSelected());
	}

	@Test
	void validateKeepsLettersOrDigitsAndLimitCapsTheLength() throws Exception {
		JKTextUtil util = new JKTextUtil();
		JTextField letters = new JTextField();
		JTextField digits = new JTextField();
		util.validate(letters, JKTextUtil.MODE_STRING);
		util.validate(digits, JKTextUtil.MODE_INT);
		// "ab1c" loses its digit in letter mode, giving "abc". "12a3" loses its letter in digit
		// mode, giving "123". The space in "ab c" is kept.
		release(letters, "ab1c", '1');
		release(digits, "12a3", 'a');
		assertEquals("abc", letters.getText());
		assertEquals("123", digits.getText());
		release(letters, "ab c", 'c');
		assertEquals("ab c", letters.getText());
		// Shift, flechas o Supr en un texto valido no lo reescriben ni mueven el cursor
		release(letters, "ab c", KeyEvent.CHAR_UNDEFINED);
		// The Delete key's character, passed on a text that is already valid.
		release(digits, "123", (char) KeyEvent.VK_DELETE);
		assertEquals(0, letters.getCaretPosition());
		assertEquals(0, digits.getCaretPosition());

		JKTextField field = new JKTextField(10, null);
		JTextField other = new JTextField();
		field.validate(other, JKTextField.MODE_INT);
		release(other, "4x5", 'x');
		assertEquals("45", other.getText());
		release(other, "45", KeyEvent.CHAR_UNDEFINED);
		assertEquals(0, other.getCaretPosition());

		JTextField limited = new JTextField();
		util.limit(limited, 3);
		limited.setText("ab");
		// An insert that would go past the limit is dropped whole rather than cut. "ab" plus "cd"
		// would make 4 characters, so nothing is added. "ab" plus "c" makes exactly 3 and is
		// accepted.
		limited.getDocument().insertString(2, "cd", null);
		assertEquals("ab", limited.getText());
		limited.getDocument().insertString(2, "c", null);
		assertEquals("abc", limited.getText());
	}

	@Test
	void textFieldTakesTheImageHeightAndSkipsAnUnreadableImage() {
		JKTextField plain = new JKTextField(10, null);
		JKTextField image = new JKTextField(10, JKTextField.class.getResourceAsStream("1.png"));
		// The expected height is the image's 16 pixels plus 11.
		assertEquals(16 + 11, image.getPreferredSize().height);
		// Bytes that are not an image must leave the field sized as if no image had been given.
		JKTextField unreadable = new JKTextField(10, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		assertEquals(plain.getPreferredSize(), unreadable.getPreferredSize());
	}

	@Test
	void handlerErrorTintsARegisteredFieldUntilItIsClicked() {
		JKTextHandlerError handler = new JKTextHandlerError();
		JTextField field = new JTextField();
		JTextField unregistered = new JTextField();
		handler.add(field);
		handler.setIntensity(80);
		handler.active(field);
		handler.active(unregistered);
		assertFalse(field.isFocusable());
		// The intensity becomes the alpha of the tint, so 80 gives (255, 102, 102, 80). The
		// unregistered field is left untouched.
		assertEquals(new Color(255, 102, 102, 80), field.getBackground());
		assertTrue(unregistered.isFocusable());

		// dispatchEvent delivers the click to the field's listeners before returning, so the
		// restore can be checked at once.
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertTrue(field.isFocusable());
		assertEquals(Color.WHITE, field.getBackground());
		handler.setColor(Color.BLUE);
		handler.active(field);
		assertEquals(Color.BLUE, field.getBackground());
	}

	@Test
	void panelDrawsItsDefaultOrTheGivenBackground() {
		JKPanel panel = new JKPanel();
		panel.setDefaultBackground(JKPanel.Background_2);
		panel.setSize(10, 10);
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		panel.paintComponent(image.getGraphics());
		// Only the RGB bits are compared; the mask drops the alpha byte.
		assertEquals(0xFFFFFF, image.getRGB(5, 5) & 0xFFFFFF);
		panel.setBackground(new ImageIcon(filled(Color.RED)));
		panel.paintComponent(image.getGraphics());
		assertEquals(0xFF0000, image.getRGB(5, 5) & 0xFFFFFF);
	}

	@Test
	void menuBarPaintsMemoryAndClockAndItsThreadLetsTheProgramEnd() throws Exception {
		// A snapshot of the live threads taken before construction, so any thread the bar starts
		// shows up as the difference.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		JKMenuBar bar = new JKMenuBar(200, 210, Color.BLUE);
		int threads = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// The class-name prefix also matches nested and anonymous classes of JKMenuBar. Each
			// such thread must be a daemon and must end within 5 seconds of being interrupted.
			if (!before.contains(t) && t.getClass().getName().startsWith(JKMenuBar.class.getName())) {
				threads++;
				assertTrue(t.isDaemon());
				t.interrupt();
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
		assertEquals(1, threads);
		bar.setSize(800, 24);
		BufferedImage image = new BufferedImage(800, 24, BufferedImage.TYPE_INT_RGB);
		bar.paint(image.getGraphics());
		boolean gray = false, blue = false;
		// Scans every pixel for the gray drawn for memory and for the blue given to the
		// constructor for the clock.
		for (int x = 0; x < 800; x++) {
			for (int y = 0; y < 24; y++) {
				gray |= (image.getRGB(x, y) & 0xFFFFFF) == 0x808080;
				blue |= (image.getRGB(x, y) & 0xFFFFFF) == 0x0000FF;
			}
		}
		assertTrue(gray, "memoria");
		assertTrue(blue, "hora");
	}
}
