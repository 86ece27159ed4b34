/*
 * Marks text fields as being in error by tinting them and taking away their focus, and clears that
 * mark when the user clicks the field. Fields are registered with add, which also installs the
 * click listener, and active then marks one registered field with the current colour. setColor
 * replaces the colour, and setIntensity keeps the red tone and changes only its alpha.
 */
package com.renledor;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextField;

public class JKTextHandlerError {

	private ArrayList<JTextField> fields = new ArrayList<JTextField>();

	public void add(final JTextField field) {

		fields.add(field);
		MouseListener listener = new MouseListener() {
			public void mouseReleased(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseClicked(MouseEvent e) {
				// A single click restores focusability and focus and resets the background to
				// white, whatever colour active had set.
				if (e.getClickCount() == 1) {
					field.setFocusable(true);
					field.requestFocus();
					field.setBackground(Color.WHITE);
				}
			}
		};
		field.addMouseListener(listener);
	}

	private Color color = new Color(255, 102, 102, 50);

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * El rango de intensidad va de 0 a 255
	 * 
	 * @param c
	 */
	public void setIntensity(int c) {
		// Color throws IllegalArgumentException for an alpha outside 0 to 255.
		color = new Color(255, 102, 102, c);
	}

	public Color getColor() {
		return color;
	}

	public void active(JTextField field1) {

		for (Iterator<JTextField> i = fields.iterator(); i.hasNext();) {

			JTextField field = i.next();
			// A field that was never passed to add is ignored, and only the first match is
			// changed.
			if (field.equals(field1)) {

				field.setFocusable(false);
				field.setBackground(color);
				break;
			}
		}

	}

}
