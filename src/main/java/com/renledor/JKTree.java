package com.renledor;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * JTree con items que muestran un icono propio
 */
public class JKTree extends JTree {

	private static final long serialVersionUID = 1L;
	private DefaultMutableTreeNode root;

	private class ComplexCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject instanceof Value && ((Value) userObject).imageIcon != null) {
				setIcon(((Value) userObject).imageIcon);
			}
			return this;
		}
	}

	private class Value {

		private String text;
		private ImageIcon imageIcon;

		@Override
		public String toString() {
			return this.text;
		}
	}

	/**
	 * @param rootVisible si se muestra el nodo raiz
	 * @param root
	 */
	public JKTree(boolean rootVisible, DefaultMutableTreeNode root) {
		super(root);
		this.root = root;
		setRootVisible(rootVisible);
		setCellRenderer(new ComplexCellRenderer());
	}

	/**
	 * Agrega un hijo a la raiz con el texto y el icono dados
	 * @param text
	 * @param icon
	 */
	public void addIconItem(String text, ImageIcon icon) {
		Value value = new Value();
		value.text = text;
		value.imageIcon = icon;
		((DefaultTreeModel) getModel()).insertNodeInto(new DefaultMutableTreeNode(value), root, root.getChildCount());
		expandPath(new TreePath(root));
	}
}
