// Stand-in for the host program's Swing helpers: where views get their fonts.
package com.ur.swing;

import java.awt.Font;

public interface URFontFactory {

	enum Style {
		DEFAULT
	}

	enum Size {
		DEFAULT
	}

	Font getRelativeFont(Style style, Size size);
}
