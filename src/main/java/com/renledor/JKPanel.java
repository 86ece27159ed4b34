/*
 * A non-opaque panel that stretches an image over its whole area on each paint, using the image
 * given to setBackground or, when that is null, a default image loaded as a resource of this
 * class.
 */
package com.renledor;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JKPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private ImageIcon background;
    private ImageIcon defaultBackground;
    public static final int Background_1 = 1;
    public static final int Background_2 = 2;

    public JKPanel() {
        setOpaque(false);
        // Construction depends on default.gif being found as a resource next to this class.
        defaultBackground = new ImageIcon(getClass().getResource("default.gif"));
    }

    public void setDefaultBackground(int i) {
        // Background_1 selects default.gif, and any other value selects default2.gif.
        if (i == Background_1) {
            this.defaultBackground = new ImageIcon(getClass().getResource("default.gif"));
        } else {
            this.defaultBackground = new ImageIcon(getClass().getResource("default2.gif"));
        }
    }

    /**
     * Passing null makes painting fall back to the default image.
     */
    public void setBackground(ImageIcon i) {
        this.background = i;
    }

    @Override
    public void paintComponent(Graphics g) {
        if (this.background != null) {
            // The image is scaled to the current width and height on every paint, so resizing the
            // panel stretches it.
            g.drawImage(this.background.getImage(), 0, 0, getWidth(), getHeight(), null);
        } else {
            g.drawImage(this.defaultBackground.getImage(), 0, 0, getWidth(), getHeight(), null);
        }
        super.paintComponents(g);
    }
}
