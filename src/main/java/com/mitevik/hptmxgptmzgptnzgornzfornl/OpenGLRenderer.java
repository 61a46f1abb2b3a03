/*
 * A GLSurfaceView that acts as its own renderer and touch listener, passing Android's GL and input
 * callbacks on to the game's static engine classes. GLSurfaceView calls onSurfaceCreated, then
 * onSurfaceChanged, then onDrawFrame on every frame. onSurfaceCreated sets fixed GL state and
 * publishes the GL11 handle and the Application. onSurfaceChanged stores the screen size, picks a
 * Platform layout and runs one-time engine setup. onDrawFrame prepares either a UI frame or the
 * track background with a 3D projection, then calls ApplicationData.Step. Key and touch events
 * become MsgManager calls.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import calsalio.core.ApplicationData;
import calsalio.core.MsgManager;
import calsalio.core_gui.UIScreen;
import calsalio.engine.CameraManager;
import calsalio.engine.EngineObjectsCache;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.graphic3d.CGBillboard;
import calsalio.graphic3d.CGCamera;
import calsalio.graphic3d.CGMeshManager;
import calsalio.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer,  View.OnTouchListener
{  
	private Context context;
	private static float FOV = 45.0f;
	/**
	 * Set on every onSurfaceCreated by casting the GL10 to GL11; the cast throws
	 * ClassCastException if the context does not implement GL11.
	 */
	public static GL11  GL = null;
	/**
	 * Stays true until the first landscape onSurfaceChanged has run the full engine setup.
	 */
	public boolean firstTimeInit = true;

	public Application app;

	public OpenGLRenderer(Context context1) 
	{
		super(context1);
		// The Application is created here but becomes Application.instance only in
		// onSurfaceCreated, once the GL surface exists.
		app = new Application();
		setRenderer(this);
		setFocusableInTouchMode(true);
		requestFocus();
		setOnTouchListener(this);  
		context = context1;  
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GL = (GL11)gl;
		gl.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		// Front faces are clockwise and culling is on, so triangles wound counter-clockwise on
		// screen are not drawn.
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glEnable (GL10.GL_NORMALIZE);
		gl.glEnable (GL10.GL_RESCALE_NORMAL);

		Application.instance = app;
		Application.initializeSensor();
	}

	public void onDrawFrame(GL10 gl)
	{
		// While a UI screen is active, the frame only gets a 2D view and a cleared buffer before
		// ApplicationData.Step runs.
		if (UIScreen.GetCurrentScreen() != null)
		{
			Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);
			gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
			
		}
		else
		{
			if (EngineObjectsCache.currentTrackBackground != null)
			{
				Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);
				gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
				// Camera rotation is divided by 100; a rotation of 25 gives 0.25, which is added
				// to the two Create arguments that would otherwise be 0 and 1. With an 800x480
				// view the vertical values passed are -192 and 240.
				float camAngle = (CameraManager.getCameraRotation() / 100.0f);
				Graphic2D.Create(0, -CGCamera.m_nViewDY*0.4f,0 + camAngle,0, CGCamera.m_nViewDX,CGCamera.m_nViewDY*0.5f,1 + camAngle,1);
				Graphic2D.Render(EngineObjectsCache.currentTrackBackground);
			}
			// The projection is reset on every 3D frame, with a near plane of 0.1 instead of the
			// 10 set in onSurfaceChanged.
			CGCamera.SetFOV(FOV);                         
			CGCamera.SetNearPlane(0.1f);
			CGCamera.SetFarPlane(1000.f);
			CGCamera.SetAspect((float)CGCamera.m_nViewDX/CGCamera.m_nViewDY);
		}
		
		ApplicationData.Step();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Portrait sizes (height greater than width) are ignored: no size is stored, no layout is
		// chosen and no initialization runs.
		if (width >= height)
		{
			CGCamera.m_nViewDX=width;
			CGCamera.m_nViewDY=height;

			System.out.println("SCREEN CREATED: >>>> " + width + "," + height);
			ApplicationData.screenWidth = width;
			ApplicationData.screenHeight = height;

			// The layout depends on height alone. Heights of 240, 320, 360 and 480 must match
			// exactly, while 540 and up fall into ranges, so 1280x800 picks Set1280x720. A height
			// such as 400 matches no branch and leaves the Platform settings unchanged.
			if (ApplicationData.screenHeight == 320 || ApplicationData.screenHeight == 360)
				Platform.Set480x320();
			else if (ApplicationData.screenHeight == 480)
				Platform.Set800x480();
			else if (ApplicationData.screenHeight == 240)
				Platform.Set320x240();
			else if (ApplicationData.screenHeight >= 540 && ApplicationData.screenHeight < 600)
				Platform.Set960x540();
			else if (ApplicationData.screenHeight >= 600 && ApplicationData.screenHeight < 720)
				Platform.Set1024x600();
			else if (ApplicationData.screenHeight >= 720)
				Platform.Set1280x720();

			// The current UI screen is restored after the texture and mesh managers are set up and
			// before billboards, shadows and ApplicationData.Start.
			if (firstTimeInit)
			{
				TextureManager.Init();
				CGMeshManager.Init();   

				if (UIScreen.GetCurrentScreen() != null)
					UIScreen.GetCurrentScreen().restore();
				CGBillboard.Init();
				CGShadowPlanar.Init();
				ApplicationData.Start();
				
				firstTimeInit = false; 
			}
			else
			{
				TextureManager.Init();
			}

			// On every landscape change the camera goes back to (0, 50, 50), aimed at the origin.
			CGCamera.m_fCameraX = 0.0f;
			CGCamera.m_fCameraY = 50f;
			CGCamera.m_fCameraZ = 50f;
			CGCamera.m_fTargetX = 0.0f;
			CGCamera.m_fTargetY = 0.0f;
			CGCamera.m_fTargetZ = 0.0f;
			CGCamera.SetFOV(FOV);
			CGCamera.SetNearPlane(10.f);
			CGCamera.SetFarPlane(1000.f);
			CGCamera.SetupCamera(gl);
		}
	}

	protected void onDraw(Canvas canvas)
	{ 
		super.onDraw(canvas);
	} 

	@Override  
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{  
		boolean bRet = super.onKeyUp(keyCode, event); 
		int key=keyCode;

		// Soft keys are tested in separate ifs, and the D-pad chain below does not match them, so
		// their mapped code survives. Keys matched nowhere reach MsgManager with their Android
		// code.
		if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT)
			key = ApplicationData.SoftButton1_Code;
		
		if (keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)
			key = ApplicationData.SoftButton2_Code;
		// D-pad center maps to 8, and the directions map to 1 (up), 2 (left), 5 (right) and 6
		// (down); releasing a direction also clears its pressed flag on the game canvas.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			key = 8;
		else
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{         
				key = 2; // LEFT
				Application.getApplication().gameCanvas.isLeftPressed=false;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				key = 5; // RIGHT
				Application.getApplication().gameCanvas.isRightPressed=false;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				key = 1; // UP
				Application.getApplication().gameCanvas.isUpPressed=false;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				key = 6; // DOWN
				Application.getApplication().gameCanvas.isDownPressed=false;
			}     

		// Every release is forwarded, mapped or not, and the superclass result is returned.
		MsgManager.onKey(key,false);  
		return bRet;
	} 

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean bRet = super.onKeyDown(keyCode, event);    
		int key = keyCode; 
		
		if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT)
		{
			key = ApplicationData.SoftButton1_Code;
		}
		
		if (keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)
		{
			key = ApplicationData.SoftButton2_Code;
		}
		
		// Uses the same codes as onKeyUp, so MsgManager sees matching press and release values.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			key = 8;
		else
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				key = 2; // LEFT
				Application.getApplication().gameCanvas.isLeftPressed=true;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				key = 5; // RIGHT 
				Application.getApplication().gameCanvas.isRightPressed=true;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				key = 1; // UP
				Application.getApplication().gameCanvas.isUpPressed=true;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				key = 6; // DOWN
				Application.getApplication().gameCanvas.isDownPressed=true;
			}
		MsgManager.onKey(key,true);
		return bRet;
	}

	public boolean onTouch(View v, MotionEvent event) 
	{               
		ApplicationData.isTouchScreen=true;
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		// The pointer index sits in the upper bits of the action; for action 0x0105 the masked
		// code is ACTION_POINTER_DOWN (5) and the index is 1.
		int index = action & MotionEvent.ACTION_POINTER_ID_MASK;
		index >>= MotionEvent.ACTION_POINTER_ID_SHIFT;

		boolean bPressed = false;       

		// The first finger's down or up uses the primary pointer's coordinates, and extra fingers
		// use the decoded index. Moves and other actions are not forwarded but are still consumed
		// by returning true.
		if (actionCode == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_UP)
		{
			if (MotionEvent.ACTION_DOWN == actionCode)
				bPressed = true;
			MsgManager.onTouch((int)event.getX(),(int)event.getY(),bPressed);
		}
		else if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP)
		{
			if (MotionEvent.ACTION_POINTER_DOWN == actionCode)
				bPressed = true;
			MsgManager.onTouch((int)event.getX(index),(int)event.getY(index),bPressed);
		}
			
		return true;
	}   

	/**
	 * Prints the pointer index and coordinates for down and up events, decoding the action the
	 * same way as onTouch.
	 */
	private void dumpEvent(MotionEvent event) 
	{   
		StringBuilder sb = new StringBuilder();
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		int index = action & MotionEvent.ACTION_POINTER_ID_MASK;
		index >>= MotionEvent.ACTION_POINTER_ID_SHIFT;
		sb.append("event");
		sb.append(",Index:" + index); 

		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) 
		{
			sb.append("Coords("+ index + ")" + event.getX(index)+ "," + event.getY(index)); 			
			System.out.println(sb.toString()); 
		} 
		if (actionCode == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_UP) 
		{    
			sb.append("Coords:" + event.getX() + "," + event.getY());
			System.out.println(sb.toString());                                                                
		}    
	}   
}
