/*
 * A JList backed by its own DefaultListModel, whose elements are private Value wrappers holding an
 * object, a font, a foreground and an optional icon. Items are removed, renamed and given new
 * icons by matching the wrapped object's text without regard to case, and each of those edits acts
 * on the first match only. The renderer draws the text and icon from each Value. Whenever it
 * paints a selected row, it stores that row's text in the field getSelected returns.
 * getSelectedValue returns the selected item's text rather than the Value itself.
 */
package com.renledor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * JList con mejoras
 */
public class JKList extends JList {
    
    private static final long serialVersionUID = 1L;
    /**
     * Installed as the model by the constructor; the lookup methods cast every element to Value,
     * so elements must be added through addItem or they throw ClassCastException.
     */
    private DefaultListModel listModel = new DefaultListModel<>();
    private String selected;
    
    public void addElement(String str) {
        addItem(str);
    }
    
    public boolean removeItem(String str) {
        // Scans from index 0 and removes only the first match; with items "Uno" and "uno",
        // removeItem("UNO") removes "Uno" and returns true, and it returns false when nothing
        // matches.
        for (int i = 0; i < this.listModel.getSize(); i++) {
            Value v = (Value) this.listModel.getElementAt(i);
            if (v.getValue().toString().equalsIgnoreCase(str)) {
                this.listModel.removeElementAt(i);
                repaint();
                return true;
            }
        }
        return false;
    }
    
    @Override
    public Object getSelectedValue() {
        Object selectedValue = super.getSelectedValue();
        // Value.toString yields the wrapped object's text, so callers get a String or null, never
        // the wrapper.
        return selectedValue == null ? null : selectedValue.toString();
    }
    
    /**
     * Obtener item seleccionado
     * @return
     */
    public String getSelected() {
        // Differs from getSelectedValue: this is the text of the last selected row the renderer
        // painted, null before any such paint.
        return this.selected;
    }

    private class ComplexCellRenderer implements ListCellRenderer {

        /**
         * Supplies the base label, which is then given the item's text, icon and the list font.
         */
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
        private Font theFont;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            Color theForeground = null;
            Icon theIcon = null;
            String theText = null;

            JLabel renderer = (JLabel) defaultRenderer
                    .getListCellRendererComponent(list, value, index,
                            isSelected, cellHasFocus);

            // Only Value elements supply text and an icon; any other value leaves the text null.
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
                // Painting has a side effect here: it updates the value getSelected returns.
                selected = theText;
            }

            if (theIcon != null) {
                renderer.setIcon(theIcon);
            }
            renderer.setText(theText);
            // The list's font is applied, not the one stored in the Value.
            renderer.setFont(list.getFont());

            return renderer;
        }
    }

    private class Value {

        private Font font;
        private Color color;
        private ImageIcon imageIcon;
        private Object value;

        public Font getFont() {
            return font;
        }
        
        @Override
        public String toString(){
            // Delegates to the wrapped object; a null object throws NullPointerException here.
            return this.value.toString();
        }

        public void setFont(Font font) {
            this.font = font;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public ImageIcon getImageIcon() {
            return imageIcon;
        }

        public void setImageIcon(ImageIcon imageIcon) {
            this.imageIcon = imageIcon;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

    }

    public void addItem(Object anObject) {
        Value value = new Value();
        // Captures the list's font and foreground at call time; later changes to the list do not
        // reach existing items.
        value.setFont(getFont());
        value.setColor(getForeground());
        value.setImageIcon(null);
        value.setValue(anObject);
        this.listModel.addElement(value);
    }

    public void addItem(Object anObject, ImageIcon i) {
        Value value = new Value();
        value.setFont(getFont());
        value.setColor(getForeground());
        value.setImageIcon(i);
        value.setValue(anObject);
        this.listModel.addElement(value);
    }
    
    /**
     * cambiar icono de un item especifico
     * @param item
     * @param icon
     */
    public void changeIconItem(String item, ImageIcon icon){
        
        // Only the first case-insensitive match gets the new icon.
        for (int i = 0; i < this.listModel.getSize(); i++) {
            Value v = (Value) this.listModel.getElementAt(i);
            if (v.getValue().toString().equalsIgnoreCase(item)) {
                v.setImageIcon(icon);
                repaint();
                break;
            }
        }
    }
    
    /**
     * Actualiza un item
     * @param item
     * @param newItem
     */
    public void updateItem(String item,String newItem){
        
        for (int i = 0; i < this.listModel.getSize(); i++) {
            Value v = (Value) this.listModel.getElementAt(i);
            if (v.getValue().toString().equalsIgnoreCase(item)) {
                // Replaces the wrapped object with the new string and keeps the font, color and
                // icon.
                v.setValue(newItem);
                // The Value is changed in place and the model fires no event, so the repaint is
                // what makes the new text appear.
                repaint();
                break;
            }
        }
    }

    public JKList() {
        super();
        setCellRenderer(new ComplexCellRenderer());
        // The renderer is set first so the model's elements are drawn through it from the start.
        this.setModel(this.listModel);
    }

}
