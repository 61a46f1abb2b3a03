/*
 * Holds pre-split lines of text and draws them in a fixed box with the default font. setText does
 * the wrapping once, so draw only places the stored lines.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

import java.util.Vector;

/**
 * Word-wrapped text panel drawn by its owner screen inside that screen's draw(); lines are
 * centred horizontally and the block vertically in the box.
 */
public class UIFloatingTextBox
{
    private boolean hasBackground;
    private int x, y, width, height;
    private Vector textLines = new Vector();

    public UIFloatingTextBox(boolean _hasBackground, int _x, int _y, int _width, int _height)
    {
        hasBackground = _hasBackground;
        x = _x;
        y = _y;
        width = _width;
        height = _height;
    }

    /** "+" breaks a line; longer lines wrap to the box width. */
    public void setText(String text)
    {
        // The wrapping uses font 0, the same font draw uses, so line widths match what is drawn.
        textLines = Utils.splitText(text, "+", width);
    }

    public void draw()
    {
        // The dim image is stretched over the whole box from corner to corner.
        if (hasBackground && ObjectsCache.textBoxDim != null)
            Graphic2D.DrawImage(ObjectsCache.textBoxDim, x, y, x + width, y + height);
        int fontHeight = ApplicationData.defaultFont.getFontHeight();
        // Example: a 100-pixel box with 3 lines of 20 starts at y + 20. More lines than fit make
        // the offset negative, so text goes above the box.
        int top = y + (height - textLines.size() * fontHeight) / 2;
        for (int i = 0; i < textLines.size(); i++)
            Utils.drawString((String)textLines.elementAt(i), x + width / 2, top + i * fontHeight, Graphic2D.HCENTER | Graphic2D.TOP, 0);
    }
}
