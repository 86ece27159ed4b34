/*
 * Tests the menu, tree, font dialog and licence classes. The menu test shows a real frame, because
 * popup positions only exist on screen. The tree and font tests call renderers and buttons
 * directly. The licence test clears the UIManager keys before it runs and removes the system
 * properties afterwards, so no state leaks between tests.
 */
package com.renledor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** JKMenu, JKTree, JKFont y JKActiveSyntethica, las clases que Test usa. */
class JKMenuTreeFontTest {

	@Test
	void verticalMenuOpensRightAndHorizontalMenuOpensBelow() {
		// In a vertical bar, the popup is expected at the menu's right edge, level with its top.
		// In a horizontal bar, it is expected directly below the menu.
		JKMenu right = new JKMenu("Archivo", JKCoreBar.MODE_2);
		JKMenu below = new JKMenu("Archivo", JKCoreBar.MODE_1);
		right.add(new JMenuItem("Accion 1"));
		below.add(new JMenuItem("Accion 1"));
		JKCoreBar vertical = new JKCoreBar(JKCoreBar.MODE_2);
		JKCoreBar horizontal = new JKCoreBar(JKCoreBar.MODE_1);
		vertical.add(right);
		horizontal.add(below);
		JFrame frame = new JFrame();
		frame.add(vertical, BorderLayout.WEST);
		frame.add(horizontal, BorderLayout.NORTH);
		frame.setSize(300, 200);
		// getLocationOnScreen throws unless the component is showing, so the frame must be
		// visible. It is disposed in the finally block even if an assertion fails.
		frame.setVisible(true);
		try {
			right.setPopupMenuVisible(true);
			Point menu = right.getLocationOnScreen();
			assertEquals(new Point(menu.x + right.getWidth(), menu.y), right.getPopupMenu().getLocationOnScreen());
			right.setPopupMenuVisible(false);
			below.setPopupMenuVisible(true);
			menu = below.getLocationOnScreen();
			assertEquals(new Point(menu.x, menu.y + below.getHeight()), below.getPopupMenu().getLocationOnScreen());
		} finally {
			frame.dispose();
		}
	}

	@Test
	void addIconItemShowsTextAndIconUnderTheRoot() {
		ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
		// The root is hidden, so the two added children are the only rows, and row 1 is "dos".
		JKTree tree = new JKTree(false, new DefaultMutableTreeNode("Root"));
		tree.addIconItem("uno", icon);
		tree.addIconItem("dos", icon);
		assertEquals(2, tree.getRowCount());
		JLabel cell = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
				tree.getPathForRow(1).getLastPathComponent(), false, false, true, 1, false);
		assertEquals("dos", cell.getText());
		assertSame(icon, cell.getIcon());
	}

	@Test
	void fontDialogAppliesOnAceptarAndChangesNothingOnCancelar() {
		JLabel label = new JLabel("x");
		Font before = label.getFont();
		JKFont cancelled = new JKFont(label);
		// Font.ITALIC is 2, which doubles as the combo index of "Cursiva".
		cancelled.styles.setSelectedIndex(Font.ITALIC);
		cancelled.cancelar.doClick();
		// assertSame checks that Cancelar leaves the very same Font object in place, not just an
		// equal one.
		assertSame(before, label.getFont());

		JKFont dialog = new JKFont(label);
		// Taking the list's first family guarantees the family is installed, so new Font keeps
		// that name.
		String family = dialog.families.getModel().getElementAt(0);
		dialog.families.setSelectedIndex(0);
		dialog.styles.setSelectedIndex(Font.BOLD);
		dialog.size.setValue(21);
		// Each control change has already rebuilt the sample, so it holds the new font before
		// Aceptar is pressed.
		assertEquals(new Font(family, Font.BOLD, 21), dialog.sample.getFont());
		dialog.aceptar.doClick();
		assertEquals(new Font(family, Font.BOLD, 21), label.getFont());
	}

	@Test
	void licenceDataPassesToUIManagerOnlyWhenGiven() {
		// Putting null removes the key from UIManager's defaults. The first construction can then
		// be shown to add nothing.
		UIManager.put("Synthetica.license.info", null);
		UIManager.put("Synthetica.license.key", null);
		new JKActiveSyntethica();
		assertNull(UIManager.get("Synthetica.license.info"));
		assertNull(UIManager.get("Synthetica.license.key"));

		// "a,b" is split on the comma into a two-element array. Both properties are cleared in
		// finally, so later tests do not see them.
		System.setProperty("Synthetica.license.info", "a,b");
		System.setProperty("Synthetica.license.key", "k");
		try {
			new JKActiveSyntethica();
			assertArrayEquals(new String[] { "a", "b" }, (String[]) UIManager.get("Synthetica.license.info"));
			assertEquals("k", UIManager.get("Synthetica.license.key"));
		} finally {
			System.clearProperty("Synthetica.license.info");
			System.clearProperty("Synthetica.license.key");
		}
	}
}
