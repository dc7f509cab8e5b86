import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text. Every caller gives the horizontal centre of the text as x and its top
 * as y, whatever anchor it passes. The text is drawn light, for the dark backgrounds it goes on,
 * and highlightFont stands apart from plainFont in weight and colour.
 */
public class TextDrawer {
	static Font defaultFont;
	static Font plainFont;
	static Font highlightFont;
	
	/**
	 * Must run before any text is drawn; until then all three fonts are null.
	 */
	static void init() {
		defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		highlightFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
	
	static void drawText(Graphics g, String text, int x, int y, int anchor, Font font) {
		// The colour is chosen by object identity, so only the exact Font that init stored draws
		// yellow. Every other font, plainFont and defaultFont included, draws white.
		if (font == highlightFont) {
			g.setColor(255, 204, 0);
		} else {
			g.setColor(255, 255, 255);
		}
		g.setFont(font);
		g.drawString(text, x, y, Graphics.HCENTER|Graphics.TOP);
	}
	
	/**
	 * Every caller passes 0 for style, which asks for nothing beyond the font.
	 */
	static void drawTextWithFont(Graphics g, String text, int x, int y, int anchor, int style, Font font) {
		drawText(g, text, x, y, anchor, font);
	}
}
