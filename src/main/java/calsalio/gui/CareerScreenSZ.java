/*
 * Career track screen that reuses SelectTrack on the track Career.raceID, hides and disables
 * buttons 100 and 101, and reports left and right actions as handled without acting on them. The
 * right soft key starts a three-lap race on that track; the left one opens the season summary.
 */
package calsalio.gui;

import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;

public class CareerScreenSZ extends SelectTrack {

    @Override
    protected void initializeTouchButtons() {
    }

    public CareerScreenSZ() {
        // The super call must come first, so raceID is clamped inline here and written back to
        // Career below.
        super(Math.max(Career.raceID, 0));



        BackGroundDrawer.getInstance().setNextLevel(5);

        // Leaves Career.raceID at least 0 for rightSoftButton, which copies it into selectedTrack.
        if (Career.raceID < 0) {
            Career.raceID = 0;
        }
        // hide the next/previous track buttons
        UIButton button = this.findByID(101);
        if (button != null) {
            button.setVisible(false);
            button.setActive(false);
        }

        button = this.findByID(100);
        if (button != null) {
            button.setVisible(false);
            button.setActive(false);
        }

        setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);



    }

    public boolean rightSoftButton() {
        SelectTrack.selectedTrack = Career.raceID;
        Career.lapNo = 3;
        calsalio.core_gui.UIScreen.SetCurrentScreen(new LoadingLevelScreen());
        return true;


    }

    public boolean leftSoftButton() {
        calsalio.core_gui.UIScreen.SetCurrentScreen(new SummarySeasonTableExSZ(false));

        return true;
    }

    public boolean onLeftAction() {

        return true;

    }

    public boolean onRightAction() {

        return true;
    }
}
