/*
 * Reads one level from a binary stream in a fixed order: background name, three lighting vectors,
 * string parameters, template names, then the road. It draws the level through the road and places
 * karts on the starting grid. The template lists are static; createFromStream replaces them for
 * each level, and the getTemplate methods index them by a byte ID.
 */
package calsalio.engine;

import calsalio.core.Log;
import calsalio.graphic3d.CGObject;
import calsalio.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class GameLevel
{
	public static final float START_LINE_OFFSET = -12.0f;
	public static final float LEFT	= 0.7f;
	public static final float RIGHT = 0.3f;
	public static final float THE_SAME_LINE_OFFSET = -1.5f;
	public static final int NUM_KARTS_ALONG_Z_AXIS = 2;
	
	public static final float START_CELL_X_SIZE = 3.0f;
	public static final float START_CELL_Z_SIZE = 1.5f;
	
	/**
	 * Holds the string pairs read by deSerialize; when a key repeats, the last value wins.
	 */
	public Hashtable levelParameters = new Hashtable();
	public float ambientRGB[] = new float[3];
	public float directionalRGB[] = new float[3];
	public float lightDirection[] = new float[3];
	
	public String backgroundBitmapName;
	
	/**
	 * Call this at most once. It ends with road.clean() and then nulls road, so a second call or a
	 * later render throws NullPointerException.
	 */
	public void clean()
	{
	backgroundBitmapName	= null;
	ambientRGB				= null;
	directionalRGB			= null;
	lightDirection			= null;
	road.clean();
	road = null;
	}//public void clean()
	
	public Road road;
	
	private static Vector levelTracksTemplates=null;
	private static Vector levelTracksTemplatesLOD=null;
	private static Vector levelTracksTemplateNames=null;
	
	/**
	 * Resets the static template vectors first, which drops the previous level's template names.
	 * Before the first call the vectors are null, so the getTemplate methods throw.
	 */
	public static GameLevel createFromStream(DataInputStream dis)
	throws IOException
	{
		levelTracksTemplates = new Vector();
		levelTracksTemplatesLOD = new Vector();
		levelTracksTemplateNames=new Vector();
		GameLevel newLevel = new GameLevel();
		newLevel.deSerialize(dis);
		return newLevel;
	}//public static GameLevel createFromStream(DataInputStream dis)
	
	/**
	 * Reads a big-endian int length and then exactly that many bytes, decoded with the platform
	 * default charset. A negative length throws NegativeArraySizeException and a short stream
	 * throws EOFException.
	 */
	public static String deSerializeString(DataInputStream dis)
	throws IOException
	{
		int nameStringLength = dis.readInt();
		byte rawName[] = new byte[nameStringLength];
		dis.readFully(rawName,0,nameStringLength);
		return new String(rawName);
	}//public static String deSerializeString(DataInputStream dis)
	
	/**
	 * The read order must match the level file byte for byte. One value too many or too few shifts
	 * every later field, the road data included.
	 */
	public void deSerialize(DataInputStream dis)
	throws IOException
	{
		backgroundBitmapName = deSerializeString(dis);
		Log.DEBUG_LOG(16,"Level's background bitmap: "+backgroundBitmapName);
		int i;
		//загрузка на параметрите на осветлението
		for (i = 0;i < 3;++i)
		{	ambientRGB[i] = dis.readFloat();}
		
		for (i = 0;i < 3;++i)
		{	directionalRGB[i] = dis.readFloat();}
		
		for (i = 0;i < 3;++i)
		{	lightDirection[i] = dis.readFloat();}
		//започва зареждането на параметрите
		int numLevelParameters = dis.readInt();
		for (i = 0;i < numLevelParameters;++i)
		{
			String key = deSerializeString(dis);
			String value = deSerializeString(dis);
			levelParameters.put(key,value);
			Log.DEBUG_LOG(16,"Level's param (key,val): "+key+"="+value);
		}//for (i = 0;i < numLevelParameters;++i)
		//зареждане на имената на използваните темплейти
		int numTracksTemplates = dis.readInt();		
		for (i = 0;i < numTracksTemplates;++i)
		{
			String trackTemplateName = deSerializeString(dis);			
			levelTracksTemplateNames.addElement(trackTemplateName);
			Log.DEBUG_LOG(16,"Track's template added:"+trackTemplateName);
		}//for (i = 0;i < numTracksTemplates;++i)
		//зареждаме пистата
		road = Road.createFromStream(dis);
		
	}//public void deSerialize(DataInputStream dis)
	/**
	 * trackID is a signed byte, so only 0..127 can be reached. An index past the vector size
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static CGObject getTemplateTrackReference(byte trackID)
	{
		return (CGObject) levelTracksTemplates.elementAt(trackID);
	}//public static CGObject getTemplateTrackReference(byte trackID)
	
	public static CGObject getTemplateTrackReferenceLOD(byte trackID)
	{
		return (CGObject) levelTracksTemplatesLOD.elementAt(trackID);
	}//public static CGObject getTemplateTrackReferenceLOD(byte trackID)
	
	public static String getTemplateTrackReferenceName(byte trackID)
	{
		return (String) levelTracksTemplateNames.elementAt(trackID);
	}//public static String getTemplateTrackReferenceName(byte trackID)
	
	
	public void render(Graphics3D g3D)
	{
		road.render(g3D);
	}//public void render(Graphics3D g3D)

	/**
	 * Returns null instead of throwing when loading fails, so the caller must check.
	 */
	private static CGObject initializeTrackTemplateLOD(String templateFileName)
	{
		CGObject obj = CGObject.CreateObject(templateFileName);
		if (obj==null)
		{
			Log.DEBUG_LOG(16,"Initializetion of track template LOD failed: "+templateFileName);
		}
		return obj;
	}//private static CGObject initializeTrackTemplateLOD(String templateFileName)
	
	private static CGObject initializeTrackTemplate(String templateFileName)
	{
		CGObject obj = CGObject.CreateObject(templateFileName);
		if (obj==null)
		{
			Log.DEBUG_LOG(16,"Initializetion of track template failed: "+templateFileName);
		}
		return obj;
	}//private static CGObject initializeTrackTemplate(String templateFileName)
	
	/**
	 * Karts fill a two-wide grid: each pair shares a row, rows step 3.0 along X, and the even kart
	 * sits 1.5 further back with the opposite Y. Example: 0 gives X = (0-1)*3 - 0.75 - 12 - 1.5 =
	 * -17.25 and Y = 1.5; 1 gives X = -15.75 and Y = -1.5; 2 gives X = -14.25.
	 */
	public void getStartingPosition(float Position[],int numKartsPassed)
	{
		final float X_SIZE = START_CELL_X_SIZE;
		final float Z_SIZE = START_CELL_Z_SIZE;
		Position[0] = ((numKartsPassed / NUM_KARTS_ALONG_Z_AXIS) - 1) * X_SIZE
		- Z_SIZE / NUM_KARTS_ALONG_Z_AXIS + START_LINE_OFFSET;
		
		Position[1] = THE_SAME_LINE_OFFSET;
		Position[2] = LEFT;
		
		if ((numKartsPassed % 2) == 0)
		{
			Position[0] = ((numKartsPassed / NUM_KARTS_ALONG_Z_AXIS) - 1) * X_SIZE
			- Z_SIZE / NUM_KARTS_ALONG_Z_AXIS + START_LINE_OFFSET + THE_SAME_LINE_OFFSET;
			
			Position[1] = -THE_SAME_LINE_OFFSET;
			Position[2] = RIGHT;			
		}//if ((numKartsPassed % 2) == 0)
	}//public void getStartingPosition(float Position[],int numKartsPassed)
	
	/**
	 * Handles only counts 0 and 1, which share X = -27.75 and differ in the Y sign and the third
	 * value. Any other count leaves Position unchanged.
	 */
	public void getStartingPositionBT(float Position[],int numKartsPassed)
	{
		switch (numKartsPassed)
		{
			case 0:
				Position[0] = START_LINE_OFFSET + -15.75f;
				Position[1] = THE_SAME_LINE_OFFSET;
				Position[2] = 0.2f;
				break;
			case 1:
				Position[0] = START_LINE_OFFSET + -15.75f;
				Position[1] = -THE_SAME_LINE_OFFSET;
				Position[2] = 0.8f;
				break;
		}//switch (numKartsPassed)
	}//public void getStartingPositionBT(float Position[],int numKartsPassed)
	
}//class GameLevel
