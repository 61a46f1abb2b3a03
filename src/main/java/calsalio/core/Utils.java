/*
 * Draws and measures text by font ID through ApplicationData.getFontByID, so every call needs
 * Start to have built the fonts. splitText is what the multi-line drawString and UIFloatingTextBox
 * use: it breaks text at a separator and then packs words greedily up to a pixel width.
 */
package calsalio.core;

import calsalio.engine.HUD;
import calsalio.graphic2d.Graphic2D;

import java.util.Vector;

/**
 * Text helpers over the fonts of ApplicationData.getFontByID: drawing, measuring and splitting
 * text into lines ("+" breaks a line, long lines wrap at spaces).
 */
public class Utils {

	public static void drawString(String s, int x, int y, int anchor, int fontID) {
		ApplicationData.getFontByID(fontID).drawString(s, x, y, anchor);
	}

	/**
	 * Draws the lines one font height apart; the anchor places the whole block.
	 */
	public static void drawString(Vector lines, int x, int y, int anchor, int fontID) {
		int h = ApplicationData.getFontByID(fontID).getFontHeight();
		int n = lines.size();
		// Example: 3 lines of height 20, BOTTOM-anchored at y = 300, start at 240. With VCENTER
		// they start at 270.
		if ((anchor & Graphic2D.BOTTOM) != 0)
			y -= n * h;
		else if ((anchor & Graphic2D.VCENTER) != 0)
			y -= n * h / 2;
		// The vertical bits are replaced by TOP because the block's own vertical offset has
		// already been applied; the horizontal bits are kept for every line.
		anchor = (anchor & ~(Graphic2D.BOTTOM | Graphic2D.VCENTER)) | Graphic2D.TOP;
		for (int i = 0; i < n; i++)
			drawString((String) lines.elementAt(i), x, y + i * h, anchor, fontID);
	}

	public static int stringWidth(String s, int fontID) {
		return ApplicationData.getFontByID(fontID).stringWidth(s);
	}

	public static void drawTimeString(long time, int x, int y, int anchor, int fontID) {
		drawString(ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(time)), x, y, anchor, fontID);
	}

	public static Vector splitText(String text, String sep, int maxW) {
		return splitText(text, sep, maxW, 0);
	}

	/**
	 * Splits text at every sep, then wraps each part at spaces so no line is wider than maxW
	 * pixels (a single longer word keeps its own line). Returns the lines as Strings.
	 */
	public static Vector splitText(String text, String sep, int maxW, int fontID) {
		Font f = ApplicationData.getFontByID(fontID);
		Vector lines = new Vector();
		int start = 0;
		while (true) {
			int end = text.indexOf(sep, start);
			String line = "";
			// split(" ") turns two spaces in a row into an empty word, which adds an extra space
			// to the line.
			String[] words = (end < 0 ? text.substring(start) : text.substring(start, end)).split(" ");
			for (int i = 0; i < words.length; i++) {
				String t = (line.length() == 0) ? words[i] : line + " " + words[i];
				// The first word of a line is never moved, so a word wider than maxW takes a line
				// on its own instead of looping.
				if (line.length() > 0 && f.stringWidth(t) > maxW) {
					lines.addElement(line);
					line = words[i];
				} else
					line = t;
			}
			lines.addElement(line);
			if (end < 0)
				break;
			// Moves past the whole separator. Text ending in sep yields a final empty line, and
			// empty text yields one empty line.
			start = end + sep.length();
		}
		return lines;
	}
}
