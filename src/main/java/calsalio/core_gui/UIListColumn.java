/*
 * Column settings for UIList: width as a fraction of the client area width, and a Graphic2D
 * horizontal anchor.
 */
package calsalio.core_gui;

/**
 * One column of a UIList: its share of the list width and the horizontal anchor of its cells
 * (LEFT, HCENTER or RIGHT).
 */
public class UIListColumn
{
    public float widthFraction;
    public int align;

    public UIListColumn(float _widthFraction, int _align)
    {
        widthFraction = _widthFraction;
        align = _align;
    }
}
