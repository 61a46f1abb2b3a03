/*
 * Holds the racing engine's shared resources in static fields: menu and cockpit textures, the kart
 * object cache, per-level object lookup tables and the road band point lists.
 * initializeMenuResources is the entry point. It calls init, which builds the kart cache, the band
 * point lists and the name-to-band table. It then loads the HUD, flare, shadow and texture assets
 * in a fixed order. The find methods read levelObjects, levelObjectsLOD and levelObjectBands, and
 * clearLevelObjectsCache swaps those three for empty tables. All state is static, so every caller
 * sees the same objects.
 */
package calsalio.engine;

import calsalio.core.Log;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;
import calsalio.graphic3d.BGRenderable;
import calsalio.graphic3d.CGMesh;
import calsalio.graphic3d.CGObject;

import java.util.Hashtable;
import java.util.Vector;

public class EngineObjectsCache
{
	/**
	 * Set by loadBackground and null until its first call.
	 */
	public static CGAndroidTexture currentTrackBackground = null;
//level template objects 
	public static Hashtable levelObjectsLOD = new Hashtable();	
	public static Hashtable levelObjects	= new Hashtable();	
	/**
	 * Maps a template file name to a band index stored as an Integer; filled by initBandTemplates
	 * and read by findObjectBandByKey.
	 */
	public static Hashtable levelObjectBands = new Hashtable();
	public static CGObject kartsCache[] = null;
	/**
	 * Each element is itself a Vector of Vector3D points for one band. initializeRoadBands appends
	 * them in user ID order 500 to 504, so index 0 holds band 500 and index 4 holds band 504;
	 * tracksBandsRight keeps the matching right edge at the same index.
	 */
	public static Vector tracksBandsLeft = new Vector();
	public static Vector tracksBandsRight = new Vector();
	public static float sunPosition[] = new float[3];
	
	/**
	 * Holds 19 entries, read by loadBackground with trackID as the index: indexes 0–2 give bg1,
	 * 3–5 bg2, 6–8 bg3 and 9–18 bg1 again.
	 */
	private static String backgroundNames[] =
	{
	"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	
	,"/bg2.png"
	,"/bg2.png"
	,"/bg2.png"
	,"/bg3.png"
	,"/bg3.png"
	,"/bg3.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	,"/bg1.png"
	};
	private static String backgroundNamesClear[] =
		{
		"clear.png"
		,"clear.png"
		,"clear.png"
		
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,".png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		,"clear.png"
		};
	private static String backgroundNamesCloud[] =
			{
			"cloud.png"
			,"cloud.png"
			,"cloud.png"
			
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,".png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			,"cloud.png"
			};
	private static String backgroundNamesRain[] =
				{
				"rain.png"
				,"rain.png"
				,"rain.png"
				
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				,"rain.png"
				};
	
	public static CGAndroidTexture bolidMain= null;
	/**
	 * Each of these four arrays gets three textures in initializeMenuResources. steeringWheel is
	 * filled in left, straight, right order; the tyre arrays are filled by frame 0 to 2.
	 */
	public static CGAndroidTexture steeringWheel[] = new CGAndroidTexture[3];
	public static CGAndroidTexture steeringLeft[] = new CGAndroidTexture[3];
	public static CGAndroidTexture steeringRight[] = new CGAndroidTexture[3];
	public static CGAndroidTexture steeringStraight[] = new CGAndroidTexture[3];
	
	public static CGAndroidTexture pitStopGameBackGround = null;
	public static CGAndroidTexture pitStopGameMarker = null;
	
	public static CGAndroidTexture greenLights = null;
	public static CGAndroidTexture redLights = null;
	public static CGAndroidTexture lockIcon = null;

    public static CGAndroidTexture checkerFlag= null;
    
	/**
	 * Holds one colour per index, 19 entries like backgroundNames; index 2 holds 0 while all the
	 * others share one value.
	 */
	public static int levelBackgroundColors[] =
	{
	 0x80B05E
	,0x80B05E
	,0
	
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	,0x80B05E 
	
	};
	
	/**
	 * Holds one flag per index, 19 entries; indexes 2 and 3 are false and the rest are true.
	 */
	public static boolean levelFlares[] =
	{
	true
	,true
	,false
	
	,false
	,true
	,true
	,true
	,true
	,true
	,true
	,true
	,true
	,true
	,true
	,true
    ,true
    ,true
    ,true
    ,true
	
	};
	
	/**
	 * redDots has four slots but only three files are loaded; slot 3 is set to the same texture
	 * object as slot 1.
	 */
	public static CGAndroidTexture map2Dbackground=null,redDots[] = new CGAndroidTexture[4],yellowDot = null;
	
	/**
	 * Replaces the three level tables with new empty ones instead of clearing them, so code still
	 * holding an old table keeps its contents. Textures, karts and road bands are left as they
	 * are.
	 */
	public static void clearLevelObjectsCache()
	{
		levelObjectsLOD = new Hashtable();
		levelObjects = new Hashtable();
		levelObjectBands=new Hashtable();
	}//public static void clearLevelObjectsCache()
	
	/**
	 * Only slot 0 of the 12-slot kart cache is filled here; the others stay null. Any exception is
	 * logged and the result is false.
	 */
	public static boolean init()
	{
		try
		{
			// A new array is made on each call, so a repeated init drops whatever the other slots
			// held.
			kartsCache=new CGObject[12];
			kartsCache[0]=CGObject.CreateObject("AA_DRIVE.G");
			initializeRoadBands();
			initBandTemplates();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16,"Exception when caching level objects!");
			e.printStackTrace();
			System.out.println(e.toString());
			System.out.println(e.getMessage());
			return false;
		}
		return true;
	}//public static boolean init()
	 
	public static CGObject findObjectLODByKey(String key)
	{
		return (CGObject) levelObjectsLOD.get(key);
	}//public static CGObject findObjectLODByKey(String key)
	
	public static CGObject findObjectByKey(String key)
	{
		return (CGObject) levelObjects.get(key);
	}//public static CGObject findObjectByKey(String key)
	
	/**
	 * The key must be one put by initBandTemplates. For any other key, get returns null and the
	 * unboxing throws NullPointerException. Example: "AA_101_0_1_501_CU30.G" returns 1.
	 */
	public static int findObjectBandByKey(String key)
	{
		Log.DEBUG_LOG(16,"Searching band by key=:"+key);
		return ((Integer)levelObjectBands.get(key)).intValue();
	}//public static int findObjectBandByKey(String key)
	
	private static void createBackground(String filename,int levelIndex)
	{
	}
	
	/**
	 * trackID must lie in 0..18, the length of backgroundNames, or the array access throws
	 * ArrayIndexOutOfBoundsException. Each call loads a new texture and replaces the previous
	 * reference.
	 */
	public static void loadBackground(int trackID, int nWeather)
	{
		currentTrackBackground =
			TextureManager.CreateAndroidTexture(backgroundNames[trackID]);
	}
	
	/**
	 * The body runs once per process, or again after a failure.
	 */
	public static boolean initializeMenuResources()
	{
		boolean bRes=true;
		// The flag is set before loading, so a repeated call skips the body; the catch below
		// clears it again.
		if (isInitialized==false)
		{
			isInitialized=true;
			try
			{
				Log.DEBUG_LOG(16,"Caching levels");
				// init catches its own exceptions and returns false, so a failure inside it never
				// reaches the catch below. Only the later loads can reset isInitialized.
				init();
				HUD.initializeLargeResources();			 
				LensFlare.init();	
				Log.DEBUG_LOG(16,"Loading backgrounds");
				Log.DEBUG_LOG(16,"Loading map2d background");
				map2Dbackground = TextureManager.CreateAndroidTexture("/map2dbackground.png");
				Log.DEBUG_LOG(16,"Load: Speedo,finishFlag,lock and start lights");
				checkerFlag = TextureManager.CreateAndroidTexture("/flags_ico.png");
				greenLights = TextureManager.CreateAndroidTexture("/green_lights.png");
				redLights = TextureManager.CreateAndroidTexture("/red_lights.png");
				lockIcon = TextureManager.CreateAndroidTexture("/lock.png");
				pitStopGameBackGround  =TextureManager.CreateAndroidTexture("/hud_pitstop.png");
				pitStopGameMarker =TextureManager.CreateAndroidTexture("/hud_pitstop_arrow.png");
				Log.DEBUG_LOG(16,"Loading particle,flare and shadow");
				Kart.initializeShadowMesh(); 
				HUD.initializeSmallResources(); 
				bolidMain =   TextureManager.CreateAndroidTexture("/kokpit_fer.png",true);
				steeringLeft[0]  =   TextureManager.CreateAndroidTexture("/tyre_left_0.png",true);
				steeringLeft[1]  =   TextureManager.CreateAndroidTexture("/tyre_left_1.png",true);
				steeringLeft[2]  =   TextureManager.CreateAndroidTexture("/tyre_left_2.png",true);
				steeringStraight[0]  =   TextureManager.CreateAndroidTexture("/tyre_straight_0.png",true);
				steeringStraight[1]  =   TextureManager.CreateAndroidTexture("/tyre_straight_1.png",true);
				steeringStraight[2]  =   TextureManager.CreateAndroidTexture("/tyre_straight_2.png",true);
				steeringRight[0]  =   TextureManager.CreateAndroidTexture("/tyre_right_0.png",true);
				steeringRight[1]  =   TextureManager.CreateAndroidTexture("/tyre_right_1.png",true);
				steeringRight[2]  =   TextureManager.CreateAndroidTexture("/tyre_right_2.png",true);
				steeringWheel[0]  =   TextureManager.CreateAndroidTexture("/wheel_left.png",true);
				steeringWheel[1]  =   TextureManager.CreateAndroidTexture("/wheel_straight.png",true);
				steeringWheel[2]  =   TextureManager.CreateAndroidTexture("/wheel_right.png",true);
				redDots[0] = TextureManager.CreateAndroidTexture("/redDot_1.png",true);
				redDots[1] =  TextureManager.CreateAndroidTexture("/redDot_2.png",true);
				redDots[2] =TextureManager.CreateAndroidTexture("/redDot_3.png",true);
				redDots[3] = redDots[1];
				yellowDot=TextureManager.CreateAndroidTexture("/yellowDot.png",true);
			}
			catch (Exception e)
			{
				// Textures loaded before the failing step stay assigned; the next call loads them
				// all again.
				Log.DEBUG_LOG(4,"Caching resources failed!");
				e.printStackTrace();
				bRes=false;
				isInitialized=false;
			}
		}//if (isInitialized==false)
		
		return bRes;
	}//public static boolean initializeMenuResources()
	
	/**
	 * Entry i is the band index for tracks_common_setNames[i]. Names 0 and 4 both map to 0, so
	 * "AA_100_0_1_504_SST1.G" shares band index 0 with "AA_100_0_1_500_SST.G".
	 */
	private static int tracks_common_setBandIDs[] = {0,1,2,3,0,4};
	private static String tracks_common_setNames[] = {"AA_100_0_1_500_SST.G","AA_101_0_1_501_CU30.G","AA_102_0_1_502_CU60.G",
		"AA_103_0_1_503_CU90.G","AA_100_0_1_504_SST1.G","AA_104_0_1_500_SST2.G"};
	
	/**
	 * The loop runs over the name array, so the ID array must be at least as long. Putting an
	 * existing name again replaces its value, so repeated calls leave the same table.
	 */
	public static void initBandTemplates()
	{
		for (int i=0;i<tracks_common_setNames.length;++i)
		{
			Log.DEBUG_LOG(16,"Band map: "+tracks_common_setNames[i]+","+new Integer(tracks_common_setBandIDs[i]));
			levelObjectBands.put(tracks_common_setNames[i],new Integer(tracks_common_setBandIDs[i]));
		}//for (int i=0;i<tracks_common_setNames.length;++i)
	}//public static void initBandTemplates()
	
	public static boolean isInitialized = false;
	
	public static CGMesh wheelObj = null;
	
	/**
	 * Replaces both outer Vectors and appends one left and one right list per user ID, from 500 to
	 * 504; a band's index in tracksBandsLeft equals its index in tracksBandsRight.
	 */
	public static void initializeRoadBands()
	{
		Log.DEBUG_LOG(16,"Initializing band collision templetes");
		tracksBandsLeft = new Vector();
		tracksBandsRight = new Vector();
		Vector leftB = new Vector();
		Vector rightB = new Vector();
		createBands(null, 500 ,leftB,rightB);
		tracksBandsLeft.addElement(leftB);
		tracksBandsRight.addElement(rightB);
		//next 
		Vector leftB1 = new Vector();
		Vector rightB1 = new Vector();
		createBands(null, 501 ,leftB1,rightB1);
		tracksBandsLeft.addElement(leftB1);
		tracksBandsRight.addElement(rightB1);
		//next 
		Vector leftB2 = new Vector();
		Vector rightB2 = new Vector();
		createBands(null, 502 ,leftB2,rightB2);
		tracksBandsLeft.addElement(leftB2);
		tracksBandsRight.addElement(rightB2);
		//next 
		Vector leftB3 = new Vector();
		Vector rightB3 = new Vector();
		createBands(null, 503 ,leftB3,rightB3);
		tracksBandsLeft.addElement(leftB3);
		tracksBandsRight.addElement(rightB3);
		//next
		Vector leftB4 = new Vector();
		Vector rightB4 = new Vector();
		createBands(null, 504 ,leftB4,rightB4);
		tracksBandsLeft.addElement(leftB4);
		tracksBandsRight.addElement(rightB4);
	}//public static void initializeRoadBands()
	
	/**
	 * Left and right points are appended in pairs, so both lists end with equal length: 2 points
	 * for 500, 501 and 504, 3 for 502 and 4 for 503. Any other ID adds nothing and leaves both
	 * lists empty.
	 */
	private static void createBands(BGRenderable pLevel,int bandUserID,
		Vector left,Vector right)
	{
		// Every Z value is multiplied by -1 before it is stored. For example, the left start 6.3
		// becomes -6.3 and the right start -7.7 becomes 7.7.
		int sign = -1;//inverts the Z coordinate
		Log.DEBUG_LOG(16,"createBands bandUserID=:"+bandUserID);
		if (bandUserID==500)
		{
			left.addElement(new Vector3D(-0.000012397766f,-1.3079233E-7f,sign*6.3f));
			right.addElement(new Vector3D(-0.000011682510f,1.5506589E-15f,sign*-7.7f));
			
			left.addElement(new Vector3D(-48f,9.3812710E-8f,sign*6.3f));
			right.addElement(new Vector3D(-48f,1.5506589E-15f,sign*-7.7f));
			
		}//if (bandUserID==500)
		else if (bandUserID==501)
		{
			left.addElement(new Vector3D(9.5367415E-7f,-0.000025777288f,sign*6.3000007f));
			right.addElement(new Vector3D(-4.7683733E-7f,-0.000025646495f,sign*-7.7f));
			
			left.addElement(new Vector3D(-15.5f,-0.000025552683f,sign*2.1467874f));
			right.addElement(new Vector3D(-8.5f,-0.000025646495f,sign*-9.977569f));
			
		}//else if (bandUserID==501)
		else if (bandUserID==502)
		{
			left.addElement(new Vector3D(0.0000009536743f,-0.000025252410f,sign*6.3000007f));
			right.addElement(new Vector3D(-4.7683716E-7f,-0.000025122024f,sign*-7.7f));
			
			left.addElement(new Vector3D(-15.5f,-0.000025664986f,sign*2.1467880f));
			right.addElement(new Vector3D(-8.5f,-0.000025646495f,sign*-9.977569f));
			
			left.addElement(new Vector3D(-26.846786f,-0.000025552683f,sign*-9.2f));
			right.addElement(new Vector3D(-14.722431f,-0.000025646495f,sign*-16.2f));
			
		}//else if (bandUserID==502)
		else if (bandUserID==503)
		{
			left.addElement(new Vector3D(0.0000009536743f,-0.000025252410f,sign*6.3000007f));
			right.addElement(new Vector3D(-4.7683716E-7f,-0.000025122024f,sign*-7.7f));
			
			left.addElement(new Vector3D(-15.5f,-0.000025664986f,sign*2.1467880f));
			right.addElement(new Vector3D(-8.5f,-0.000025646495f,sign*-9.977569f));
			
			left.addElement(new Vector3D(-26.846786f,-0.000025664986f,sign*-9.2f));
			right.addElement(new Vector3D(-14.722427f,-0.000025646495f,sign*-16.2f));
			
			// The fourth pair puts both edges at the same Z, -24.7 times sign, which gives 24.7.
			left.addElement(new Vector3D(-31f,-0.000025552683f,sign*-24.7f));
			right.addElement(new Vector3D(-17f,-0.000025646495f,sign*-24.7f));			
		}//else if (bandUserID==503)
		else if (bandUserID==504)
		{
			// These are the same points as band 500, except that the second pair ends at x = -24
			// instead of -48.
			left.addElement(new Vector3D(-0.000012397766f,-1.3079233E-7f,sign*6.3f));
			right.addElement(new Vector3D(-0.000011682510f,1.5506589E-15f,sign*-7.7f));
			
			left.addElement(new Vector3D(-24f,9.3812710E-8f,sign*6.3f));
			right.addElement(new Vector3D(-24f,1.5506589E-15f,sign*-7.7f));
					
		}//else if (bandUserID==504)
	}//private static void createBands()
	
}//class EngineObjectsCache
