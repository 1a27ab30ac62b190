package com.ur.polyscope.pin.urcaps;

import com.ur.polyscope.pin.iotab.DigitalNamedIO;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.renderers.ElementCellRenderer;

import java.awt.Component;

/**
 * Draws a pin cell of the host's lists as an IO bullet, on when the cell is selected.
 */
public class IOCellRenderer implements ElementCellRenderer {

  private final DigitalNamedIO digitalNamedIO = new DigitalNamedIO();

  @Override
  public boolean canRender(Object element) {
    return element instanceof Pin;
  }

  @Override
  public Component getCellRendererComponent(Object element, boolean isSelected) {
    digitalNamedIO.initialize((Pin<?>) element);
    digitalNamedIO.setSelected(isSelected);
    return digitalNamedIO;
  }
}
