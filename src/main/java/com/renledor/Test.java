/*
 * Builds one demo window that puts the JK components (a menu bar, two core bars, a table, a list,
 * a tree and a text field) around a BorderLayout panel, then shows it under the Synthetica look
 * and feel. The constructor does all of the wiring, and main only sets the look and feel and shows
 * the frame. A plain text field filters the table on each key event. Two buttons open a JKFont
 * dialog or a message box. The list and tree are stacked in an east panel.
 */
package com.renledor;

import de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.DefaultMutableTreeNode;

public class Test extends JFrame {

	private static final long serialVersionUID = 1L;

	public Test()  
	{
		JKMenuBar jkMenuBar = new JKMenuBar(200, 210, Color.BLUE);

		JMenu menuv = new JMenu("Archivo");
		jkMenuBar.add(menuv);

		// This bar sits at the top of the frame, apart from the two JKCoreBars, which are placed
		// inside the panel below.
		setJMenuBar(jkMenuBar);
		
		// Each JKMenu gets the same mode constant as the bar it is added to: MODE_2 for this bar,
		// which goes WEST, and MODE_1 for the bar shown in the north panel.
		JKCoreBar menuBarI = new JKCoreBar(JKCoreBar.MODE_2);

		JKMenu menu1 = new JKMenu("     Archivo       ", JKCoreBar.MODE_2);
		JKMenu menu2 = new JKMenu("Herramientas", JKCoreBar.MODE_2);

		menu1.add(new JMenuItem("Accion 1"));
		menu1.add(new JMenuItem("Accion 2"));
		menu1.add(new JMenuItem("Accion 3"));
		menu1.add(new JMenuItem("Accion 4"));
		
		menu2.add(new JMenuItem("Accion 1"));
		menu2.add(new JMenuItem("Accion 2"));
		menu2.add(new JMenuItem("Accion 3"));
		menu2.add(new JMenuItem("Accion 4"));
		menu2.add(new JMenuItem("Accion 5"));

		JKCoreBar menuBarI2 = new JKCoreBar(JKCoreBar.MODE_1);

		JKMenu menu3 = new JKMenu("     Archivo       ", JKCoreBar.MODE_1);
		JKMenu menu4 = new JKMenu("Herramientas", JKCoreBar.MODE_1);

		menu3.add(new JMenuItem("Accion 1"));
		menu3.add(new JMenuItem("Accion 2"));
		// This item's text has a tab character where the others have a space.
		menu3.add(new JMenuItem("Accion\t3"));
		menu3.add(new JMenuItem("Accion 4"));
		
		menu4.add(new JMenuItem("Accion 1"));
		menu4.add(new JMenuItem("Accion 2"));
		menu4.add(new JMenuItem("Accion 3"));
		menu4.add(new JMenuItem("Accion 4"));
		menu4.add(new JMenuItem("Accion 5"));
		
		menuBarI.add(menu1);
		menuBarI.add(menu2);
		menuBarI2.add(menu3);
		menuBarI2.add(menu4);
		
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		JKTable jkTable = new JKTable();
		
		jkTable.addColumn("A");
		jkTable.addColumn("B");
		jkTable.addColumn("C");
		jkTable.addColumn("D");
		jkTable.addColumn("E");
		

		// The fourth value of every addRow call below is a JButton, and the fourth column is D, so
		// those buttons land in the column handed to activeButtonsOnColumn here.
		jkTable.activeButtonsOnColumn(jkTable.getColumn("D"));

		JButton b = new JButton("Update");
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Each click builds a new JKFont with a null argument, so no instance is kept
				// between clicks.
				new JKFont(null).setVisible(true);
			}
		});

		// This button has the same "Update" label as b and differs only in its action.
		JButton b2 = new JButton("Update");
		b2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JOptionPane.showMessageDialog(null, "MSG2");
			}
		});

		JLabel jLabel = new JLabel("a");
		// Resolved relative to the com/renledor package on the classpath; if 1.png is absent the URL
		// is null and ImageIcon fails.
		jLabel.setIcon(new ImageIcon(getClass().getResource("1.png")));

		jkTable.addRow("20213944", "2", "3", new JButton("OK"));
		jkTable.addRow("20213945", "B", "3", new JButton("OK"));
		jkTable.addRow("20213946", "2", "3", new JButton("OK"));
		jkTable.addRow("93444212", "2", "3", new JButton("OK"));
		jkTable.addRow("98121345", "2", "3", new JButton("OK"));
		jkTable.addRow("83728181", "2", "3", new JButton("OK"));
		jkTable.addRow("32484828", "2", "3", new JButton("OK"));
		jkTable.addRow("A", "2", "3", new JButton("OK"));

		JScrollPane scrollPane = new JScrollPane(jkTable);
		jkTable.setSelectionBackground(Color.orange);

		JKList jkList = new JKList();
		// These are absolute file paths, not classpath resources. A missing file gives an icon
		// with no image rather than an exception.
		jkList.addItem("JKList 1", new ImageIcon("C:\\1.png"));
		jkList.addItem("JKList 2", new ImageIcon("C:\\1.png"));
		jkList.addItem("JKList 3", new ImageIcon("C:\\1.png"));
		jkList.addItem("JKList 4", new ImageIcon("C:\\1.png"));

		// These calls run after all four adds, so the named items already exist when they are
		// changed or removed.
		jkList.changeIconItem("JKList 3", new ImageIcon("C:\\A1-active.png"));
		jkList.removeItem("JKList 4");
		jkList.setSelectedIndex(1);

		p.add(scrollPane, BorderLayout.CENTER);

		p.add(menuBarI, BorderLayout.WEST);

		// getResourceAsStream returns null when 1.png is not beside this class.
		JKTextField field = new JKTextField(14, getClass().getResourceAsStream("1.png"));
		p.add(field, BorderLayout.SOUTH);

		p.setBackground(Color.WHITE);

		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
		JKTree jkTree = new JKTree(false, root);
		jkTree.addIconItem("1", new ImageIcon("C:\\A1-active.png"));
		jkTree.addIconItem("2", new ImageIcon("C:\\A1-active.png"));

		jkTree.addIconItem("3", new ImageIcon("C:\\A1-active.png"));
		jkTree.addIconItem("4", new ImageIcon("C:\\A1-active.png"));

		// The field is final so the anonymous listener can read it.
		final JTextField field2 = new JTextField(10);

		field2.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			// keyPressed fires before the typed character reaches the field, so only this release
			// call filters on the updated text.
			@Override
			public void keyReleased(KeyEvent arg0) {
				jkTable.search(field2.getText());
			}

			@Override
			public void keyPressed(KeyEvent arg0) {
				jkTable.search(field2.getText());
			}

		});

		JPanel north = new JPanel();
		north.add(menuBarI2);
		north.add(field2);
		north.add(b);
		north.add(b2);
		north.add(jLabel);
		p.add(north, BorderLayout.NORTH);

		JPanel east = new JPanel(new BorderLayout());
		east.add(jkList, BorderLayout.NORTH);
		east.add(jkTree, BorderLayout.CENTER);
		p.add(east, BorderLayout.EAST);
		add(p);

		// The size is fixed here, and pack() is not called.
		setSize(800, 400);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args) throws UnsupportedLookAndFeelException, ParseException,
			ClassNotFoundException, InstantiationException, IllegalAccessException {
		new JKActiveSyntethica();
		// The look and feel must be installed before new Test() builds its components, or they
		// keep the previous UI delegates.
		UIManager.setLookAndFeel(new SyntheticaSimple2DLookAndFeel());

		new Test().setVisible(true);
	}

}
