/*
 * A bordered menu bar whose constructor chooses its BoxLayout axis from a mode flag: MODE_1 lays
 * menus out in a row, and any other value, including 0, becomes MODE_2 with menus stacked in a
 * column.
 */
package com.renledor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class JKCoreBar extends JMenuBar {
	
	private static final long serialVersionUID = 1L;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	
	int mode = 0;
	
	public JKCoreBar(int mode) {
		if (mode == MODE_1) {
			this.mode = MODE_1;
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		} else {
			this.mode = MODE_2;
			this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		}
		setBorder(BorderFactory.createEtchedBorder());
	}
	
	public JMenu add(JKMenu menu) {
		return super.add(menu);
	}
}
