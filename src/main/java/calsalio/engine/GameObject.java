/*
 * Loads one placed object from a stream, made of a length-prefixed name and then sixteen matrix
 * floats, and draws it through the referenced template object. createFromStream turns a read error
 * into a null result.
 */
package calsalio.engine;

import calsalio.core.Log;
import calsalio.graphic3d.CGObject;
import calsalio.graphic3d.Graphics3D;
import calsalio.graphic3d.MatrixF44;

import java.io.DataInputStream;
import java.io.IOException;

public class GameObject
{
	MatrixF44 transform = new MatrixF44();
	
	public CGObject referenceTemplate;
	
	public static GameObject createFromStream(DataInputStream dis)
	{
		GameObject newObject = new GameObject();
		try
		{
			newObject.deSerialize(dis);
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4,"Track object loading failed");
			e.printStackTrace();
			newObject = null;
		}
		return newObject;
	}//public static GameObject createFromStream(DataInputStream dis)
	
	public void getPosition(float pos[])
	{
		// Elements 12 to 14 of the template's global matrix hold the position; referenceTemplate
		// must not be null here.
		pos[0]=referenceTemplate.m_GlobalMatrix[4*3];
        pos[1]=referenceTemplate.m_GlobalMatrix[4*3+1];
        pos[2]=referenceTemplate.m_GlobalMatrix[4*3+2];
	}//public void getPosition(float pos[])
	
	public boolean isTransparent()
	{
		return false;
	}//public boolean isTransparent()
	
	public boolean isFirstPass()
	{
		return false;
	}//public boolean isFirstPass()
	
	public void deSerialize(DataInputStream dis)
	throws IOException
	{
		int nameStringLength = dis.readInt();
		byte rawName[] = new byte[nameStringLength];
		dis.readFully(rawName,0,nameStringLength);
		String name = new String (rawName);		
		Log.DEBUG_LOG(16,"Track object: "+name);
		referenceTemplate =  CGObject.CreateObject(name+".G");
		if (referenceTemplate==null)
		{
			Log.DEBUG_LOG(16,"Referencing object: "+name+" - FAILED");
		}//if (referenceTemplate==null)
		// All 16 floats are read even when the template failed to load, so the stream stays
		// aligned for whatever follows.
		float m[] = new float[16];
		int i = 0;
		for (;i < 16;++i)
		{
			m[i] = dis.readFloat();
		}//for (;i < 16;++i)
		if (referenceTemplate!=null)
		{	
			referenceTemplate.SetMatrix(m);
		}//if (referenceTemplate!=null)
	}//public void deSerialize(DataInputStream dis)
	
	public void render(Graphics3D g3D)
	{
		// A template that failed to load is simply not drawn.
		if (referenceTemplate != null)
		{
			referenceTemplate.Render();
		}
	}//public void render(Graphics3D g3D)
}//class GameObject
