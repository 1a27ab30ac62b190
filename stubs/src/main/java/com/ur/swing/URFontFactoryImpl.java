// Stand-in for the host program's Swing helpers: the look and feel's label font for every style and size.
package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

public class URFontFactoryImpl implements URFontFactory {

	@Override
	public Font getRelativeFont(Style style, Size size) {
		return UIManager.getFont("Label.font");
	}
}
