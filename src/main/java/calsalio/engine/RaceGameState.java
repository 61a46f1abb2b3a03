/*
 * Drives a race in progress. OnUpdate advances the HUD and starts a pit stop near the end of a
 * lap. After the local player finishes the last lap, it switches camera and moves to
 * EndCompetitionGameState. OnDraw paints the HUD, the start lights during the first frames and a
 * finish flag. frame advances only inside isShowFinishFlag, which OnDraw calls once per unpaused
 * draw, so it times both the lights and the flag blinking.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic3d.CGCamera;

import com.mitevik.hptmxgptmzgptnzgornzfornl.CSSoundEngine;

public class RaceGameState implements IGameState {

    private static final int TRACK_BEFORE_FINISH_TO_SHOW_FLAG = 20;
    /** The pit box: the last points before the line, where the tutorial's pit step starts. */
    private static final int PIT_STOP_NAVI_POINTS = 14;

    
    private final float MAX_TIME_TO_START_SHOWING_RESULTS = 2.0f;
    int prevNumFinishedLaps = -1;
    int prevPosition = -1;
    long prevBestTime = -1;
    float timeFromPassingFinishLine = 0f;
    private int frame = 0;
    boolean disqualified = false;

    public RaceGameState(int _trackID) {
        this.frame = 0;
        this.timeFromPassingFinishLine = 0.0f;
    }

    public void OnEnter() {
        Engine.stopAndGo = true;
    }

    public void OnUpdate(float deltaTime) {
        
        HUD.update(deltaTime);

        // A damaged kart stops in the pit box once a lap; on the grid (lap -1) it does not.
        HumanKart human = (HumanKart) Engine.getLocalPlayer();
        // Example: a road of 200 points puts the pit box at points 186 and up. lastPitStopLap
        // holds the lap of the last stop, so a stop starts at most once per lap and only while the
        // kart is below maximum damage.
        if (human.currentNaviPoint >= Engine.gl.road.getNumNPs() - PIT_STOP_NAVI_POINTS
                && Engine.lastPitStopLap != human.numFinishedLaps && !human.isMaxDamage()) {
            Engine.lastPitStopLap = human.numFinishedLaps;
            Engine.m_Engine.startPitStop();
        }
        
        // The timer runs only once the last lap is complete.
        if (Engine.getLocalPlayer().numFinishedLaps == Engine.maxNumLaps)
            timeFromPassingFinishLine += deltaTime;
        
        if (Engine.getLocalPlayer().numFinishedLaps == Engine.maxNumLaps) {

            CameraManager.setActiveCamera(CameraManager.CAMERA_ID_AFTER_RACE);

            // The results state follows once more than 2.0 units of deltaTime have passed since
            // the line, or at once when disqualified is set.
            if (timeFromPassingFinishLine > this.MAX_TIME_TO_START_SHOWING_RESULTS || this.disqualified == true) {
                Engine.m_Engine.EnterState(new EndCompetitionGameState());
            }
        }
    }

    public static String formatTime(long time) {
        return ApplicationData.defaultFont.encodeDynamicString(HUD.formatTimeAsc(time));
    }

    @Override
    public void OnDraw() {
        // A paused game draws nothing from this state.
        if (ApplicationData.getGame().isGamePaused())
            return;

        Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

        if (!ApplicationData.getGame().isGamePaused()) {
            HUD.draw();
        }

        // draw traffic lights
        if (frame < 10 && !ApplicationData.gameIsContinued) {
            // For the first 10 counted frames of a race that is not continued, the lights are
            // forced to 5, the full green image, and the sound engine's play() is called on each
            // of those frames.
            LightsSemaphore.setLight(5);
            LightsSemaphore.draw();
            CSSoundEngine.getInstance().play();
        }
                    
        if (isShowFinishFlag()) {
            Graphic2D.DrawImage(EngineObjectsCache.checkerFlag,
                    ApplicationData.screenWidth >> 1,
                    ApplicationData.screenHeight / 4, Graphic2D.TOP | Graphic2D.HCENTER);
        }
    }
    
    private boolean isShowFinishFlag() {
        frame++;
        Kart kart = Engine.getLocalPlayer();
        int numNPs = Engine.gl.road.getNumNPs();
        // On the final lap within the last 20 points the flag blinks, with on and off phases of
        // delta + 4 frames. Example: 200 points and point 190 give delta 6, so 10 frames each; at
        // point 199 delta is 1, so 5 frames, and the blink quickens near the line.
        if (kart.numFinishedLaps + 1 == Engine.maxNumLaps) {
            if (kart.currentNaviPoint > numNPs - TRACK_BEFORE_FINISH_TO_SHOW_FLAG) {
                int delta = ((numNPs - kart.currentNaviPoint) / 2) + 1;
                if ((frame / (delta + 4) % 2) == 0) {
                    return true;
                }
            }
        } else if (kart.numFinishedLaps == Engine.maxNumLaps) {
            // Once the last lap is finished, the flag stays on.
            return true;
        }
        return false;
    }

    public void OnKeyPressed(int keyCode) {
    }

    public void OnKeyReleased(int keyCode) {
        // Both soft keys lead to the same abort prompt.
        if (keyCode == ApplicationData.SoftButton1_Code) {
            ApplicationData.game.askAbortToMainMenu();
        }

        if (keyCode == ApplicationData.SoftButton2_Code) {
            ApplicationData.game.askAbortToMainMenu();
        }
    }

    public void OnLeave() {
    }

    public boolean processTouchCommand(int x, int y) {
        boolean handled = true;
        // button is fixed at 1, so every touch takes the SoftButton1 path, asks to abort and
        // reports the touch as handled.
        int button = 1;

        if (button == 0) {
            this.OnKeyReleased(ApplicationData.SoftButton2_Code);
        } else if (button == 1) {
            this.OnKeyReleased(ApplicationData.SoftButton1_Code);
        } else {
            handled = false;
        }

        return handled;
    }
}
