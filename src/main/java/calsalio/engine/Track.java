/*
 * Holds one track piece of a level, read from a binary stream. The stream gives a track ID byte, a
 * reversed-flag byte, sixteen transform floats, an int count and then that many game objects. The
 * ID selects the reference template mesh that is drawn first. While rendering, transparent objects
 * are queued in a static list that every Track shares, first-pass objects are skipped, and the
 * rest are drawn at once. processFirstPassObjects fills a second shared static list with the
 * first-pass objects.
 */
package calsalio.engine;

import calsalio.core.Log;
import calsalio.graphic3d.CGObject;
import calsalio.graphic3d.Graphics3D;
import calsalio.graphic3d.MatrixF44;
import calsalio.gui.DebugConsole;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Track {
	/**
	 * Transparent objects from every track's render call gather here, in a list built with the
	 * CompareAlphaObjects comparator.
	 */
	public static SortVector transparentGameObjects = new SortVector(new CompareAlphaObjects());
	public static Vector firstPassGameObjects = new Vector();
	
	Vector gameObjects = new Vector();
	MatrixF44 transform = new MatrixF44();
	MatrixF44 inverseTransform;
	public CGObject referenceTemplate;
	public CGObject referenceTemplateLOD;
	byte trackID;
	byte trackReversed;
	public float [] boundaryLineStart = new float[3];
	public float [] boundaryLineEnd   = new float[3];
	
	boolean isVisible = true;
	boolean isLOD = false;
	public int firstNPIndex = -1;
	/**
	 * This stays -1 until setBandID is called.
	 */
	private int bandID = -1;
	
	public void setBandID(int id) {
		bandID = id;
	}
	
	public int getBandID() {
		return bandID;
	}
	
	public static Track createFromStream(DataInputStream dis) throws IOException
	{
		Track track = new Track();
		track.deSerialize(dis);
		
		return track;
	}
	
	public MatrixF44 getTransform() {
		return transform;
	}
	
	public MatrixF44 getInvTransform() {
		return inverseTransform;
	}
	
	public void setVisible(boolean _visible) {
		isVisible = _visible;
	}
	
	public boolean isVisible() {
		return isVisible;
	}
	
	/**
	 * The reads must follow the stream layout exactly: ID byte, reversed byte, 16 floats, object
	 * count, then the objects.
	 */
	public void deSerialize(DataInputStream dis) throws IOException {
		trackID = dis.readByte();
		Log.DEBUG_LOG(16,"Track ID = " + trackID);

		referenceTemplate = CGObject.CreateObject( GameLevel.getTemplateTrackReferenceName(trackID) );
		if (referenceTemplate == null)
			Log.DEBUG_LOG(16,"Referencing track ID: " + trackID + " - FAILED");
		// The LOD template is a second object created from the same template name as the main one.
		referenceTemplateLOD = CGObject.CreateObject( GameLevel.getTemplateTrackReferenceName(trackID) );
		trackReversed = dis.readByte();
		Log.DEBUG_LOG(16,"Track reversed = " + trackReversed);
			
		float [] _transform = new float[16];
		
		for (int i = 0; i < 16; i++)
			_transform[i] = dis.readFloat();
			
		referenceTemplate.SetMatrix( _transform );		
		transform = new MatrixF44();
		transform.set(_transform);
		// The inverse starts as a copy of transform and is inverted in place, so transform itself
		// keeps the stream matrix.
		inverseTransform = new MatrixF44();
		inverseTransform.set(transform);
		inverseTransform.invert();
		
		int numTrackObjects = dis.readInt();
		Log.DEBUG_LOG(16,"Num track objects: " + numTrackObjects);
		for (int i = 0; i < numTrackObjects; i++) {
			GameObject go = GameObject.createFromStream(dis);
			// Null results are dropped, so gameObjects can end up with fewer entries than
			// numTrackObjects.
			if (go != null)
				gameObjects.addElement(go);
		}
	}
	
	public byte getTrackID() {
		return trackID;
	}
	
	public void setLOD(boolean _isLOD) {
		isLOD = _isLOD;
	}
	
	/**
	 * Objects are appended with no clearing, so calling this twice adds each first-pass object
	 * twice.
	 */
	public void processFirstPassObjects() {
		for (int i = 0; i < gameObjects.size(); i++) {
			GameObject go = (GameObject) gameObjects.elementAt(i);
			if (go.isFirstPass()) 
				firstPassGameObjects.addElement( go );				
		}
	}
	
	public void render(Graphics3D g3D) {
		referenceTemplate.Render();
		// With the debug switch on, only the template mesh is drawn and no objects are queued.
		if (DebugConsole.debug_switch_tracksOnly == true)
			return;
		for (int i = 0; i < gameObjects.size(); i++) {
			GameObject go = (GameObject) gameObjects.elementAt(i);
			if ( go.isTransparent() )
				transparentGameObjects.addElement(go);
			else {
				if( go.isFirstPass() == false)
					go.render(g3D);
			}
		}
	}
	
	public boolean isPointAboveTrack( float [] position ) {
		return true;
	}
	
	
}
