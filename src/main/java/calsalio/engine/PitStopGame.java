/*
 * Runs the pit-stop minigame as a small state machine held in pitStopState. Start sets the play
 * state and loads the countdown images. Step, called with elapsed milliseconds, first refills the
 * local kart's damage and then swings a marker across a bar. Once Event records the elapsed time,
 * a 3-second countdown runs, then the last image shows for one second before the state returns to
 * none.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.gui.TutorialScreen;

import java.util.Random;

public class PitStopGame {

    public static final int PITSTOP_STATE_NONE             = 0;
    public static final int PITSTOP_STATE_PLAY_THE_MINIGAME = 1;
    public static final int PITSTOP_STATE_COUNT_DOWN       = 2;
    public static final int PITSTOP_STATE_LEAVING_PITSTOP  = 3;

    private Random rnd = new Random();

    /**
     * Milliseconds the marker had swung when Event was called.
     */
    public int pitStopTimeResult;
    private float currentPos;
    private int maxRange;
    /**
     * Counts up during the marker swing and the final image, and counts down during the countdown.
     */
    public int m_nCurrentTime;
    public int pitStopState;
    public boolean m_bDamageAdd;

    private CGAndroidTexture[]  textures =  new CGAndroidTexture[4];

    public int GetCurrentMarkerPos() {
        return (int) currentPos;
    }

    public void Start() {

        pitStopState = PITSTOP_STATE_PLAY_THE_MINIGAME;
        m_nCurrentTime = 0;

        // The marker can move from 0 up to the bar width minus its own width, so it stays on the
        // bar.
        maxRange =  EngineObjectsCache.pitStopGameBackGround.GetWidth() -  EngineObjectsCache.pitStopGameMarker.GetWidth();
        
        //generate start pos
        currentPos  = Math.abs(rnd.nextInt()%maxRange);

        m_bDamageAdd = true;

        textures[0] =  TextureManager.CreateAndroidTexture("/three.png");
        textures[1] =  TextureManager.CreateAndroidTexture("/two.png");
        textures[2] =  TextureManager.CreateAndroidTexture("/one.png");
        textures[3] =  TextureManager.CreateAndroidTexture("/go.png");
    }

    public int Step(int deltaTime) {
        if( pitStopState == PITSTOP_STATE_PLAY_THE_MINIGAME) {
            if(m_bDamageAdd) {
                // The refill rate is 33.3 per second, with deltaTime in milliseconds. Example: 30
                // ms adds 0.999.
                float fAdd = deltaTime * 33.3f / 1000.0f;
                HumanKart kart = (HumanKart) Engine.getLocalPlayer();
                kart.regenerateDamage(fAdd);
                if(kart.isMaxDamage()) {
                    m_bDamageAdd = false;
                }
            } else  {
                m_nCurrentTime += deltaTime;
                int nStartX = ApplicationData.screenWidth/2 - EngineObjectsCache.pitStopGameBackGround.GetWidth()/2;
                int nStartY = ApplicationData.screenHeight/2 - EngineObjectsCache.pitStopGameBackGround.GetHeight()/2;
                Graphic2D.DrawImage(EngineObjectsCache.pitStopGameBackGround, nStartX, nStartY, Graphic2D.LEFT | Graphic2D.TOP);
                // draw marker
                currentPos = (int) (maxRange * Math.abs(Math.sin(m_nCurrentTime / 1000.0f)));
                Graphic2D.DrawImage(EngineObjectsCache.pitStopGameMarker, (int) currentPos + nStartX, nStartY, Graphic2D.LEFT | Graphic2D.TOP);
            }
        } else  if( pitStopState == PITSTOP_STATE_COUNT_DOWN) {
            CameraManager.setActiveCamera(CameraManager.CAMERA_ID_FPP);
            // Event set this to 3000, so the three images cover 3000 to 2001, 2000 to 1001 and
            // 1000 to 1 ms.
            m_nCurrentTime -= deltaTime;
            //count down
            if(m_nCurrentTime > 2000) {
                Graphic2D.DrawImage(textures[0], ApplicationData.screenWidth/2,
                        ApplicationData.screenHeight/2 , Graphic2D.VCENTER| Graphic2D.HCENTER);
            } else   if(m_nCurrentTime > 1000) {
                Graphic2D.DrawImage(textures[1], ApplicationData.screenWidth/2,
                        ApplicationData.screenHeight/2, Graphic2D.VCENTER| Graphic2D.HCENTER);
            } else   if(m_nCurrentTime > 0) {
                Graphic2D.DrawImage(textures[2], ApplicationData.screenWidth/2,
                        ApplicationData.screenHeight/2, Graphic2D.VCENTER| Graphic2D.HCENTER);
            } 

            // Step returns 0 only on the single call where the countdown ends; every other call
            // returns 1.
            if(m_nCurrentTime <= 0) {
                m_nCurrentTime = 0;
                pitStopState = PITSTOP_STATE_LEAVING_PITSTOP;

                if(TutorialScreen.tutorialStatus > 0) {
                    TutorialScreen.TutorialSuccessEvent(TutorialScreen.TUTORIAL_STEP4_PITSTOP_INDEX);
                }

                return 0;
            }
        } else  if( pitStopState == PITSTOP_STATE_LEAVING_PITSTOP) {
            Graphic2D.DrawImage(textures[3], 
                    ApplicationData.screenWidth/2,
                    ApplicationData.screenHeight/2,
                    Graphic2D.VCENTER | Graphic2D.HCENTER);
            m_nCurrentTime += deltaTime;
            // Back in the none state, later Step calls draw nothing and return 1.
            if(m_nCurrentTime >= 1000) {
                pitStopState = PITSTOP_STATE_NONE;
            }
        }

        return 1;
    }

    /**
     * The soft key in state 1: once the damage is refilled it stops the marker, keeps the time it
     * swung as the result and starts the 3-2-1 countdown, after which the kart leaves.
     */
    public void Event() {
        if(!m_bDamageAdd) {
            pitStopTimeResult = m_nCurrentTime;
            m_nCurrentTime = 3000;
            pitStopState = PITSTOP_STATE_COUNT_DOWN;
        }
    }
}
