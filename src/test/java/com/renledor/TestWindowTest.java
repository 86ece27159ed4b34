/*
 * Starts the program through Test.main once for the whole class, takes its visible Test frame, and
 * checks its parts by searching the component tree by type. The tests share that one window, so a
 * test that opens a dialog closes it again. Buttons are pressed on the event thread, and the test
 * thread polls for the window they open.
 */
package com.renledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel;

/** El programa tal como lo inicia un usuario: Test.main y su ventana. */
class TestWindowTest {

	static com.renledor.Test window;

	@BeforeAll
	static void start() throws Exception {
		com.renledor.Test.main(new String[0]);
		// Frame.getFrames can also list frames that are not showing, so only a visible Test frame
		// is taken.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof com.renledor.Test && f.isVisible()) {
				window = (com.renledor.Test) f;
			}
		}
	}

	@AfterAll
	static void close() {
		window.dispose();
	}

	/**
	 * Searches depth first. A match that is itself a container is searched too, so nested widgets
	 * are found in tree order.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	static List<JButton> updateButtons() {
		List<JButton> buttons = new ArrayList<JButton>();
		for (JButton b : find(window, JButton.class)) {
			if ("Update".equals(b.getText())) {
				buttons.add(b);
			}
		}
		return buttons;
	}

	/** Pulsa el boton en el hilo de eventos y espera la ventana modal que abre. */
	static <T extends Window> T clickAndWait(final JButton button, Class<T> type) throws InterruptedException {
		// Opening a modal dialog blocks its caller until the dialog closes. Clicking through
		// invokeLater keeps the test thread free to find the dialog and close it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		// Tries up to 100 times, 50 ms apart, or about 5 seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isVisible()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no se abrio " + type.getSimpleName());
	}

	@Test
	void mainInstallsLookAndFeelAndShowsEveryPart() {
		assertTrue(UIManager.getLookAndFeel() instanceof SyntheticaSimple2DLookAndFeel);
		assertTrue(window.getJMenuBar() instanceof JKMenuBar);
		assertEquals(2, find(window, JKCoreBar.class).size());
		assertEquals(4, find(window, JKMenu.class).size());
		assertEquals(1, find(window, JKTable.class).size());
		assertEquals(2, updateButtons().size());
		// The tree is expected to show 4 rows.
		assertEquals(4, find(window, JKTree.class).get(0).getRowCount());
		// el tercer item cambia su icono y el cuarto se quita
		assertEquals(3, find(window, JKList.class).get(0).getModel().getSize());
		// el texto queda a la derecha de 1.png (16 px)
		assertEquals(18, find(window, JKTextField.class).get(0).getMargin().left);
	}

	@Test
	void typingInTheSearchFieldFiltersTheTable() {
		JKTable table = find(window, JKTable.class).get(0);
		JTextField search = null;
		for (JTextField f : find(window, JTextField.class)) {
			// The search box is the plain JTextField. If there are several, the last one found is
			// used.
			if (!(f instanceof JKTextField)) {
				search = f;
			}
		}
		// Typing "2021" should leave 3 rows. Clearing the field with a backspace should bring back
		// all 8.
		JKComponentsTest.release(search, "2021", '1');
		assertEquals(3, table.getRowCount());
		JKComponentsTest.release(search, "", '\b');
		assertEquals(8, table.getRowCount());
	}

	@Test
	void buttonsOpenTheFontDialogAndTheMessage() throws Exception {
		List<JButton> buttons = updateButtons();
		// The first Update button opens the font dialog, and the second opens a message whose text
		// is "MSG2".
		JKFont font = clickAndWait(buttons.get(0), JKFont.class);
		font.cancelar.doClick();
		assertTrue(!font.isVisible());

		JDialog message = clickAndWait(buttons.get(1), JDialog.class);
		assertEquals("MSG2", find(message, JOptionPane.class).get(0).getMessage());
		message.dispose();
	}
}
