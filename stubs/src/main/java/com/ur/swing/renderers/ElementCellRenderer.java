// Stand-in for the host program's Swing helpers: an extension that draws the cells of the host's lists.
package com.ur.swing.renderers;

import java.awt.Component;

public interface ElementCellRenderer {

	boolean canRender(Object element);

	Component getCellRendererComponent(Object element, boolean isSelected);
}
