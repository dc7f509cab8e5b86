// Stand-in for the Nokia UI API (com.nokia.mid.ui), which the phone brings and no registry
// serves: only what Diving40 uses. The game asks for the direct graphics of its Graphics and
// draws with the plain Graphics, so that is what it gets back.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

	public static Graphics getDirectGraphics(Graphics g) {
		// Gives back g itself, where the Nokia API gives a DirectGraphics for it.
		return g;
	}
}
