package com.renledor;

import java.awt.Point;

import javax.swing.JMenu;

/**
 * JMenu para JKCoreBar. En modo 1 (barra horizontal) el popup se abre debajo
 * del menu; en modo 2 (barra vertical) se abre a su derecha.
 */
public class JKMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	private int mode;

	public JKMenu(String text, int mode) {
		super(text);
		this.mode = mode;
	}

	@Override
	protected Point getPopupMenuOrigin() {
		if (mode == JKCoreBar.MODE_2) {
			return new Point(getWidth(), 0);
		}
		return super.getPopupMenuOrigin();
	}
}
