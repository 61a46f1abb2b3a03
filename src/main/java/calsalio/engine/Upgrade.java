/*
 * A plain record of one upgrade: its cost, its level, one of the six type constants, and a float
 * array named addValues. The constructor stores that array reference itself, so later changes made
 * by the caller show through.
 */
package calsalio.engine;

public class Upgrade {
	
	  public static final int UPGRADE_NITRO      = 0;
	  public static final int UPGRADE_TYRES      = 1;
	  public static final int UPGRADE_ENGINE     = 2;
	  public static final int UPGRADE_BRAKES     = 3;
	  public static final int UPGRADE_SUSPENSION = 4;
	  public static final int UPGRADE_BODY       = 5;
	

	 public int cost;
	 public float [] addValues;
	 public int type;
	 public int level;
	 
	 public Upgrade(int _cost, float [] _addValues, int _type,int _level) {
		 addValues = _addValues;
		 cost = _cost;
		 type = _type;
		 level = _level;
	 }
}
