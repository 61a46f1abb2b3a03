/*
 * Abstract base for one racer, holding its position, heading, speed, lap timing and track
 * progress, and drawing it each frame. update decays the drift rotation and then calls the
 * onUpdate hook. render asks the inner AnimateManager for a mesh, which depends on collision
 * state, tilt and braking, then textures and draws it along with a planar shadow and smoke. Lap
 * time builds up through increaseLapTime and is folded into the total, best lap and lap count by
 * restartLapTimer. restartLapTimer runs when the kart passes the start line or moves onto track 0.
 * serializeBase and deSerializeBase must keep the same field order.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;
import calsalio.graphic3d.CGObject;
import calsalio.graphic3d.CGShadowPlanar;
import calsalio.graphic3d.CJMeshAnim;
import calsalio.graphic3d.Graphics3D;
import calsalio.graphic3d.MatrixF44;
import calsalio.gui.Career;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Kart
{
  //------------------BEGIN COLLISION-------------------------
  public static enum COLLISION_TYPE
  {
    FALL, OSCILL, NO;
  }
  
  /**
   * Stays true while a collision reaction plays, and AnimateManager clears it when the reaction
   * ends; the shadow is skipped while it is set.
   */
  public boolean isCollision;
  COLLISION_TYPE colType;
  
  //------------------END COLLISION-------------------------  

  public static final int INITIAL_NAVI_POINT = 3;
  private static final float LOD2_DISTANCE = 320.0f;
  private static final float LOD_DISTANCE = 60.0f;
  private static CGAndroidTexture shadowImage;
  private int driverID;
  /**
   * Indexed by Career.currentKart for the human kart and by skinID modulo 4 otherwise; note that
   * index 2 holds motor4 and index 3 holds motor3.
   */
  private CGAndroidTexture bikeTexts[] = new CGAndroidTexture[4];
  /**
   * Divisor in fallAfterCollision while speed is below -0.4, so fast falls lose speed more gently
   * than slow ones, which use 2.
   */
  private final float FALL_FACTOR_SPEED_DOWN = 20f;

  /**
   * Grows through increaseLapTime and is moved into totalTime by restartLapTimer.
   */
  long lapTime; 
  public int totalPoints;
  public long totalTime;

  MatrixF44 compositeTransform = new MatrixF44();

  public int skinID = 0;
  public int startID = -1;
  public float leftRightFactor = 0.5f;
  protected float stopAfterCollision = 0.0f;

  float driftRotation = 0.0f;
  float tiltAngle = 0.0f;
  protected float tiltFactor = 0.0f;
  float rotation = 0.0f;
  public float speed = 0.0f;
  float[] position = new float[3];
  float maxSpeed = 0.0f;
  float acceleration = 0.0f;
  public static float DeltaTime;

  public int numFinishedLaps = 0;
  /**
   * Any lap counted with numFinishedLaps >= 0 and shorter than this starting value replaces it.
   */
  public long bestLapTime = 600000;

  public int currentTrackID = 0;
  public int currentNaviPoint = INITIAL_NAVI_POINT;
  /**
   * Squared XZ distance, without the root, so compare it only against squared values.
   */
  public float distanceToNextTrack = 0;

  private String nick = "";
  private Smoke smoke = null;
  protected boolean wingUsageAllowed = true;
  private float cameraPosition[] = new float[3];

  protected CJMeshAnim animLeft;
  protected CJMeshAnim animRight;
  protected CJMeshAnim animBrake;
  protected CJMeshAnim animFall;
  protected CJMeshAnim animOscill;

  protected CGObject renderObject = new CGObject();

  float[] shadowArr = new float[16];

  /**
   * Sub-mesh whose first texture render replaces; AnimateManager sets it per chosen mesh, because
   * straight, left and brake meshes keep the bike texture in different sub-meshes.
   */
  int tIdx = 1;
  /**
   * Lets AnimateManager test the outer kart's type.
   */
  protected Kart self = this;
  protected AnimateManager animateManager;

  public Kart()
  {
    bikeTexts[0] = TextureManager.CreateAndroidTexture("/motor.png", true);
    bikeTexts[1] = TextureManager.CreateAndroidTexture("/motor2.png", true);
    bikeTexts[3] = TextureManager.CreateAndroidTexture("/motor3.png", true);
    bikeTexts[2] = TextureManager.CreateAndroidTexture("/motor4.png", true);

    animLeft = new AngleAnimMesh();
    animLeft.init("AA_LEFT");
    animRight = new AngleAnimMesh();
    animRight.init("AA_RIGHT");
    animBrake = new CJMeshAnim();
    animBrake.init("AA_BRAKE");

    animFall = new CJMeshAnim();
    animFall.init5("AA_F");
    animOscill = new CJMeshAnim();
    animOscill.init("AA_F_");

    self = this;
    colType = COLLISION_TYPE.NO;
    isCollision = false;
    animateManager = new AnimateManager();
    
    // smoke stays null when smokes are disabled, so every use is guarded by the same flag.
    if (ApplicationData.Enable_Smokes)
    {
      smoke = new Smoke("smoke_particle.png", 10);
    }
  }

  public Smoke getSmoke()
  {
    return smoke;
  }

  @SuppressWarnings("unused")
  public void onUpdate(float deltaTime)
  {
  }

  public long getAbsoluteLapTime()
  {
    return totalTime + lapTime;
  }

  public boolean canUseWing()
  {
    return wingUsageAllowed;
  }

  public void resetDamages()
  {
   
  }

  public void update(float deltaTime)
  {
    DeltaTime = deltaTime;

    if (Options.GfxOnOff && ApplicationData.Enable_Smokes)
    {
      smoke.update(deltaTime, compositeTransform);
    }

    // Both branches reduce to driftRotation -= driftRotation * 5 * deltaTime, so the value decays
    // toward zero; e.g. 10 with deltaTime 0.02 becomes 9.
    if (driftRotation > 0.0f)
    {
      driftRotation -= (driftRotation / 2.0f) * 10.0f * deltaTime;
    } else if (driftRotation < 0.0f)
    {
      driftRotation += (-driftRotation / 2.0f) * 10.0f * deltaTime;
    }

    onUpdate(deltaTime);
  }

  public void setNick(String _nick)
  {
    nick = _nick;
  }

  public String getNick()
  {
    return nick;
  }

  public void setDriverID(int id)
  {
    driverID = id;
  }

  public int getDriverID()
  {
    return driverID;
  }

  /**
   * The lap timer restarts only when the kart moves onto track 0 from another track, so repeated
   * calls with the same id do not count extra laps.
   */
  public void setCurrentTrack(int id)
  {
    if (currentTrackID != id)
    {

      int trackCount = Engine.gl.road.tracks.size();
      if (id == 0)
      {
        restartLapTimer();
      }
    }
    currentTrackID = id;
  }

  public float getLRFactor()
  {
    return leftRightFactor;
  }

  /**
   * Field order must match deSerializeBase exactly.
   */
  public void serializeBase(DataOutputStream dos) throws IOException
  {
    dos.writeFloat(maxSpeed);
    dos.writeUTF(nick);
    dos.writeInt(totalPoints);
    dos.writeInt(startID);
    dos.writeInt(skinID);
  }

  public void deSerializeBase(DataInputStream dis) throws IOException
  {
    maxSpeed = dis.readFloat();
    nick = dis.readUTF();
    totalPoints = dis.readInt();
    startID = dis.readInt();
    skinID = dis.readInt();
    
    // Goes through setSkin instead of only assigning the field.
    setSkin(skinID);
  }

  public abstract void serialize(DataOutputStream dos) throws IOException;

  public abstract void deSerialize(DataInputStream dis) throws IOException;

  /**
   * Must run before any render, which passes the static shadowImage to CGShadowPlanar.
   */
  public static void initializeShadowMesh()
  {
    shadowImage = TextureManager.CreateAndroidTexture("/bike_shadow.png");
    CGShadowPlanar.Init();
    CGShadowPlanar.Create(4.5f, 6.0f);
  }

  /**
   * Measures to the first navigation point of the next track; e.g. a kart at x=3, z=4 with the
   * point at the origin gives 25.
   */
  public void updateDistanceToNextTrack()
  {
    Track track = Engine.gl.road.getNextTrack(currentTrackID);
    NavigationPoint np = Engine.gl.road.getNavigationPoint(track.firstNPIndex);

    float dx = (position[0] - np.position[0]);
    float dz = (position[2] - np.position[2]);
    distanceToNextTrack = dx * dx + dz * dz;
  }

  public void setSkin(int id)
  {
    skinID = id;
  }

  public float getRotation()
  {
    return rotation;
  }

  public abstract void onNextTrack(int currentLap);

  public void passedStartLine()
  {
    restartLapTimer();
  }

  /**
   * Backing over the start line takes back one counted lap, which can push the count below zero.
   */
  public void passedStartLineReversed()
  {
    numFinishedLaps--;
  }

  public void increaseLapTime(long deltaTime)
  {
    lapTime += deltaTime;
  }

  public long getCurrentLapTime()
  {
    return lapTime;
  }

  public long getBestLapTime()
  {
    return bestLapTime;
  }

  public void startLapTimer()
  {
    totalTime = 0;
    lapTime = 0;
  }

  /**
   * onNextTrack receives the count from before the increment. Example: lapTime 45000, best 600000,
   * laps 1 gives best 45000, totalTime +45000 and laps 2. The best lap is skipped while the count
   * is negative after reverse crossings.
   */
  public void restartLapTimer()
  {
    onNextTrack(numFinishedLaps);
    totalTime += lapTime;
    if (lapTime < bestLapTime)
    {
      if (numFinishedLaps >= 0)
      {
        bestLapTime = lapTime;
      }
    }
    lapTime = 0;
    numFinishedLaps++;
    wingUsageAllowed = true;
  }

  /**
   * True once the completed laps reach Engine.maxNumLaps.
   */
  public boolean passedFinishLine()
  {
    return numFinishedLaps >= Engine.maxNumLaps;
  }

  /**
   * Returns the live array, so writing into it moves the kart; getPosition copies instead.
   */
  public float[] getPos()
  {
    return position;
  }

  public void getPosition(float[] _pos)
  {
    _pos[0] = position[0];
    _pos[1] = position[1];
    _pos[2] = position[2];
  }

  public void setPosition(float x, float y, float z)
  {
    position[0] = x;
    position[1] = y;
    position[2] = z;
  }

  public void setRotation(float angle)
  {
    rotation = angle;
  }

  public void setSpeed(float _newSpeed)
  {
    speed = _newSpeed;
  }

  public void setMaxSpeed(float max)
  {
    maxSpeed = max;
  }

  public void setAcceleration(float acc)
  {
    acceleration = acc;
  }

  public abstract boolean isVisible();

  public void render(Graphics3D g3D)
  {
    if (isVisible())
    {
      try
      {
        CameraManager.getCameraPosition(cameraPosition);

        float xx = position[0] - cameraPosition[0];
        float yy = position[2] - cameraPosition[2];

        int skinID = this.skinID;

        if (Engine.kart == this)
        {
          if (ApplicationData.isLeftPressed())
          {
            skinID = this.skinID + 4;
          } else if (ApplicationData.isRightPressed())
          {
            skinID = this.skinID + 5;
          } else
          {
            skinID = this.skinID + 3;
          }
        }

        // Tilt goes into the angle meshes before AnimateManager picks a frame, so this frame's
        // left or right mesh reflects it.
        if(animLeft instanceof AngleAnimMesh)
        {
        	((AngleAnimMesh) animLeft).setTiltAngle(tiltAngle);
        }
        if(animRight instanceof AngleAnimMesh)
        {
        	((AngleAnimMesh) animRight).setTiltAngle(tiltAngle);
        }

        animateManager.update();
        renderObject = animateManager.currentRenderObject;

        // Non-human karts wrap their skin, e.g. skin 6 uses texture 2.
        if (this instanceof HumanKart)
        {
          renderObject.GetMesh().GetMainMesh().GetSubMesh(tIdx).m_pTexture1 =
              bikeTexts[Career.currentKart];
        } else
        {
          renderObject.GetMesh().GetMainMesh().GetSubMesh(tIdx).m_pTexture1 =
              bikeTexts[this.skinID % bikeTexts.length];
        }
        // Converts the kart's rotation to the model's Y angle, with 270 degrees aligning the
        // model.
        renderObject.SetAngleAxisY(-rotation + 270);
        renderObject.SetScale(0.2f);
        renderObject.SetPosition(position[0], position[1], position[2]);
        // Visual roll is 1.8 times the tilt angle.
        renderObject.SetAngleAxisZ(tiltAngle * 1.8f);
        renderObject.Render();

        if (!isCollision)
        {
          // The same object is rescaled and un-rolled so its global matrix places the shadow; the
          // next render sets scale and roll again.
          renderObject.SetScale(2.8f);
          renderObject.SetAngleAxisZ(0f);
          CGShadowPlanar.Render(shadowImage, renderObject.m_GlobalMatrix);
        }

        if (Options.GfxOnOff && ApplicationData.Enable_Smokes)
        {
          smoke.draw();
        }
        
      } catch (Exception e)
      {
    	  e.printStackTrace();
      }

    }
  }

  /**
   * Chooses each frame which cached or animated mesh represents the kart and which sub-mesh gets
   * the texture.
   */
  protected class AnimateManager
  {
    public final float ANGLE_THRESHOLD = 7;
    public final float BRAKE_SPEED_THRESHOLD = 0.25f;
    public final float ANIM_TIME = 0.25f;
    public CGObject currentRenderObject = null;
    /**
     * Animation clock shared by the brake, fall and oscillation animations, and reset when each of
     * them ends.
     */
    private float accum = 0.0f;

    public AnimateManager()
    {
      currentRenderObject = EngineObjectsCache.kartsCache[0];
    }

    public void update()
    {
      if (isCollision)
      {
        if (colType == COLLISION_TYPE.FALL)
        {
          fallAfterCollision();
        } else if (colType == COLLISION_TYPE.OSCILL)
        {
          oscilAfterCollision();
        }
      } else
      {

        isCollision = false;

        // e.g. tilt 3 picks the straight mesh, 7 the left animation, and -7.5 the right one.
        if (tiltAngle < ANGLE_THRESHOLD && tiltAngle > -ANGLE_THRESHOLD)
        {
          tIdx = 1;
          currentRenderObject = EngineObjectsCache.kartsCache[0];
        } else if (tiltAngle >= ANGLE_THRESHOLD)
        {
          tIdx = 0;
          currentRenderObject = animLeft.getCurrentFrameMesh(0);
        } else if (tiltAngle <= -ANGLE_THRESHOLD)
        {
          tIdx = 1;
          currentRenderObject = animRight.getCurrentFrameMesh(0);
        }

        // Only the human kart holding down brakes; its clock advances 1.2 per second and tIdx
        // follows the frame's parity.
        if (ApplicationData.isDownPressed()
            && self instanceof HumanKart)
        {
          accum += DeltaTime * 1.2f;
          currentRenderObject = animBrake.getCurrentFrameMesh(accum);
          tIdx = animBrake.getCurrentFrameID() % 2;
        } else
        {
          accum = 0;

        }

        // Falls back to the straight mesh if an animation returned no frame.
        if (currentRenderObject == null)
        {
          tIdx = 1;
          currentRenderObject = EngineObjectsCache.kartsCache[0];
        }
      }
    }

    /**
     * The fall lasts while speed is -0.1 or lower, shrinking its size each frame by speed/20 or
     * speed/2 times a growing accum. Once speed rises above -0.1 it clears the collision and the
     * clock.
     */
    public void fallAfterCollision()
    {
      tIdx = 0;

      //TODO: speedLim limit need to be unhardcoded;
      if (speed > -0.1f)
      {
        if (currentRenderObject == null)
        {
          currentRenderObject = EngineObjectsCache.kartsCache[0];
        }
        accum = 0;
        isCollision = false;
        colType = COLLISION_TYPE.NO;
      } else
      {
        tiltAngle = 0;

        //TODO: speed step need to be unhardcoded;
        accum += DeltaTime * 0.7f;
        speed -= (speed / (speed < -0.4f ? FALL_FACTOR_SPEED_DOWN : 2.0f)) * accum;
        currentRenderObject = animFall.getCurrentFrameMesh(accum);
      }
    }

    public final void oscilAfterCollision()
    {
      tIdx = 1;
      // Checks the frame reached by the previous call, so the reaction ends on the update after
      // the last frame is shown.
      if (animOscill.getCurrentFrameID() >= animOscill.getNumFrames() - 1)
      {
        currentRenderObject = animOscill.getCurrentFrameMesh(accum);
        accum = 0;
        isCollision = false;
        colType = COLLISION_TYPE.NO;
      } else
      {
        accum += DeltaTime * 0.7f;
        currentRenderObject = animOscill.getCurrentFrameMesh(accum);
      }
    }
  }
}
