/*
 * Positions the 3D camera each frame: update() dispatches on the static activeCameraID to one
 * routine, which computes an eye point and a target around the local player's kart or a fixed
 * point, writes them into CGCamera's static fields and calls CGCamera.SetupCamera. update(float)
 * separately advances gameTime and eases rotationAngle toward the player's heading for the chase
 * camera. All state is static and shared: routines overwrite tempVector, rotPosKart and both
 * angles, and setActiveCamera zeroes the angles. calcLookFromAt and calcLookAt build a look-at
 * matrix into a caller's MatrixF44, publishing the eye point and direction in the public pos and
 * dir fields.
 */
package calsalio.engine;

import calsalio.core.Log;
import calsalio.graphic3d.CGCamera;
import calsalio.graphic3d.MatrixF44;

import com.mitevik.hptmxgptmzgptnzgornzfornl.OpenGLRenderer;

public class CameraManager {
		
   
    /**
     * Camera IDs run from 0 to 6 with no gaps; numCameras counts them as CAMERA_ID_MAX_CAMERA_ID +
     * 1 = 7, so a new camera needs its own ID, a raised maximum and a case in update().
     */
    public static final  int CAMERA_ID_FPP = 1;
    public static final  int CAMERA_ID_ROT = 2;
    public static final  int CAMERA_ID_TPP = 0;
    public static final  int CAMERA_ID_ROTUI = 3;
    public static final  int CAMERA_ID_MENU = 4;
    public static final  int CAMERA_ID_AFTER_RACE = 5;
    public static final  int CAMERA_ID_PITSTOP = 6;
    public static final  int CAMERA_ID_MAX_CAMERA_ID = 6;
    
    
    public static final  float   CAMERA_FAR_CLIP  = 57;
    public static final  float   CAMERA_NEAR_CLIP = 1;
    
    public static final  float   CAMERA_FOV = 45; 
    /**
     * tppCameraView uses TPP_CAMERA_OFFSET_X as the orbit radius on both x and z, through cos and
     * sin of rotationAngle, and TPP_CAMERA_OFFSET_Y as the eye height above the kart.
     */
    public static final  int   TPP_CAMERA_OFFSET_X = 3;
    public static final  int   TPP_CAMERA_OFFSET_Y = 3;
    public static final  int   TPP_CAMERA_OFFSET_Z = 0;
    public static final  int   TPP_CAMERA_AT_OFFSET_Y = 2;
    
    
    
    /**
     * With FPP_CAMERA_OFFSET_X at 0, the cos and sin terms in fppCameraView are zero, so
     * rotationAngle has no effect and the eye stays straight above the kart position.
     */
    public static final  int   FPP_CAMERA_OFFSET_X = 0;
    public static final  int   FPP_CAMERA_OFFSET_Y = 1;
    public static final  int   FPP_CAMERA_OFFSET_Z = 0;
    public static final  int   FPP_CAMERA_AT_OFFSET_Y = 1;
    
    
    public static final  float   ROTATION_CAMERA_SPEED = - 0.3f;
    public static final  float   ROTATION_CAMERA_H = 0.5f;
    public static final  float   ROTATION_CAMERA_R = 5;
    
    public static final float    ROTATION_CAMERA_AT_YOFFSET = 4;
    
    private static int activeCameraID = CAMERA_ID_FPP ;
    private static int defaultCameraID = CAMERA_ID_FPP ;
    
    /**
     * Heading in degrees that the chase camera trails; update(float) and tppCameraView both ease
     * it toward the player's rotation, and setActiveCamera zeroes it.
     */
    private static float rotationAngle = 0;
    /**
     * Row-major scratch with the translation in elements 3, 7 and 11; calcLookAt fills it, and
     * getCameraPosition replaces it with tempTransform's array.
     */
    private static float[] sm_mtx = new float[16];
    private static MatrixF44 tempTransform = new MatrixF44();
    private static final MatrixF44 tempTrans= new MatrixF44();
    /**
     * Shared scratch vector. tppCameraView, fppCameraView and afterRaceCamera fill it with the player
     * position.
     */
    private static float[] tempVector = new float[3];
    
    /**
     * Unit vector from the eye to the target of the last calcLookFromAt call.
     */
    public static float dirX =0;
    public static float dirY =0;
    public static float dirZ =0;
    
    /**
     * Eye point of the last calcLookFromAt call.
     */
    public static float posX =0;
    public static float posY =0;
    public static float posZ =0;
    
    /**
     * Sum of every deltaTime passed to update(float); fppCameraView takes its sine for the shake.
     */
    public static float gameTime = 0;

    /**
     * Swing phase for the orbiting cameras: menuCamera, pitstopCamera and rotationCameraUI each
     * add ROTATION_CAMERA_SPEED (-0.3) per call, and afterRaceCamera only reads it.
     */
    static float _rotationAngle = 0;
    
    /**
     * The kart position that menuCamera and pitstopCamera orbit, refreshed before they place the
     * eye.
     */
    private static float[] rotPosKart = new float[3];
       
    public static float getCameraRotation() {
    	return rotationAngle;
    }
    
    public static void setCameraRotation(float angle) {
    	rotationAngle = angle;
    }
    
    public static void setDefaultCamera() {
    	CameraManager.setActiveCamera(defaultCameraID);
    	
    }
    
    /**
     * Zeroing both angles makes each newly chosen camera start its swing at phase 0 and the chase
     * camera ease in from heading 0. IDs above the maximum are clamped, so 9 becomes 6; negative
     * IDs are stored unchanged and match no case in update().
     */
    public static void setActiveCamera(final int cameraID) {
       
    	Log.DEBUG_LOG(16, "Seting camera ID: "+cameraID);
    	rotationAngle = 0;
        _rotationAngle =0;
          
        if(cameraID > CAMERA_ID_MAX_CAMERA_ID)
            activeCameraID = CAMERA_ID_MAX_CAMERA_ID;
        else
            activeCameraID = cameraID;
            
         
    }
    
    public static int getActiveCamera() {
        return activeCameraID;
    }
    
    /**
     * Copies elements 3, 7 and 11 of tempTransform, the translation slots in the layout calcLookAt
     * writes, into position[0..2]; position needs at least three elements.
     */
    public static void getCameraPosition(float [] position){
        sm_mtx = tempTransform.get();
        position[0]=sm_mtx[3];
        position[1]=sm_mtx[7];
        position[2]=sm_mtx[11];
        
    }
    
    public static MatrixF44 getCameraTransform(){
        return tempTransform;
    } 
    
    public static int numCameras() {
        return CAMERA_ID_MAX_CAMERA_ID + 1;
    }
    
    
    public static void initialize(){}
    
	/**
	 * Moves rotationAngle toward the player's rotation by half the gap times deltaTime/10, e.g. a
	 * gap of 90 at deltaTime 1 adds 90/2*0.1 = 4.5; skipped while the after-race camera is active.
	 */
	public static void update(float deltaTime) {
	    gameTime +=  deltaTime;
	    if( activeCameraID!=CAMERA_ID_AFTER_RACE )
	        rotationAngle += (Engine.getLocalPlayer().getRotation() - rotationAngle)/2*(deltaTime/10);
	}
	
	 
    public static void keyPressed( int keyCode ) {
     
    }
    
    /**
     * ID 1 (CAMERA_ID_FPP) runs tppCameraView and ID 0 (CAMERA_ID_TPP) runs fppCameraView. ROT and
     * MENU share menuCamera.
     */
    public static void update() {

        // IDs with no case leave the CGCamera fields as the previous routine set them and skip
        // SetupCamera.
        switch(activeCameraID) {
            
            case CAMERA_ID_FPP:
                tppCameraView();
                break;
            case CAMERA_ID_TPP:          
                fppCameraView();
                break;
            case CAMERA_ID_ROT:          
                menuCamera();
                break;
            case CAMERA_ID_MENU:          
                menuCamera();
                break;
            case  CAMERA_ID_ROTUI:
                rotationCameraUI();
                break;
            case  CAMERA_ID_AFTER_RACE:
                afterRaceCamera();
                break;
            
            case CAMERA_ID_PITSTOP:
                   pitstopCamera();
                   break;
               } 

    }
    
        /**
         * Orbits the kart at radius 5 and height 1.2, aiming 1 above it. _h swings between -0.4
         * and 0.6 radians, and the cos argument moves 0.03 per call, so one full swing takes about
         * 209 calls. At phase 0, _h is 0.6 and the eye sits about 4.13 along x and 2.82 along z
         * from the kart.
         */
        private static void menuCamera(){                        


            float r = 5;
            float rh = 1.2f;
            float _h = 0.1f + (float)Math.cos(_rotationAngle*0.1f)*0.5f;
            
            Engine.getLocalPlayer().getPosition(rotPosKart);
            tempVector[0] = rotPosKart[0] + (float)Math.cos(_h)*r;
            tempVector[1] = rotPosKart[1] + rh;
            tempVector[2] = rotPosKart[2] + (float)Math.sin(_h)*r;
            
            //setup a camera
            CGCamera.m_fCameraX = tempVector[0];    // 3D positioning
            CGCamera.m_fCameraY = tempVector[1];
            CGCamera.m_fCameraZ = tempVector[2];
            
            CGCamera.m_fTargetX = rotPosKart[0];
            CGCamera.m_fTargetY = rotPosKart[1]+1;
            CGCamera.m_fTargetZ = rotPosKart[2];
            _rotationAngle += ROTATION_CAMERA_SPEED;
            CGCamera.SetupCamera(OpenGLRenderer.GL);

            
        }
        
        /**
         * Same orbit as menuCamera with a narrower swing of 0.25 to 0.75 radians.
         */
        private static void pitstopCamera() {
            
            float r = 5;
            float rh = 1.2f;
            // At phase 0 the angle is 0.75 radians, which puts the eye about 3.66 along x and 3.41
            // along z from the kart.
            float _h = 0.5f + (float)Math.cos(_rotationAngle*0.1f)*0.25f;
            Engine.getLocalPlayer().getPosition(rotPosKart);
            tempVector[0] = rotPosKart[0] + (float)Math.cos(_h)*r;
            tempVector[1] = rotPosKart[1] + rh;
            tempVector[2] = rotPosKart[2] + (float)Math.sin(_h)*r;           
            
            //setup a camera
            CGCamera.m_fCameraX = tempVector[0];    // 3D positioning
            CGCamera.m_fCameraY = tempVector[1];
            CGCamera.m_fCameraZ = tempVector[2];
            
            CGCamera.m_fTargetX = rotPosKart[0];
            CGCamera.m_fTargetY = rotPosKart[1]+1;
            CGCamera.m_fTargetZ = rotPosKart[2];
            _rotationAngle += ROTATION_CAMERA_SPEED;
            CGCamera.SetupCamera(OpenGLRenderer.GL);
            
        }

        /**
         * Orbits the fixed point (0, 1, 0) on an ellipse with an x radius of 2.5 and a z radius of
         * 3.2. h swings between 3.4 and 4.0 radians and the eye height between 1.5 and 2.5. At
         * phase 0, h is 4.0 and the eye is about (-1.63, 2.5, -2.42).
         */
        private static void rotationCameraUI(){
            float r = 2.5f ;
            float rh = 3.2f ;
            float h = 3.7f + (float)Math.cos(_rotationAngle*0.2f)*0.3f;
            float  hh= 2;
            
            tempVector[0]= r*(float)Math.cos(h) ;
            tempVector[1]= hh+(float)Math.cos(_rotationAngle*0.1f)/2 ;
            tempVector[2]= rh*(float)Math.sin(h);
            
            // This overwrites rotPosKart; menuCamera and pitstopCamera read the kart position
            // again.
            rotPosKart[0]= 0;
            rotPosKart[1]= 1 ;
            rotPosKart[2]= 0;
                        
            //setup a camera
            CGCamera.m_fCameraX = tempVector[0];    // 3D positioning
            CGCamera.m_fCameraY = tempVector[1];
            CGCamera.m_fCameraZ = tempVector[2];
            
            CGCamera.m_fTargetX = rotPosKart[0];
            CGCamera.m_fTargetY = rotPosKart[1];
            CGCamera.m_fTargetZ = rotPosKart[2];

            _rotationAngle += ROTATION_CAMERA_SPEED;
            CGCamera.SetupCamera(OpenGLRenderer.GL);
        }
              
        /**
         * Here h is in degrees and _rotationAngle is not advanced, so the swing term stays fixed.
         * It orbits the player's kart as it rolls on.
         */
        private static void afterRaceCamera() {
            
            // Places the eye on a radius-3 circle around the kart, 3 above it, aiming 2 above the
            // kart. With the phase at 0, as setActiveCamera leaves it, h is the heading plus 0.6
            // degrees, so heading 90 puts the eye about -0.03 along x and 3.0 along z.
            Engine.getLocalPlayer().getPosition(tempVector);
            float r = 3;
            float rh = 3;
            float h = Engine.getLocalPlayer().getRotation() + 0.1f + (float)Math.cos(_rotationAngle*0.2f)*0.5f;

            
            //setup a camera
            CGCamera.m_fCameraX = tempVector[0]+ (float)Math.cos(Math.toRadians(h))*r;    // 3D positioning
            CGCamera.m_fCameraY = tempVector[1]+ rh;
            CGCamera.m_fCameraZ = tempVector[2]+ (float)Math.sin(Math.toRadians(h))*r;
            
            CGCamera.m_fTargetX = tempVector[0];
            CGCamera.m_fTargetY = tempVector[1] + 2;
            CGCamera.m_fTargetZ = tempVector[2];
                     
            CGCamera.SetupCamera(OpenGLRenderer.GL);

        }
        
        /**
         * Each call closes a third of the gap between rotationAngle and the player's heading;
         * going from 0 toward 90 gives 30. The eye then goes at radius 3 along (cos, sin) of that
         * angle, about 2.6 along x and 1.5 along z, and 3 above the kart.
         */
        private static void tppCameraView(){
				
			Engine.getLocalPlayer().getPosition(tempVector);
		
			float speedTemp = 3.0f;
			
			rotationAngle += (Engine.getLocalPlayer().getRotation() - rotationAngle)/speedTemp;
			
			//setup a camera
            CGCamera.m_fCameraX = tempVector[0]+ (float)Math.cos(Math.toRadians(rotationAngle))*TPP_CAMERA_OFFSET_X;    // 3D positioning
            CGCamera.m_fCameraY = tempVector[1]+ TPP_CAMERA_OFFSET_Y;
            CGCamera.m_fCameraZ = tempVector[2]+ (float)Math.sin(Math.toRadians(rotationAngle))*TPP_CAMERA_OFFSET_X;
            
            CGCamera.m_fTargetX = tempVector[0];
            CGCamera.m_fTargetY = tempVector[1] + TPP_CAMERA_AT_OFFSET_Y;
            CGCamera.m_fTargetZ = tempVector[2];
                     
            CGCamera.SetupCamera(OpenGLRenderer.GL);

        }
        
		/**
		 * Returns 0 during a pit stop and for LRfactor from 0.3 to 0.7, rising linearly to 1 at 0
		 * and at 1: 0.15 and 0.85 both give 0.5. Values outside 0..1 give more than 1.
		 */
		private static float getShakeFactor(float LRfactor)
		{
			float f = 0;
			if (!Engine.isInPitstop())
			{
				if (LRfactor<0.3f)
					f = 1 - LRfactor/0.3f;
				else
					if (LRfactor>0.7f)
						f = (LRfactor-0.7f)/0.3f;
			}
			return f;
		}
				
        private static void fppCameraView(){    

                    Engine.getLocalPlayer().getPosition(tempVector);
                    
					float LRfactor = Engine.getLocalPlayer().leftRightFactor;
					float shakeFactor = getShakeFactor(LRfactor);
					
					float shakingY = 0;
					shakingY = 0.1f * shakeFactor * (float)Math.sin(gameTime*3000);
						
					// Multiplying by shakeFactor a second time makes the amplitude 0.1*f²; f = 0.5
					// gives a bob of ±0.025.
					shakingY *= shakeFactor;
                    //setup a camera
                    CGCamera.m_fCameraX = tempVector[0]+ (float)Math.cos(Math.toRadians(rotationAngle))*FPP_CAMERA_OFFSET_X;    // 3D positioning
                    CGCamera.m_fCameraY = tempVector[1]+ FPP_CAMERA_OFFSET_Y + shakingY;
                    CGCamera.m_fCameraZ = tempVector[2]+ (float)Math.sin(Math.toRadians(rotationAngle))*FPP_CAMERA_OFFSET_X;
                    
                    CGCamera.m_fTargetX = tempVector[0];
                    
                    
                    CGCamera.m_fTargetY = tempVector[1] + FPP_CAMERA_AT_OFFSET_Y + shakingY;
                    CGCamera.m_fTargetZ = tempVector[2];
                    
                    CGCamera.SetupCamera(OpenGLRenderer.GL);

        }
        
    
    /**
     * Stores the unit eye-to-target direction and the eye point in the static fields. It then
     * resets matrix to a translation by (from - at) and post-multiplies the look-at rotation built
     * at the target. Equal from and at give len 0 and a NaN direction.
     */
    public static final void calcLookFromAt(MatrixF44 matrix,
            float fromX, float fromY, float fromZ,
            float atX, float atY, float atZ) 
    {
        dirX = atX - fromX;
        dirY = atY - fromY;
        dirZ = atZ - fromZ;
        
        posX = fromX;
        posY = fromY;
        posZ = fromZ;
        
        float len = (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        dirX /= len;
        dirY /= len;
        dirZ /= len;

        matrix.setIdentity();
        matrix.postTranslate(fromX - atX,
                fromY - atY,
                fromZ - atZ);

        calcLookAt(tempTrans, atX, atY, atZ,  dirX, dirY, dirZ,  0, 1, 0);
        matrix.postMultiply(tempTrans);


    }
    //---------------------------------------------------------------------------
    public static final void calcLookAt(  MatrixF44 lookFromAtTransform,
            float a_posX,
            float a_posY,
            float a_posZ,
            float a_lookX,
            float a_lookY,
            float a_lookZ,
            float a_upX,
            float a_upY,
            float a_upZ) 

    {
        // Side is look × up, normalized. For look (0, 0, -1) and up (0, 1, 0), side is (1, 0, 0),
        // up stays (0, 1, 0) and the result is the identity rotation. A look parallel to up gives
        // a side of length 0 and NaN entries.
        float elen;

        float le_x = (a_lookY * a_upZ) - (a_lookZ * a_upY);
        float le_y = (a_lookZ * a_upX) - (a_lookX * a_upZ);
        float le_z = (a_lookX * a_upY) - (a_lookY * a_upX);
        elen = 1.0f / (float) Math.sqrt(le_x * le_x + le_y * le_y + le_z * le_z);
        le_x *= elen;
        le_y *= elen;
        le_z *= elen;
        // up = cross(side, look); both inputs are unit vectors, so no normalization is needed
        float u_x = (le_y * a_lookZ) - (le_z * a_lookY);
        float u_y = (le_z * a_lookX) - (le_x * a_lookZ);
        float u_z = (le_x * a_lookY) - (le_y * a_lookX);

        // The columns hold side, up and the negated look, with the position in column 3 (elements
        // 3, 7, 11), the slots getCameraPosition reads.
        sm_mtx[0] = le_x;
        sm_mtx[1] = u_x;
        sm_mtx[2] = -a_lookX;
        sm_mtx[3] = a_posX;
        sm_mtx[4] = le_y;
        sm_mtx[5] = u_y;
        sm_mtx[6] = -a_lookY;
        sm_mtx[7] = a_posY;
        sm_mtx[8] = le_z;
        sm_mtx[9] = u_z;
        sm_mtx[10] = -a_lookZ;
        sm_mtx[11] = a_posZ;
        sm_mtx[12] = 0;
        sm_mtx[13] = 0;
        sm_mtx[14] = 0;
		sm_mtx[15] = 1;
        
        lookFromAtTransform.set(sm_mtx);
        
        
    }
}
