/*
 * Builds a modal dialog for choosing a font and previews the choice in the sample label. The
 * family list, style combo and size spinner start from the target component's font, or from the
 * sample's own font when the target is null. A change in any of the three controls calls
 * updateSample, which rebuilds the sample font from all three. Aceptar copies that sample font to
 * the target and closes the dialog. Cancelar only closes it.
 */
package com.renledor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialogo para elegir una fuente: familia, estilo y tamaño, con una muestra.
 * Aceptar aplica la fuente al componente dado (si no es null), Cancelar no
 * cambia nada.
 */
public class JKFont extends JDialog {

	private static final long serialVersionUID = 1L;

	// El indice de cada estilo es su constante de Font: PLAIN, BOLD, ITALIC, BOLD|ITALIC
	JList<String> families = new JList<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	JComboBox<String> styles = new JComboBox<String>(new String[] { "Normal", "Negrita", "Cursiva", "Negrita cursiva" });
	/**
	 * The spinner starts at 12, with a range of 1 to 200 and a step of 1. Its value is an Integer,
	 * which is why updateSample can cast it directly.
	 */
	JSpinner size = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
	JLabel sample = new JLabel("AaBbCcDd 0123", SwingConstants.CENTER);
	JButton aceptar = new JButton("Aceptar");
	JButton cancelar = new JButton("Cancelar");

	public JKFont(final Component component) {
		setTitle("Fuente");
		setModal(true);

		// A null component also reaches setLocationRelativeTo(null), which centres the dialog on
		// the screen.
		Font font = component != null ? component.getFont() : sample.getFont();
		// If the family is not in the list, nothing is selected. updateSample then keeps the
		// sample's current family.
		families.setSelectedValue(font.getFamily(), true);
		// getStyle returns 0 to 3, which lines up with the combo's order. For example, BOLD|ITALIC
		// is 3 and selects "Negrita cursiva".
		styles.setSelectedIndex(font.getStyle());
		size.setValue(font.getSize());

		// The listeners are registered after the controls are seeded, so seeding fires none of
		// them. The explicit updateSample call below builds the first sample once all three
		// controls hold their values.
		families.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateSample();
			}
		});
		styles.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSample();
			}
		});
		size.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateSample();
			}
		});
		aceptar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (component != null) {
					// The applied font is the sample's own font, so the component gets exactly
					// what the preview showed.
					component.setFont(sample.getFont());
				}
				dispose();
			}
		});
		cancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel options = new JPanel();
		options.add(styles);
		options.add(size);
		JPanel buttons = new JPanel();
		buttons.add(aceptar);
		buttons.add(cancelar);
		JPanel south = new JPanel(new BorderLayout());
		south.add(sample, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);

		// A JDialog content pane uses BorderLayout by default. The list fills the centre, the
		// style and size controls sit above it, and the sample and buttons sit below it.
		add(new JScrollPane(families), BorderLayout.CENTER);
		add(options, BorderLayout.NORTH);
		add(south, BorderLayout.SOUTH);
		updateSample();
		setSize(360, 360);
		setLocationRelativeTo(component);
	}

	/**
	 * Reads all three controls on every call. For example, family "Serif", index 1 and size 21
	 * give new Font("Serif", Font.BOLD, 21).
	 */
	private void updateSample() {
		String family = families.getSelectedValue();
		if (family == null) {
			family = sample.getFont().getFamily();
		}
		sample.setFont(new Font(family, styles.getSelectedIndex(), (Integer) size.getValue()));
	}
}
