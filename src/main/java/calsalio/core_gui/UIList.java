/*
 * An abstract menu screen that shows a table. Callers fill rows with append, cell by cell, and
 * pick the highlighted row with setHighLightIndex. Subclasses answer the selection hooks. Each
 * draw recomputes the row height so that the header and all rows fit between the table top and the
 * lower of the window bottom and the soft-button strip. Each cell is then placed by its column's
 * width share and alignment.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

import java.util.Vector;

/**
 * Table screen: rows of text cells laid out in columns, an optional header row and one
 * highlighted row. Geometry is read at draw time, since subclasses move the window after
 * construction.
 */
public abstract class UIList extends UIScreen
{
    /** UIListColumn elements. */
    protected Vector columns;
    /** Header texts, one per column. */
    protected Vector headers = new Vector();
    protected boolean showHeaders = false;
    /** Extra gap above the table, in pixels. */
    protected int specialOffset = 0;

    protected int fontID;
    protected boolean hasBackground;
    /** Rows are spaced by the font height plus twice the font spacing this many times. */
    protected int extraSpacing;
    /** String[] per row, one cell per column. */
    protected Vector rows = new Vector();
    protected int highLightIndex = -1;

    public UIList(Vector _columns, int _fontID, boolean _background)
    {
        // Delegates with no extra spacing, then replaces the empty column vector with the one
        // given.
        this(_fontID, _background, 0);
        columns = _columns;
    }

    public UIList(int _fontID, boolean _background, int _extra)
    {
        columns = new Vector();
        fontID = _fontID;
        hasBackground = _background;
        extraSpacing = _extra;
    }

    public abstract void currentItemChanged(int previousIndex, int newIndex);
    public abstract void currentItemSelected(int index);

    /** Column 0 starts a new row; other columns fill the last row. */
    public void append(String cell, int column)
    {
        // A new row gets one cell per column known at that moment. A cell for a column past that
        // count is ignored, and a non-zero column on an empty list starts the first row.
        if (column == 0 || rows.isEmpty())
            rows.addElement(new String[columns.size()]);
        String[] row = (String[])rows.lastElement();
        if (column < row.length)
            row[column] = cell;
    }

    public void clearList()
    {
        rows.removeAllElements();
    }

    public void setHighLightIndex(int index)
    {
        highLightIndex = index;
    }

    public boolean onFireAction()
    {
        // Passes highLightIndex as it is, which is -1 when nothing has been highlighted.
        currentItemSelected(highLightIndex);
        return true;
    }

    public void draw()
    {
        // Example: font height 20, spacing 2 and extraSpacing 1 give 20 + 1*2*2 = 24 pixels.
        int rowHeight = ApplicationData.getFontByID(fontID).getFontHeight() + extraSpacing * 2 * ApplicationData.getFontByID(fontID).getFontSpacing();
        int x = positionX + clientAreaX;
        int y = positionY + clientAreaY + specialOffset;
        // Rows that would pass the window or reach the soft buttons are squeezed to fit above both.
        int bottom = Math.min(positionY + height, ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight());
        // Example: with 200 pixels left, 9 rows and a header, each row gets at most 200/10 = 20.
        // Math.max keeps an empty list from dividing by zero.
        rowHeight = Math.min(rowHeight, (bottom - y) / Math.max(1, rows.size() + (showHeaders ? 1 : 0)));

        if (hasBackground && ObjectsCache.textBoxDim != null)
            Graphic2D.DrawImage(ObjectsCache.textBoxDim, positionX, positionY, positionX + width, positionY + height);
        if (showHeaders)
        {
            // Headers are drawn through the same String casts as rows, so every header element
            // must be a String.
            drawRow(headers.toArray(), x, y, rowHeight);
            y += rowHeight;
        }
        for (int i = 0; i < rows.size(); i++, y += rowHeight)
        {
            // The bar covers the full client width and the row's height, behind the row's text.
            if (i == highLightIndex && ObjectsCache.menuTextBar != null)
                Graphic2D.DrawImage(ObjectsCache.menuTextBar, x, y, x + clientAreaWidth, y + rowHeight);
            drawRow((Object[])rows.elementAt(i), x, y, rowHeight);
        }
    }

    private void drawRow(Object[] cells, int x, int y, int rowHeight)
    {
        for (int c = 0; c < columns.size() && c < cells.length; c++)
        {
            UIListColumn col = (UIListColumn)columns.elementAt(c);
            // Example: a 0.5 share of a 400-pixel client area is 200 pixels, and an HCENTER cell
            // is anchored 100 pixels in.
            int w = (int)(col.widthFraction * clientAreaWidth);
            int cx = x + ((col.align & Graphic2D.HCENTER) != 0 ? w / 2 : (col.align & Graphic2D.RIGHT) != 0 ? w : 0);
            if (cells[c] != null)
                Utils.drawString((String)cells[c], cx, y + rowHeight / 2, (col.align & (Graphic2D.HCENTER | Graphic2D.LEFT | Graphic2D.RIGHT)) | Graphic2D.VCENTER, fontID);
            // The column start moves on even for a null cell, so later columns stay aligned.
            x += w;
        }
    }
}
