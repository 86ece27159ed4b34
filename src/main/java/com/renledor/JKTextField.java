package com.renledor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

public class JKTextField extends JTextField {

	private class JKTextUtil{
		public JKTextUtil() {
			
		}
		/**
		 * Filtering runs after a key is released, when the character is already in the text. If
		 * the released character is not allowed and the text holds a character that is not allowed,
		 * the text is rebuilt from the allowed characters only and the toolkit beeps. Any mode other
		 * than MODE_STRING keeps digits.
		 */
		public void validate(final JTextField field,int mode){
			
			if(mode==MODE_STRING){
				field.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						if (!validateText(e.getKeyChar())) {
							String copy = "";
							for (int i = 0; i < field.getText().length(); i++) {
								if (validateText(field.getText().charAt(i)))
									copy += field.getText().charAt(i);
							}
							if (!copy.equals(field.getText())) {
								field.setText(copy);
								Toolkit.getDefaultToolkit().beep();
							}

						}

					}
				});
				
			
			}else{
				field.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						if (!validateInt(e.getKeyChar())) {
							String copy = "";
							for (int i = 0; i < field.getText().length(); i++) {
								if (validateInt(field.getText().charAt(i)))
									copy += field.getText().charAt(i);
							}
							if (!copy.equals(field.getText())) {
								field.setText(copy);
								Toolkit.getDefaultToolkit().beep();
							}

						}

					}
				});
			}
		}
		public boolean validateText(char t) {
			if (Character.isLetter(t) || t == KeyEvent.VK_SPACE || t == '\b') {

				return true;
			}
			return false;

		}

		public boolean validateInt(char t) {
			if (Character.isDigit(t) || t == KeyEvent.VK_SPACE || t == '\b') {
				return true;
			}
			return false;
		}
	}
	
	private static final long serialVersionUID = 1L;
	private JKTextUtil textUtil=new JKTextUtil();
	public static final int MODE_INT=1;
	public static final int MODE_STRING=0;
	public void validate(JTextField textField ,int mode){
		textUtil.validate(textField, mode);
	}
	
	private BufferedImage image;

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (image != null) {
			// The image is centred vertically and drawn 2 px from the left. For example, a 16 px
			// image in a 24 px field is drawn at y = 3.
			int y = (getHeight() - image.getHeight()) / 2;
			g.drawImage(image, 2, y-1, this);
		}
	}

	public JKTextField(int column,InputStream is) {
		super(column);
		if(is!=null){
			try (InputStream in = is) {
				image = ImageIO.read(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The left margin is the image width plus 2, which keeps typed text clear of the image
			// drawn at x = 2. The preferred height is the image height plus 11. A stream that is not
			// a readable image leaves the field without one.
			if (image != null) {
				setMargin(new Insets(0, image.getWidth() + 2, 0, 14));
				setPreferredSize(new Dimension(getWidth(), image.getHeight() + 11));
			}
		}
		
		
	}

}
