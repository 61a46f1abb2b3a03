/*
 * Invisible touch region: draw renders nothing and only forces the button visible, so checkTouch
 * keeps working.
 */
package calsalio.core_gui;

//##################################################
public class UIButtonTouch extends UIButton
{
    public UIButtonTouch(int l, int t , int r, int b, int bID) 
    {
        super(l, t, r, b, bID);
    }
    public void draw() 
    {
        isVisible = true;
    }
}
