// Stand-in for the Nokia UI API (com.nokia.mid.ui), which the phone brings and no registry
// serves: only what Diving40 uses. A full-screen Canvas; the soft keys reach keyPressed as -6
// (left) and -7 (right).
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	/**
	 * Commands can still be added here, where Nokia's FullCanvas throws IllegalStateException.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
