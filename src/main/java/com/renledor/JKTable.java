/*
 * Extends JTable with striped row colours, an optional background image drawn under the cells, and
 * custom renderers and editors for check boxes, labels, buttons and progress bars placed directly
 * in cells. Rows go into a DefaultTableModel through addRow, and a TableRowSorter on that same
 * model backs search. The table's renderer pass calls prepareRenderer, which colours each cell and
 * sets its opacity from mode. setBackground stores the image and the mode and tracks the scroll
 * offsets that paint then uses. The helper JKTableUtils installs column renderers and records
 * which column TableModel lets users edit.
 */
package com.renledor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * El JTable pero con modificaciones para entregar mas funciones y flexibilidad, como
 * setear una imagen de fondo controlando su tranparencia, añadir 
 * CheckBoxes, añadir iconos y renderizarlos,
 * controlar el color de las filas, insertar JLabels en celdas.
 */
public class JKTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Renderiza un JButton en la celda y lo pulsa cuando la celda se
	 * selecciona con foco.
	 */
	class ButtonTableRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * Each call replaces b with the cell value, so the JButton object stored in the model is
		 * the one that gets painted and clicked.
		 */
		JButton b = new JButton();

		@Override
		public JButton getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			b = (JButton) value;
			// A click is queued only when the cell is both selected and focused; any other paint
			// clears the button's selected state so it is not drawn as pressed.
			if ((b instanceof JButton) && isSelected && hasFocus) {
				final JButton boton = b;
				// Se pulsa en el hilo de eventos y una sola vez: los repintados que llegan antes de
				// que se limpie la seleccion no vuelven a pulsarlo.
				Runnable runnable = new Runnable() {

					public void run() {
						// The selection is checked again because it may have changed between
						// queuing the task and running it.
						if (table.isCellSelected(row, column)) {
							boton.doClick();
							table.clearSelection();
						}
					}
				};
				SwingUtilities.invokeLater(runnable);
			} else {
				b.setSelected(false);
			}

			return b;
		}
	}

	private ImageIcon imageBackground = null;
	/**
	 * These hold the scroll bars' current values, set by the listeners from setBackground, and
	 * paint uses them as the image origin.
	 */
	private int x = 0, y = 0;
	private Color evenRowColor = Color.WHITE;
	private Color oddRowColor = Color.BLACK;

	/**
	 * prepareRenderer and paint read these modes: MODE_JK1 makes cells opaque, MODE_JK2 makes them
	 * transparent so the image shows through, and MODE_JK3 leaves opacity alone and skips the
	 * image.
	 */
	public static final int MODE_JK1 = 3;

	public static final int MODE_JK2 = 2;

	public static final int MODE_JK3 = 1;

	/**
	 * row is a view index, and it replaces any earlier selection; setRowSelectionInterval throws
	 * IllegalArgumentException for a row outside the table.
	 */
	public void setSelectedRow(int row) {

		setRowSelectionInterval(row, row);
		setColumnSelectionInterval(0, 0);
	}

	private class JKTableUtils {

		class CheckBoxCellEditor extends DefaultCellEditor {

			private static final long serialVersionUID = 1L;

			public CheckBoxCellEditor(JCheckBox checkBox) {
				super(checkBox);
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);

			}
			

		}

		class CheckBoxTableRenderer extends JCheckBox implements TableCellRenderer {

			private static final long serialVersionUID = 1L;

			public CheckBoxTableRenderer() {
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				// A null value is drawn unchecked, and any non-Boolean value fails the cast.
				setSelected((value != null && ((Boolean) value).booleanValue()));
				setBackground(table.getBackground());
				setHorizontalAlignment(SwingConstants.CENTER);
				return this;

			}
		}

		class IconTableRenderer extends DefaultTableCellRenderer {
			private static final long serialVersionUID = 1L;

			JLabel lbl = new JLabel();

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				// A value that is not a JLabel reuses the last label drawn, which starts out
				// empty; prepareRenderer later overwrites the colours set here.
				if (value instanceof JLabel)
					lbl = (JLabel) value;

				lbl.setFont(table.getFont());
				lbl.setOpaque(true);
				lbl.setForeground(table.getForeground());
				lbl.setBackground(table.getSelectionBackground());
				return lbl;
			}
		}

		class JComponentTableCellRenderer implements TableCellRenderer {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				// addIconToColumn installs this as a header renderer after setting the header
				// value to a JLabel, so the value itself is returned as the header component.
				JComponent component = (JComponent) value;
				component.setFont(table.getFont());
				component.setForeground(table.getTableHeader().getForeground());
				component.setBackground(table.getTableHeader().getBackground());
				component.setOpaque(false);
				return component;
			}
		}

		public void activeIconRows(TableColumn column) {

			column.setCellRenderer(new IconTableRenderer());

		}

		/**
		 * TableModel.isCellEditable reads these fields. Only one check box column is tracked, so a
		 * later call replaces the index.
		 */
		private int indexCheckBox = 0;
		private boolean bCheckBox = false;
		private boolean bComboBox;
		int indexComboBox;

		public boolean getBCheckBox() {
			return bCheckBox;
		}

		public int getIndexCheckBox() {
			return indexCheckBox;
		}

		public boolean getBComboBox() {
			return bComboBox;
		}

		public int getIndexComboBox() {
			return indexComboBox;
		}

		/**
		 * Con este metodo enable columna a una columna y se les aplica el
		 * CheckBoxTableRenderer y CheckBoxCellEditor;
		 * 
		 * @param column
		 * @param c
		 */
		public void enableCheckBoxsToColumn(TableColumn column , JCheckBox c) {
			// The model index is stored because isCellEditable receives model column numbers.
			indexCheckBox = column.getModelIndex();
			bCheckBox = true;
			column.setCellEditor(new CheckBoxCellEditor(c));
			column.setCellRenderer(new CheckBoxTableRenderer());
		}

		/**
		 * Nos permite agregar un icono a un columna el cual se posiciona a la
		 * izquierda del texto del TableColumnn
		 * 
		 * @param column
		 * @param icon
		 */
		public void addIconToColumn(TableColumn column, ImageIcon icon) {
			// The label takes its text from the current header value before that value is
			// replaced, so the header value must not be null.
			JLabel headerLabel = new JLabel(column.getHeaderValue().toString(), icon, SwingConstants.CENTER);
			Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
			headerLabel.setBorder(headerBorder);
			column.setHeaderRenderer(renderer);
			column.setHeaderValue(headerLabel);

		}

		private JComponentTableCellRenderer renderer;

		public JKTableUtils() {
			renderer = new JComponentTableCellRenderer();

		}
	}

	class TableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		public TableModel() {

		}

		/**
		 * Only the recorded check box or combo box column is editable, and every other cell is
		 * read-only.
		 */
		public boolean isCellEditable(int row, int nColumn) {
			if (tableUtils.getBCheckBox() && tableUtils.getIndexCheckBox() == nColumn)
				return true;
			if (tableUtils.getBComboBox() && tableUtils.getIndexComboBox() == nColumn)
				return true;

			return false;
		}
	}

	private JKTableUtils tableUtils = new JKTableUtils();
	/**
	 * addRow, removeRow, clearTable and addColumn all act on this model. The second constructor
	 * swaps in the caller's model, which does not follow TableModel's editing rules.
	 */
	private DefaultTableModel model = new TableModel();
	private TableRowSorter<? extends DefaultTableModel> sorter;

	/**
	 * Este metodo sirve para añadir un icono a la izquierda del texto de un
	 * TableColumn;
	 * 
	 * @param column
	 * @param icon
	 */
	public void activeIconToColumn(TableColumn column, ImageIcon icon) {
		tableUtils.addIconToColumn(column, icon);
	}

	/**
	 * Este método nos permite renderizar objetos JLabel en las celdas de una
	 * columna de la JTable
	 * 
	 * @param column
	 */
	public void activeIconsToRows(TableColumn column) {
		tableUtils.activeIconRows(column);
	}

	/**
	 * The index is a model row, which can differ from the view row once a filter is active.
	 */
	public void removeRow(int row) {

		model.removeRow(row);
	}

	public void clearTable() {
		// Setting the count to zero drops every row and keeps the columns.
		model.setRowCount(0);
	}

	public void addColumn(String columnName) {
		model.addColumn(columnName);
	}

	public void setColor(Color rw1, Color rw2) {
		evenRowColor = rw1;
		oddRowColor = rw2;
	}

	/**
	 * Rows are striped by view index: even unselected rows get evenRowColor and odd rows get
	 * oddRowColor, so row 0 gets evenRowColor and row 1 gets oddRowColor. Selection colours then
	 * override both. Every renderer component must be a JComponent for the cast to work.
	 */
	public JComponent prepareRenderer(TableCellRenderer renderer, int row, int column) {

		JComponent comp = (JComponent) super.prepareRenderer(renderer, row, column);

		if (row % 2 == 0 && (!isCellSelected(row, column))) {

			comp.setForeground(getForeground());
			comp.setBackground(evenRowColor);

		} else {

			comp.setForeground(getForeground());
			comp.setBackground(oddRowColor);
		}

		if (isCellSelected(row, column)) {

			comp.setForeground(getSelectionForeground());
			comp.setBackground(getSelectionBackground());
		}

		// With MODE_JK3, opacity is left as the renderer set it.
		if (mode == MODE_JK1)
			comp.setOpaque(true);
		if (mode == MODE_JK2)
			comp.setOpaque(false);

		return comp;
	}

	@Override
	public void paint(Graphics graphics) {
		// The image is drawn before super.paint so cells paint over it. It sits at the scroll
		// offsets and is stretched to the visible rectangle, so it stays fixed in the viewport:
		// scrolled 120 pixels down, y is 120, which is the top of the visible area.
		if ((mode != MODE_JK3) && (imageBackground != null)) {

			Graphics2D g2d = (Graphics2D) graphics;
			g2d.drawImage(imageBackground.getImage(), x, y, getVisibleRect().width, getVisibleRect().getSize().height, null);

		}

		super.paint(graphics);

	}

	public void setBackground(int type, ImageIcon background, final JScrollPane scrollPane) {

		imageBackground = background;
		mode = type;
		// Every call adds another pair of listeners to the scroll bars.
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			public void adjustmentValueChanged(AdjustmentEvent e) {

				y = e.getValue();

			}
		});
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			public void adjustmentValueChanged(AdjustmentEvent e) {

				x = e.getValue();

			}
		});
	}

	public void addRow(Object... data) {
		// The varargs array becomes one row, and DefaultTableModel pads a short row with nulls up
		// to the column count.
		model.addRow(data);
	}

	class CELL_RENDERER implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The cell value must itself be a JProgressBar; it is returned as the renderer
			// component, and prepareRenderer then recolours it.
			return (JProgressBar) value;
		}
	}

	public void activeProgresBarOnColumn(TableColumn column) {
		column.setCellRenderer(new CELL_RENDERER());
		// The editor never allows editing, so clicks do not replace the progress bar with an
		// editor.
		column.setCellEditor(new TableCellEditor() {

			public boolean stopCellEditing() {
				return false;
			}

			public boolean shouldSelectCell(EventObject anEvent) {
				return false;
			}

			public void removeCellEditorListener(CellEditorListener l) {
			}

			public boolean isCellEditable(EventObject anEvent) {
				return false;
			}

			public Object getCellEditorValue() {
				return null;
			}

			public void cancelCellEditing() {
			}

			public void addCellEditorListener(CellEditorListener l) {
			}

			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				return null;
			}
		});
	}

	public void activeButtonsOnColumn(TableColumn column) {
		column.setCellRenderer(new ButtonTableRenderer());
	}

	public void search(String word) {

		// word is a regular expression tested against every column of each row; an invalid pattern
		// throws PatternSyntaxException from RowFilter.regexFilter.
		sorter.setRowFilter(RowFilter.regexFilter(word));

	}

	public JKTable() {
		setRowSelectionAllowed(true);
		setOpaque(false);
		setShowVerticalLines(true);
		setColor(new Color(204, 204, 204, 30), Color.WHITE);

		// The model is installed before the sorter is built on it, so both share the same rows.
		setModel(model);
		
		sorter = new TableRowSorter<DefaultTableModel>(model);
		setRowSorter(sorter);

		setFillsViewportHeight(true);
		getTableHeader().setReorderingAllowed(false);
	}

	public JKTable(DefaultTableModel tableModel) {
		super(tableModel);
		model = tableModel;
		// Only the white background and white odd rows are set here; the even row colour comes
		// from setColor below.
		setBackground(Color.white);

		setRowSelectionAllowed(true);
		sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		setRowSorter(sorter);
		setColor(new Color(204, 204, 204, 30), Color.WHITE);
		setOpaque(false);

		setFillsViewportHeight(true);
		getTableHeader().setReorderingAllowed(false);
	}

	private int mode = MODE_JK1;

	public void activeCheckBoxToColumn(TableColumn column, JCheckBox c) {
		tableUtils.enableCheckBoxsToColumn(column , c);
	}
}
