package com.ur.polyscope.pin.iotab;

import com.ur.polyscope.pin.impl.ButtonImageResource;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.URFontFactory;
import com.ur.swing.URFontFactoryImpl;
import com.ur.util.swing.HTML;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Bullet beside named digital input/output
 * <p>This graphic reports input/output value and some name for the pin.
 */
public class DigitalNamedIO extends JPanel {

  /**
   * Appended to cut text; its length counts toward the characters removed on each shortening pass.
   */
  private static final String TRUNCATE_SUFFIX = "...";

  /**
   * Enabled panels use the OUTPUT_* icons and disabled ones the LOCKED_* icons; the selected state
   * picks the ON variant.
   */
  private static final Icon LOCKED_OUTPUT_ON = ButtonImageResource.blueLed();
  private static final Icon LOCKED_OUTPUT_OFF = ButtonImageResource.grayLed();
  private static final Icon OUTPUT_ON = ButtonImageResource.rbs();
  private static final Icon OUTPUT_OFF = ButtonImageResource.rb();

  private final PinName name = new PinName();
  private final URFontFactory fontFactory;
  private Pin<?> pin;
  private boolean ioPanelEnabled = true;
  private boolean selected = false;

  private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

  private JLabel label;

  /**
   * Constructs a digital IO panel with default font factory
   */
  public DigitalNamedIO() {
    this.fontFactory = new URFontFactoryImpl();
    initComponents();
  }

  /**
   * Constructs a digital IO panel with customizable font-factory.
   *
   * @param fontFactory the fontFactory to load font, not null
   */
  public DigitalNamedIO(URFontFactory fontFactory) {
    this.fontFactory = fontFactory;
    initComponents();
  }

  /**
   * Initializes IO name with given pin.
   * Will set this IO to deselected state and notify GUI
   *
   * @param pin to use
   */
  public void initialize(Pin<?> pin) {
    this.pin = pin;
    setSelected(false);
  }

  /**
   * Gets pin of this IO
   *
   * @return pin, null if not assigned
   */
  public Pin<?> getPin() {
    return pin;
  }

  /**
   * Checks if this IO is in selected state
   *
   * @return true this IO is in selected state
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Selects or deselects this IO
   *
   * @param selected t if this IO is in selected state
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
    updateView();
  }

  public void setNameForLabel(String name) {
    label.setName(name);
  }

  /**
   * When true, the icon sits after the text: the label is right-aligned and its text placed to the
   * left of the icon.
   */
  public void setBulletAtTheEnd(boolean bulletAtTheEnd) {
    label.setHorizontalAlignment(bulletAtTheEnd ? SwingConstants.RIGHT : SwingConstants.LEFT);
    label.setHorizontalTextPosition(bulletAtTheEnd ? SwingConstants.LEFT : SwingConstants.RIGHT);
    updateView();
  }

  /**
   * Does nothing until initialize assigns a pin, so the label keeps its placeholder text and no
   * icon until then.
   */
  private void updateView() {
    if (pin == null) {
      return;
    }
    // The icon must be set before the text is computed, because the text width limit subtracts the
    // icon's width.
    if (selected) {
      label.setIcon(ioPanelEnabled ? OUTPUT_ON : LOCKED_OUTPUT_ON);
    } else {
      label.setIcon(ioPanelEnabled ? OUTPUT_OFF : LOCKED_OUTPUT_OFF);
    }
    // Text is replaced only when it changed, since this runs on every paint.
    String previousLabel = label.getText();
    String newLabel = HTML.html(getRenderedName());
    if (! previousLabel.equals(newLabel)) {
      label.setText(newLabel);
    }
  }

  /**
   * Toggles this bullet
   */
  public void toggle() {
    setSelected(! isSelected());
  }

  private String getRenderedName() {
    if (pin == null) {
      return "";
    }
    // Inputs are always black; only outputs turn gray italic when the panel is disabled.
    if (pin.isInput()) {
      return HTML.fontColor("black", getTruncatedLabelText());
    }
    if (ioPanelEnabled) {
      return HTML.fontColor("black", getTruncatedLabelText());
    } else {
      return HTML.italic(HTML.fontColor("gray", getTruncatedLabelText()));
    }
  }

  /**
   * Shortens one character per pass until the text fits. The first pass swaps the last three
   * characters for the suffix, and later passes cut four. For example, "ABCDEFG" becomes "ABCD..."
   * and then "ABC...". If nothing is left, the suffix alone is returned even if it is still too
   * wide.
   */
  private String truncate(String s, JLabel label, String truncateSuffix, int maxWidthOfLabel) {
    // The label width is 0 at start up
    if (label.getWidth() > 0) {
      FontMetrics fontMetrics = label.getFontMetrics(label.getFont());
      while (fontMetrics.stringWidth(s) > maxWidthOfLabel) {
        int symbolsToCut = truncateSuffix.length() + (s.endsWith(truncateSuffix) ? 1 : 0);
        if (s.length() - symbolsToCut > 0) {
          s = s.substring(0, s.length() - symbolsToCut) + truncateSuffix;
        } else {
          return truncateSuffix;
        }
      }
      return s;
    } else {
      return s;
    }
  }

  private String getTruncatedLabelText() {
    return truncate(getLabel(), label, TRUNCATE_SUFFIX, getMaxTextWidth());
  }

  private int getMaxTextWidth() {
    // For example, a 150 px label with a 30 px icon leaves 110 px. Negative results clamp to 0,
    // which shrinks any text to the suffix.
    int maxWidth = label.getWidth() - label.getIcon().getIconWidth() - 10; // 10 pixels for leading whitespaces
    return maxWidth > 0 ? maxWidth : 0;
  }

  /**
   * Gets label text as a string
   *
   * @return name
   */
  public String getLabel() {
    return name.toLabel(pin);
  }

  /**
   * JPanel's own enabled state is not changed; this only drives icon, colour and click handling.
   */
  @Override
  public void setEnabled(boolean enabled) {
    ioPanelEnabled = enabled;
    updateView();
  }

  /**
   * Adds action listener to get user change events for this button
   *
   * @param actionListener with no duplicates
   */
  public void addActionListener(ActionListener actionListener) {
    // Listeners already present, compared by equals, are ignored.
    if (! actionListeners.contains(actionListener)) {
      actionListeners.add(actionListener);
    }
  }

  private void initComponents() {

    this.setBorder(BorderFactory.createEmptyBorder());

    label = new JLabel();

    setOpaque(false);

    label.setFont(fontFactory.
        getRelativeFont(URFontFactory.Style.DEFAULT, URFontFactory.Size.DEFAULT));
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setText("IO Name");
    label.setPreferredSize(UIManager.getDimension("DigitalNamedIO.dimensions"));

    label.addMouseListener(new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent evt) {
        labelMousePressed();
      }
    });
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The label is fixed at its preferred size on both axes, so the UIManager dimension decides
    // the text width available.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addComponent(label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addComponent(label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
  }

  /**
   * Clicks are ignored while disabled. The state is toggled before listeners run so they see the
   * new value, and they receive a null event.
   */
  private void labelMousePressed() {
    if (ioPanelEnabled) {
      toggle();

      for (ActionListener each : actionListeners) {
        each.actionPerformed(null);
      }
    }
  }

  @Override
  public void paint(Graphics g) {
    // Refreshing before painting lets truncation use the current label width.
    updateView();
    super.paint(g);
  }
}
