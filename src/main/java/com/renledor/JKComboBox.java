/*
 * A combo box that wraps every added object in a private Value holder, which records the box's
 * font and foreground at that moment plus an optional icon, and draws each item through its own
 * renderer. The renderer takes the text and icon from each Value. Whenever it paints a selected
 * row, it stores that row's text in a field that getSelected returns. getSelected therefore
 * reports the last selected row that was painted rather than querying the model, and it stays null
 * until such a paint happens.
 */
package com.renledor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class JKComboBox extends JComboBox {
	
	private String selected;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Delegates to a DefaultListCellRenderer for the base label, then replaces its text, icon and
	 * font with values taken from the item.
	 */
	private class ComplexCellRenderer implements ListCellRenderer {
		
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		private Font theFont;
		
		@Override
		public JLabel getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			Color theForeground = null;
			Icon theIcon = null;
			String theText = null;
			
			JLabel renderer = (JLabel) defaultRenderer
					.getListCellRendererComponent(list, value, index,
							isSelected, cellHasFocus);
			
			// Only Value items supply text and an icon; any other value leaves theText null, so
			// the label is drawn with no text.
			if (value instanceof Value) {
				Value val = (Value) value;
				theFont = val.getFont();
				theForeground = val.getColor();
				theIcon = val.getImageIcon();
				theText = val.getValue().toString();
			} else {
				theForeground = list.getForeground();
			}
			
			if (isSelected) {
				// Painting has a side effect here: a selected row's text becomes the value
				// getSelected returns, and a selected non-Value row resets it to null.
				selected = theText;
			}
			
			if (theIcon != null) {
				renderer.setIcon(theIcon);
			}
			renderer.setText(theText);
			// The list's font is applied, not the font stored in the Value.
			renderer.setFont(list.getFont());
			
			return renderer;
		}
		
	}
	
	@Override
	public void addItem(Object anObject) {
		Value value = new Value();
		value.setFont(getFont());
		value.setColor(getForeground());
		value.setImageIcon(null);
		value.setValue(anObject);
		super.addItem(value);
	}
	
	public void addItem(Object anObject, ImageIcon i) {
		Value value = new Value();
		value.setFont(getFont());
		value.setColor(getForeground());
		value.setImageIcon(i);
		value.setValue(anObject);
		super.addItem(value);
	}
	
	/**
	 * toString delegates to the wrapped object, so the text shown and compared is that object's
	 * toString, and a null wrapped object throws NullPointerException there.
	 */
	private class Value {
		
		private Font font;
		private Color color;
		private ImageIcon imageIcon;
		private Object value;
		
		public Font getFont() {
			return this.font;
		}
		
		@Override
		public String toString() {
			return this.value.toString();
		}
		
		public void setFont(Font font) {
			this.font = font;
		}
		
		public Color getColor() {
			return this.color;
		}
		
		public void setColor(Color color) {
			this.color = color;
		}
		
		public ImageIcon getImageIcon() {
			return this.imageIcon;
		}
		
		public void setImageIcon(ImageIcon imageIcon) {
			this.imageIcon = imageIcon;
		}
		
		public Object getValue() {
			return this.value;
		}
		
		public void setValue(Object value) {
			this.value = value;
		}
		
	}
	
	public String getSelected() {
		return this.selected;
	}
	
	public JKComboBox() {
		super();
		// Installing the renderer at construction makes every item, including ones added later, go
		// through it.
		setRenderer(new ComplexCellRenderer());
	}
	
}
