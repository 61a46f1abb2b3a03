package calsalio.engine;

/**
 * Orders race standings so a kart judged ahead counts as less, which puts it first in an ascending
 * sort.
 */
public class CompareKarts implements Compare {


    private int maxNumLaps = 1;
    int numTracks;

    /**
     * Comparator
     */
    public CompareKarts(int maximumNumberOfLaps, int _numTracks) {
    	numTracks = _numTracks;
    	maxNumLaps = maximumNumberOfLaps;
	}
    
    /**
     * Compare function
     */
    public boolean lessThan(Object _lhs, Object _rhs) {
        Kart lhs=(Kart )_lhs;
        Kart rhs=(Kart )_rhs;
        
        // Once both karts have finished every lap, lower total time wins. Otherwise more laps win,
        // then a higher currentTrackID, then orientation.
        if (lhs.numFinishedLaps == maxNumLaps && rhs.numFinishedLaps == maxNumLaps) {
        	return lhs.totalTime < rhs.totalTime;
        }

        if (lhs.numFinishedLaps < rhs.numFinishedLaps) return false;
        if (lhs.numFinishedLaps > rhs.numFinishedLaps) return true;
        if (lhs.currentTrackID < rhs.currentTrackID) return false;
        if (lhs.currentTrackID > rhs.currentTrackID) return true;
        
        // True when rhs lies behind lhs: a kart drives against (cos, sin) of its rotation, as its
        // speed is negative.
        return getKartToKartOrientation(lhs, rhs) > 0;
    }
    /**
     * Compare function
     */
    public boolean lessThanOrEqual(Object _lhs, Object _rhs) {
        Kart lhs=(Kart )_lhs;
        Kart rhs=(Kart )_rhs;
        
        if (lhs.numFinishedLaps == maxNumLaps && rhs.numFinishedLaps == maxNumLaps) {
        	return lhs.totalTime <= rhs.totalTime;
        }

        if (lhs.numFinishedLaps < rhs.numFinishedLaps) return false;
        if (lhs.numFinishedLaps > rhs.numFinishedLaps) return true;
        if (lhs.currentTrackID < rhs.currentTrackID) return false;
        if (lhs.currentTrackID > rhs.currentTrackID) return true;
        
        // Ties on laps and track fall through to orientation here too, so two equal karts are not
        // reported as equal.
        return getKartToKartOrientation(lhs, rhs) > 0;
    }
    
    /**
     * Returns cos of the angle between the two vectors: lhs's to rhs and lhs's rotation
     * @param lhs
     * @param rhs
     * @return
     */
    private float getKartToKartOrientation(Kart lhs, Kart rhs) {
    	
    	// rotation is in degrees, with the same x and z axes the camera uses for heading.
    	float dirX = (float)Math.cos(Math.toRadians(lhs.rotation));
		float dirZ = (float)Math.sin(Math.toRadians(lhs.rotation));
		
		float xToBot = rhs.position[0] - lhs.position[0];
		float zToBot = rhs.position[2] - lhs.position[2];
		// Karts at the same x and z give distance 0. The dot product is then NaN and the
		// comparison returns false.
		float distance = xToBot*xToBot+zToBot*zToBot;
		distance = (float)Math.sqrt(distance);
		xToBot /= distance;
		zToBot /= distance;
		
		return xToBot*dirX + zToBot*dirZ;
    }
}
