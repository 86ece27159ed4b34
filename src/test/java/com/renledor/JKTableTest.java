/*
 * Tests JKTable on tables built with the table helper, which adds the named columns, and filled
 * through addRow. Cell look and behaviour are checked by calling prepareRenderer or renderers
 * directly, with no window shown. Backgrounds are checked by painting the table into an image with
 * pixel. The last test puts the table over an outside model and checks that both stay in step.
 */
package com.renledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

class JKTableTest {

	static JKTable table(String... columns) {
		JKTable table = new JKTable();
		for (String c : columns) {
			table.addColumn(c);
		}
		return table;
	}

	/**
	 * Paints the whole table into an image of its own size. The table must have a non-zero size
	 * first, because BufferedImage rejects a width or height of 0.
	 */
	static int pixel(JKTable table, int x, int y) {
		BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		table.paint(image.getGraphics());
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	void rowsAreAddedRemovedClearedAndSelected() {
		JKTable table = table("A", "B");
		table.addRow("1", "uno");
		table.addRow("2", "dos");
		table.addRow("3", "tres");
		// Removing row 0 drops "1", and the remaining rows move up, so row 0 now holds "2".
		table.removeRow(0);
		assertEquals(2, table.getRowCount());
		assertEquals("2", table.getValueAt(0, 0));
		table.setSelectedRow(1);
		assertEquals(1, table.getSelectedRow());
		// Selecting a row is expected to put the column selection on column 0 as well.
		assertEquals(0, table.getSelectedColumn());
		table.clearTable();
		assertEquals(0, table.getRowCount());
	}

	@Test
	void rowsAreStripedAndTheImageShowsByMode() {
		JKTable table = table("A");
		table.addRow("");
		table.addRow("");
		// The first colour goes to row 0 and the second to row 1.
		table.setColor(Color.RED, Color.GREEN);
		assertEquals(Color.RED, table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getBackground());
		assertEquals(Color.GREEN, table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());

		BufferedImage blue = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = blue.getGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 4, 4);
		table.setSize(100, 60);
		table.setBackground(JKTable.MODE_JK2, new ImageIcon(blue), new JScrollPane());
		// In MODE_JK2 the cells are not opaque, so the blue image shows through row 0 at y = 5.
		assertFalse(table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).isOpaque());
		assertEquals(0x0000FF, pixel(table, 50, 5));
		table.setBackground(JKTable.MODE_JK1, new ImageIcon(blue), new JScrollPane());
		assertTrue(table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).isOpaque());
		// In MODE_JK1 the cells stay opaque, so row 0 keeps its red stripe. The image shows only
		// at y = 55, below the two 16-pixel rows.
		assertEquals(0xFF0000, pixel(table, 50, 5));
		assertEquals(0x0000FF, pixel(table, 50, 55));
		table.setBackground(JKTable.MODE_JK3, new ImageIcon(blue), new JScrollPane());
		// In MODE_JK3 the image is not drawn in the area below the rows.
		assertNotEquals(0x0000FF, pixel(table, 50, 55));
	}

	@Test
	void onlyTheCheckBoxColumnIsEditable() {
		JKTable table = table("A", "B");
		table.addRow("x", Boolean.TRUE);
		// Before the check-box column is set up, no cell is editable. After it, only that column
		// is.
		assertFalse(table.isCellEditable(0, 1));
		table.activeCheckBoxToColumn(table.getColumn("B"), new JCheckBox());
		assertTrue(table.isCellEditable(0, 1));
		assertFalse(table.isCellEditable(0, 0));
		// The check box shows the cell's Boolean value.
		assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).isSelected());
	}

	@Test
	void labelsHeaderIconsAndProgressBarsAreRendered() {
		JKTable table = table("A", "B", "C");
		JLabel label = new JLabel("etiqueta");
		JProgressBar bar = new JProgressBar();
		// Components are stored as cell values. The renderers must return those same instances,
		// which is why the checks use assertSame.
		table.addRow("x", label, bar);
		ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
		table.activeIconToColumn(table.getColumn("A"), icon);
		table.activeIconsToRows(table.getColumn("B"));
		table.activeProgresBarOnColumn(table.getColumn("C"));

		JLabel header = (JLabel) table.getColumnModel().getColumn(0).getHeaderRenderer()
				.getTableCellRendererComponent(table, table.getColumnModel().getColumn(0).getHeaderValue(), false, false, -1, 0);
		assertEquals("A", header.getText());
		assertSame(icon, header.getIcon());
		assertSame(label, table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1));
		assertSame(bar, table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2));
		// The progress-bar column must refuse editing.
		assertFalse(table.editCellAt(0, 2));
	}

	@Test
	void aButtonCellIsClickedOnceOnTheEventThreadWhenSelectedWithFocus() throws Exception {
		JKTable table = table("A");
		final AtomicInteger clicks = new AtomicInteger();
		JButton button = new JButton("OK");
		// A click made off the event thread adds 100, so the total can only be exactly 1 if the
		// single click ran on the event thread.
		button.addActionListener(e -> clicks.addAndGet(SwingUtilities.isEventDispatchThread() ? 1 : 100));
		table.addRow(button);
		table.activeButtonsOnColumn(table.getColumn("A"));
		TableCellRenderer renderer = table.getCellRenderer(0, 0);
		Component cell = renderer.getTableCellRendererComponent(table, button, false, false, 0, 0);
		assertSame(button, cell);
		// Selects the button's cell so that a selected, focused render can trigger the click.
		table.changeSelection(0, 0, false, false);
		// la celda seleccionada con foco se repinta varias veces
		for (int i = 0; i < 3; i++) {
			renderer.getTableCellRendererComponent(table, button, true, true, 0, 0);
		}
		// The pause, followed by an empty invokeAndWait, makes sure every event queued before it
		// has run before the clicks are counted.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(1, clicks.get());
		// After the click, the selection is expected to be cleared.
		assertEquals(-1, table.getSelectedRow());
	}

	@Test
	void aTableOverAGivenModelShowsAndFiltersItsRows() {
		DefaultTableModel model = new DefaultTableModel(new Object[] { "A" }, 0);
		model.addRow(new Object[] { "uno" });
		model.addRow(new Object[] { "dos" });
		JKTable table = new JKTable(model);
		assertEquals(2, table.getRowCount());
		model.addRow(new Object[] { "tres" });
		assertEquals(3, table.getRowCount());
		// los metodos de la tabla cambian el modelo que muestra
		table.addRow("cuatro");
		table.removeRow(0);
		table.addColumn("B");
		// The model now has 3 rows: uno, dos and tres, plus cuatro, minus uno. It also has the
		// added column B.
		assertEquals(3, model.getRowCount());
		assertEquals(2, model.getColumnCount());
		assertEquals("cuatro", table.getValueAt(2, 0));
		// The pattern is a regular expression, so only values starting with d remain. It filters
		// the view's rows only.
		table.search("^d");
		assertEquals(1, table.getRowCount());
		assertEquals("dos", table.getValueAt(0, 0));
		table.clearTable();
		// clearTable empties the model itself, not just the rows the view shows.
		assertEquals(0, model.getRowCount());
	}
}
