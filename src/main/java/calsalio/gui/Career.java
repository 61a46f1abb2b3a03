/*
 * Holds a whole single-player career as static state shared by every screen: championship scores
 * and wins, unlocked karts and tracks, best track times, points, money, and the player's four
 * karts with their upgrade tables. reset and initializePlayerKarts return that state to a fresh
 * career, and initializePlayerKarts builds the upgrade tables before it builds the karts that use
 * them. writeToStore and readFromStore move the state through the BGStore named "Career" by way of
 * serialize and deSerialize, which must match field for field. Helper methods turn 0..1 factors
 * into kart stats by linear interpolation, scale bot strength by bot index and level, and sell
 * upgrades for points.
 */
package calsalio.gui;

import calsalio.core.Log;
import calsalio.engine.CareerKart;
import calsalio.engine.Engine;
import calsalio.engine.KartUpgrades;
import calsalio.engine.Upgrade;

import com.mitevik.hptmxgptmzgptnzgornzfornl.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Career
{       
public static final int LEVEL_ROOKIE = 0;
public static final int LEVEL_SEMI_PRO = 1;
public static final int LEVEL_WORLD_CLASS = 2;	
public static final int NR_OF_TUTORIAL_USERS = 1;
public static final int NR_OF_CHAMPIONSHIPS_GP = 9;
public static final int NR_OF_CHAMPIONSHIPS_USERS = 9;
public static final int NR_OF_TRACKS = 9;
public static final int NR_OF_TEAMS = 12;
public static final int NUM_KARTS = 4;
public static final int __START_POINTS__ = 0;

// points you need to reach to unlock next kart
static public int[] levelPointsToUnlockKart = new int[NUM_KARTS];
static
{
levelPointsToUnlockKart[0] = 0;
levelPointsToUnlockKart[1] = 250;
levelPointsToUnlockKart[2] = 500;
levelPointsToUnlockKart[3] = 1000;
}

static public int careerFinishCounter = 0;

static public int difficultyLevelAvailable = LEVEL_ROOKIE;
static public int availableLevel = 0; //available level in current dificulty
static public int teamID = 0; //player selected teamId
public static int driverID = 0; //player selected driverId
/**
 * This is copied once, when the class initializes. Later changes to SelectTrack.selectedLaps reach
 * it only through reset or deSerialize.
 */
public static int lapNo = SelectTrack.selectedLaps; // selected number of laps
/**
 * reset sets this to -1. isChampionshipsFinished and getSummaryPointsForPlayer read it as the
 * index of the last race counted.
 */
static public int raceID = 0; //player is currently racing in selected championship
static public int racesFinished = 0;
static public int []levelWins = new int[NR_OF_CHAMPIONSHIPS_GP];
static public int racesWins = 0;
/**
 * The table has 24 entries. Index 0 scores 21 and index 9 scores 1. Indexes 10 to 23 score
 * nothing.
 */
public final static int []positionPoints = {21, 19, 17, 14, 11, 8, 6, 4, 2, 1,
																	0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
																	0, 0, 0, 0};
/**
 * Not written to the save, so after a reload only league 0 is available. qualificationPos
 * and isQualificationRound are not saved either.
 */
static public boolean []availableLeagues = new boolean[3];
static
{
availableLeagues[0] = true;	
}
/**
 * getPolepositionTime indexes this table by track id, so valid ids are 0 to 18.
 */
public static final long []polePositionTime = 		{87000,78000,78000,78000,78000,78000,78000,78000,78000,78000,78000,78000,
																					    10,10,10,10,10,10,10};
/**
 * There is one image path per track, so the table holds 9 entries and matches NR_OF_TRACKS.
 */
public static final String []countryImageNames = {	"/track/1.png",
																						"/track/2.png",
																						"/track/3.png",													
																						"/track/4.png",													
																						"/track/5.png",													
																						"/track/6.png",													
																						"/track/7.png",													
																						"/track/8.png",													
																						"/track/9.png",													
};																					  													
/**
 * Rows and columns are both 9 long, which reset and serialize rely on when they loop
 * NR_OF_CHAMPIONSHIPS_GP twice.
 */
static public int [][]racesScore = new int[NR_OF_TRACKS][NR_OF_CHAMPIONSHIPS_GP];
/**
 * There are 13 entries, falling from 200 for index 0 down to 0 for index 12.
 */
public static int []positionToMoney = {200, 180, 160, 140, 120, 100, 80, 50, 40, 30, 20, 10, 0};		
static public boolean []isKartAvailable = new boolean[NUM_KARTS];		
/**
 * The array has NR_OF_TRACKS + 2 = 11 slots. reset and both serialization loops cover all 11, so
 * the array length is part of the save layout.
 */
static public boolean []isTrackAvailable = new boolean[NR_OF_TRACKS + 2];
static
{
isKartAvailable[0] = true;
isTrackAvailable[0] = true;
}		

/**
 * Only the kart unlock flags are set here. Every other field is static and keeps its current
 * value, so creating an instance does not start a new career.
 */
public Career()
{
isKartAvailable[0] = true;
isKartAvailable[1] = false;
isKartAvailable[2] = false;
isKartAvailable[3] = false;
}
	
/**
 * nIndex must be within 0..10, the length of isTrackAvailable. Otherwise the array access throws.
 */
static public void unlockTrack(int nIndex)
{
isTrackAvailable[nIndex] = true;	
}

static public boolean isTrackAvailable(int nIndex)
{
	return isTrackAvailable[nIndex];	
}

static public boolean isKartAvailable(int nIndex)
{
return isKartAvailable[nIndex];	
}

static public boolean isLeagueAvailable(int nIndex)
{
return availableLeagues[nIndex];	
}



/**
 * Only reads polePositionTime. trackBestTimes holds the player's own records separately.
 */
static public long getPolepositionTime(int fromTrackId)
{
	return polePositionTime[fromTrackId];
}

	//////////////////////////////////////////////////////////////////////////////////////////
static public long []trackBestTimes = new long[NR_OF_TRACKS + 2];
static
{
// Each slot starts at Long.MAX_VALUE, so any real time recorded later is smaller than the
// placeholder.
for (int i = 0; i < trackBestTimes.length; i++)
	trackBestTimes[i] = Long.MAX_VALUE;
}
	//////////////////////////////////////////////////////////////////////////////////////////
static public int []kartCosts = new int[NUM_KARTS];
	static
	{
	kartCosts[0] = 0;
	kartCosts[1] = 2500;
	kartCosts[2] = 4000;
	kartCosts[3] = 7000;
	}
	//////////////////////////////////////////////////////////////////////////////////////////
static public int []qualificationPos = new int[NR_OF_CHAMPIONSHIPS_GP];
   	  	  	  
/**
 * This is written to and read from the save, but nothing in this class changes it. Upgrades are
 * paid from points instead.
 */
static public int totalMoney = 0;


static public CareerKart []playerKarts = new CareerKart[NUM_KARTS];
static public int currentKart = 0;

static public boolean isQualificationRound = true;
static public int lastQualificationRoundPosition = 0; 
 	
/**
 * Each min/max pair below bounds one kart stat. The get* helpers interpolate between the two ends
 * of a pair using a 0..1 factor.
 */
static public float absoluteMaxAcceleration = 0.8f;
static public float absoluteMinAcceleration = 0.5f;
static public float absoluteMaxBraking = 1.0f;
static public float absoluteMinBraking = 0.2f;
static public float absoluteMaxSpeed = 2.8f;
static public float absoluteMinSpeed = 2.0f;
static public float absoluteMaxHandling = 100f;
static public float absoluteMinHandling = 60f;
static public float absoluteMinNitro = 0.1f;
static public float absoluteMaxNitro = 0.4f;

/**
 * There is one row per bot level (19 rows, levels 0..18). getBotAcceleration uses column 1 for bot
 * 0 and column 0 for bot 23.
 */
private static float [][]botLevelsAcceleration=
  {	{0.110f, 0.240f}, 
	{0.115f, 0.242f}, 
	{0.120f, 0.244f},	
	{0.125f, 0.246f},
	{0.134f, 0.248f},
	{0.135f, 0.250f},
	{0.140f, 0.252f},
	{0.145f, 0.254f}, 
	{0.150f, 0.256f}, 
	{0.155f, 0.258f}, 
	{0.160f, 0.260f}, 
	{0.165f, 0.262f}, 
	{0.170f, 0.264f}, 
	{0.175f, 0.266f}, 
	{0.180f, 0.268f},
	{0.185f, 0.270f},
	{0.190f, 0.270f},
	{0.200f, 0.270f},
	{0.210f, 0.272f},
	};
/**
 * There are 20 rows, so bot levels 0..19 are valid here. That is one level more than
 * botLevelsAcceleration allows.
 */
private static float [][]botLevelsMaxSpeed= 	
{
{-1.00f, -1.20f}, 
{-1.02f, -1.23f},
{-1.04f, -1.26f},
{-1.07f, -1.30f},
{-1.12f, -1.37f},
{-1.14f, -1.40f},
{-1.16f, -1.40f},
{-1.18f, -1.43f},
{-1.20f, -1.46f},
{-1.23f, -1.48f},
{-1.26f, -1.50f},
{-1.30f, -1.53f},
{-1.35f, -1.56f},
{-1.37f, -1.58f},
{-1.40f, -1.60f},
{-1.45f, -1.64f},
{-1.47f, -1.67f},
{-1.50f, -1.70f},
{-1.53f, -1.73f},
{-1.56f, -1.76f},
};

/**
 * This is the currency spent by upgradeKart, unless the upgrade is free. addPoints adds to it.
 */
static public int points = __START_POINTS__;

////////upgrades database
static public KartUpgrades[] kartUpgrades = new KartUpgrades[NUM_KARTS];
	/**
	 * Starts a new career. Scores, wins, unlocks, points, team, driver and laps go back to their
	 * starting values, and the karts are rebuilt with no upgrades. totalMoney, trackBestTimes,
	 * careerFinishCounter, racesWins, racesFinished and availableLevel keep their values.
	 */
	static public void reset()
	{
		// racesScore is 9 by 9, so the one bound covers both dimensions. levelWins has 9 entries
		// and is cleared in the same outer loop.
		for (int i = 0; i < NR_OF_CHAMPIONSHIPS_GP; i++)
		{
			for (int x = 0; x < NR_OF_CHAMPIONSHIPS_GP; x++)
			{
				racesScore[i][x] = 0;
			}
			levelWins[i] = 0;
		}
		// -1 means no race has been counted yet, so getSummaryPointsForPlayer returns 0 until
		// raceID advances.
		raceID = -1;
		isKartAvailable[0] = true;
		isKartAvailable[1] = false;
		isKartAvailable[2] = false;
		isKartAvailable[3] = false;
		
		// Only track 0 stays unlocked, including the two slots beyond NR_OF_TRACKS.
		for (int i=0;i<isTrackAvailable.length;i++)
			isTrackAvailable[i] = (i == 0);
		
		points = Career.__START_POINTS__;
		teamID = 0;
		driverID = 0;
     	lapNo = SelectTrack.selectedLaps;
		Career.isQualificationRound = true;
		// Replaces all four CareerKart objects, so their upgrade levels are lost as well.
		initializePlayerKarts();
	}
	
	/**
	 * Returns true when every championship that Engine.isItSummer marks has at least one win. If
	 * no championship is marked, the loop never clears the flag and the result is true.
	 */
	static public boolean checkSummerAchievement()
	{
		boolean  bAchievement = true;   	
		for (int i = 0; i < NR_OF_CHAMPIONSHIPS_GP; i++)  	  	  	
		{
	  	if (Engine.isItSummer(i))
	  	{	
	  		if (Career.levelWins[i] == 0)
	  		{
	  			bAchievement = false;
	  			// One summer championship with no wins decides the result, so the rest are not
	  			// checked.
	  			break;
	  		}
	  	}
		}
		return bAchievement;
	}
  	  	  	  
	/**
	 * The threshold is 2 * 9 + 1 = 19. For example, raceID 18 returns false and raceID 19 returns
	 * true.
	 */
	static public boolean isChampionshipsFinished()
	{
	if (raceID >= (2 * NR_OF_TRACKS + 1))
	{
		return true;
	}
	return false;
	}	
	
	public static void writeToStore()
  {
  	// Nothing is saved until Engine.m_Engine exists.
  	if (Engine.m_Engine != null)
  	{
      BGStore st = BGStore.openStoreToWrite("Career");
      try
      {
				DataOutputStream localDataOutputStream = st.getOutStream();        
				// An IOException stops the write partway. It is logged and printed, and the store
				// is still closed in finally.
				Career.serialize(localDataOutputStream);
			}
      catch (IOException localIOException)
      {
			  Log.DEBUG_LOG(4,"Serialization of Career failed!");
				localIOException.printStackTrace();
			}
      finally
      {
				st.close();
			}
  	}
  }

  /**
   * Overwrites the static state with the saved career, if a save exists.
   */
  public static void readFromStore()
  {
  	if (Engine.m_Engine != null)
  	{
      BGStore st = BGStore.openStoreToRead("Career");
      // With no store at all, the method returns and keeps the current state.
      if (st == null)
      {
        return;
      }
      try
      {
  		  DataInputStream localDataInputStream = st.getInStream();
          
  		  // An empty stream is skipped, so the defaults or state from reset stay in place.
  		  if ((localDataInputStream != null) && (localDataInputStream.available() > 0))
  		  {	  
  		  	// If the data runs out partway, DataInputStream throws EOFException. Fields read
  		  	// before that point keep their new values and the rest keep their old ones, and the
  		  	// exception is logged below.
  		  	Career.deSerialize(localDataInputStream);
  		  }
  	  }
  	  catch (IOException localIOException)
  	  {
  	    Log.DEBUG_LOG(4,"Serialization of Career failed!");
  		localIOException.printStackTrace();
  	  }
  	  finally
  	  {
		  st.close();
  	  }
	}
   }
   
   	
 /**
  * Writes the career save. deSerialize reads the same fields in the same order and with the same
  * types, so any change here must be made there too; the stream has no field tags or version. The
  * fixed prefix is 11 ints, 11 longs, 81+9 ints and 4+11 booleans, so 44 + 88 + 360 + 15 = 507
  * bytes, followed by the kart data, LoadingLevelScreen, then the chosen level and kart.
  */
 static public void serialize(DataOutputStream dos) throws IOException
   {
         dos.writeInt(careerFinishCounter);
         dos.writeInt(totalMoney);                           
         dos.writeInt(difficultyLevelAvailable);
         dos.writeInt(teamID);
         dos.writeInt(driverID);
         dos.writeInt(lapNo);
         dos.writeInt(raceID);
         dos.writeInt(racesWins);
         dos.writeInt(points);
         dos.writeInt(racesFinished);
                               
         // Garage purchase counts are stored in this same stream, so they save and load together
         // with the career.
         dos.writeInt(TouchGarageScreen.upgradesBought);
         // This writes 11 longs, including Long.MAX_VALUE for tracks with no time.
         for (int i=0;i<trackBestTimes.length;i++)
             dos.writeLong(trackBestTimes[i]);
                           
    for(int i=0;i<Career.NR_OF_CHAMPIONSHIPS_GP;i++)
      for(int j=0;j<Career.NR_OF_CHAMPIONSHIPS_GP;j++)
        dos.writeInt(racesScore[i][j]);
               
    for(int i=0;i<Career.NR_OF_CHAMPIONSHIPS_GP;i++)
      dos.writeInt(levelWins[i]);
       
    dos.writeBoolean(isKartAvailable[0]);
    dos.writeBoolean(isKartAvailable[1]);
    dos.writeBoolean(isKartAvailable[2]);
    dos.writeBoolean(isKartAvailable[3]);
                               
    for (int i=0;i<isTrackAvailable.length;i++)
                 dos.writeBoolean(isTrackAvailable[i]);
                               
                               // Every playerKarts slot must already hold a kart, which
                               // initializePlayerKarts ensures. An empty slot would throw here.
                               for (int i=0;i<playerKarts.length;i++)
                                 playerKarts[i].serialize(dos);
                               
                               LoadingLevelScreen.serialize(dos);
                               dos.writeInt(availableLevel);
                               dos.writeInt(currentKart);
              Log.DEBUG_LOG(16,"Career data serialized");     
   }
   
   
     /**
      * Reads exactly what serialize wrote, in the same order. Each value goes straight into the
      * static fields and is not range-checked.
      */
     static public void deSerialize(DataInputStream dis) throws IOException
   {
         careerFinishCounter = dis.readInt();
         totalMoney = dis.readInt();
         difficultyLevelAvailable = dis.readInt();
         teamID = dis.readInt();
         driverID = dis.readInt();
         lapNo = dis.readInt();
         raceID = dis.readInt();
         racesWins = dis.readInt();
         points = dis.readInt();
         racesFinished = dis.readInt();
                               
         TouchGarageScreen.upgradesBought = dis.readInt();
         for (int i=0;i<trackBestTimes.length;i++)
             trackBestTimes[i] = dis.readLong();
                               
    for(int i=0;i<Career.NR_OF_CHAMPIONSHIPS_GP;i++)
      for(int j=0;j<Career.NR_OF_CHAMPIONSHIPS_GP;j++)
        racesScore[i][j] = dis.readInt();
               
    for(int i=0;i<Career.NR_OF_CHAMPIONSHIPS_GP;i++)
      levelWins[i] = dis.readInt();
       
    isKartAvailable[0] = dis.readBoolean();
    isKartAvailable[1] = dis.readBoolean();
    isKartAvailable[2] = dis.readBoolean();
    isKartAvailable[3] = dis.readBoolean();
                               
    for (int i=0;i<isTrackAvailable.length;i++)
                 isTrackAvailable[i] = dis.readBoolean();
                               
                               // The four karts must already exist, because each one reads its own
                               // data in place instead of being rebuilt.
                               for (int i=0;i<playerKarts.length;i++)
                                 playerKarts[i].deSerialize(dis);
                               
                               LoadingLevelScreen.deSerialize(dis);
                               availableLevel = dis.readInt();
                               // currentKart is read last. It must stay the final field in both
                               // methods unless both are changed together.
                               currentKart = dis.readInt();
              Log.DEBUG_LOG(16,"Career data deSerialized");  
    }
   /**
    * kartID must be 0..3.
    */
   static public CareerKart getKart(int kartID)
   {
	   
	   return playerKarts[kartID];
   }
   
   /**
    * Returns the first index whose entry equals driverID, or -1 if none does. Every slot starts at
    * 0, so driverID 0 matches index 0 before positions are filled in.
    */
   static public int findQualificationPosForDriver(int driverID)
   {
       for (int i=0;i<NR_OF_CHAMPIONSHIPS_GP;i++)
           if (qualificationPos[i] == driverID)
               return i;
       
       return -1;
   }
    
   
   /**
    * Adds up column nPlayerIndex over rows nStartRace..nEndRace, both inclusive. For example, 0..2
    * sums three races. If nStartRace is greater than nEndRace, the loop does not run and the
    * result is 0.
    */
   static public int getPointsForPlayer(int nPlayerIndex, int nStartRace, int nEndRace)
   {
   int nS = 0;
   
   for (int i = nStartRace; i <= nEndRace; i++)
   {
   	nS += Career.racesScore[i][nPlayerIndex];
   }
   	
   	return nS;
   }
   
   /**
    * Same sum as getPointsForPlayer, with rows 0 through raceID. After reset raceID is -1, so the
    * result is 0.
    */
   static public int getSummaryPointsForPlayer(int nPlayerIndex)
   {
   int nS = 0;
   
   for (int i = 0; i <= Career.raceID; i++)
   {
   	nS += Career.racesScore[i][nPlayerIndex];
   }
   	
   	return nS;
   }
   
   /**
    * The upgrade tables are built first, so getNextUpgrade and upgradeKart find a table for each
    * kart id.
    */
   static public void initializePlayerKarts()
   {
		initializeUpgradesDatabase();
		
		playerKarts[0] = new CareerKart(0.2f, 0.1f, 0.1f, 0.2f, 0.1f);
		playerKarts[1] = new CareerKart(0.4f, 0.3f, 0.3f, 0.3f, 0.1f);
		playerKarts[2] = new CareerKart(0.6f, 0.5f, 0.6f, 0.3f, 0.2f);
		playerKarts[3] = new CareerKart(0.8f, 0.7f, 0.8f, 0.7f, 0.8f);
   }
   
   /**
    * This is a linear blend of absoluteMinSpeed and absoluteMaxSpeed. Factor 0 gives 2.0, factor 1
    * gives 2.8 and factor 0.5 gives 2.4. Factors outside 0..1 go past the bounds.
    */
   static public float getTopSpeed(float maxSpeedFactor)
   {
	   return maxSpeedFactor * absoluteMaxSpeed + (1 - maxSpeedFactor) * absoluteMinSpeed;
   }

   /**
    * The same blend is used for acceleration. For example, factor 0.2 gives 0.2*0.8 + 0.8*0.5 =
    * 0.56.
    */
   static public float getTopAccel(float accelFactor)
   {
	   return accelFactor * absoluteMaxAcceleration + (1 - accelFactor) * absoluteMinAcceleration;
   }
   
   /**
    * Blends the handling bounds. For example, factor 0.5 gives 0.5*100 + 0.5*60 = 80.
    */
   static public float getTurning(float turningFactor, float maxSpeed)
   {
	   return turningFactor * absoluteMaxHandling + (1 - turningFactor) * absoluteMinHandling;
   }
   
   /**
    * For example, factor 0.1 gives 0.1*1.0 + 0.9*0.2 = 0.28.
    */
   static public float getBraking(float brakingFactor)
   {
	   return brakingFactor * absoluteMaxBraking + (1 - brakingFactor) * absoluteMinBraking;
   }

   /**
    * For example, factor 0.8 gives 0.8*0.4 + 0.2*0.1 = 0.34.
    */
   static public float getNitro(float nitroFactor)
   {
	   return nitroFactor * absoluteMaxNitro + (1 - nitroFactor) * absoluteMinNitro;
   }
   
  
   // interpolates between the two bounds of the level by the bot index
   static public float getBotAcceleration(int botId, int botLevel)
   {
	   float max =  botLevelsAcceleration[botLevel][0];
	   float min =  botLevelsAcceleration[botLevel][1];
   
	   // The cast makes this float division. botId 0 gives a factor of 1, and botId 23 gives 0.
	   float factor = 1 - (float)botId/23;

	   // At level 0, bot 0 gets 0.240 (column 1) and bot 23 gets 0.110 (column 0). Bots in between
	   // fall on the line between those values.
	   return factor * min + (1 - factor) * max;
   }
   
   static public float getBotMaxSpeed(int botId, int botLevel)
   {
	   float max =  botLevelsMaxSpeed[botLevel][0];
	   float min =  botLevelsMaxSpeed[botLevel][1];
   
	   // This uses the same botId/23 factor as getBotAcceleration.
	   float factor = 1 - (float)botId/23;

	   // At level 0, bot 0 gets -1.20 and bot 23 gets -1.00, so a lower bot index gives a value
	   // further below zero.
	   return factor * min + (1 - factor) * max;
   }
   
   /**
    * Returns the entry one past the kart's current level for this upgrade type, or null once that
    * index reaches the end of the table. For example, level 3 in a four-entry table gives index 4,
    * which returns null.
    */
   static public Upgrade getNextUpgrade(int kartID, int upgradeType)
   {
	   KartUpgrades allUpgrades = kartUpgrades[kartID];
	   CareerKart playerKart = playerKarts[kartID];

	   int nextUpgradeLevel = playerKart.upgradeLevels[upgradeType] + 1;
	   
	   return nextUpgradeLevel < allUpgrades.upgrades[upgradeType].length ? allUpgrades.upgrades[upgradeType][nextUpgradeLevel] : null;
   }
   
   /**
    * Returns the table itself, not a copy, so writes by the caller change the shared upgrade data.
    */
   static public Upgrade[] getAvailableUpgrades(int kartID, int upgradeType)
   {
	   KartUpgrades allUpgrades = kartUpgrades[kartID];

	   return allUpgrades.upgrades[upgradeType];
   }
   
   static public int getUpgradeLevel(int kartID, int upgradeType)
   {
	   CareerKart playerKart = playerKarts[kartID];

	   return playerKart.upgradeLevels[upgradeType];
   }
        
   /**
    * Uses the same next-entry rule as getNextUpgrade. The -1 for no further upgrade has the same
    * value as ERROR_NO_MORE_UPGRADES.
    */
   static public int getUpgradeCost(int kartID, int upgradeType)
   {
	   int currentLevel = playerKarts[kartID].upgradeLevels[upgradeType];
	   KartUpgrades allUpgrades = kartUpgrades[kartID];
	   Upgrade[] allUpgradesType = allUpgrades.upgrades[upgradeType];
	   
	   int cost = -1;
	   
	   if (currentLevel + 1 < allUpgradesType.length)
	   {
		   Upgrade upgr = allUpgradesType[currentLevel + 1];
		   cost = upgr.cost;
	   }
	   
	   return cost;
   }


   
   /**
    * Both codes are negative, so they cannot be mistaken for an upgrade level returned on success.
    */
   public static final int ERROR_NO_MORE_UPGRADES = -1;
   public static final int ERROR_NO_ENOUGH_MONEY = -2;

   /**
    * Returns the new upgrade level on success, ERROR_NO_MORE_UPGRADES past the last entry, or
    * ERROR_NO_ENOUGH_MONEY. The price is paid from points, not totalMoney, unless canBuyForFree.
    */
   static public int upgradeKart(int kartID, int upgradeType, boolean canBuyForFree)
   {  
	   int currentLevel = playerKarts[kartID].upgradeLevels[upgradeType];
	   KartUpgrades allUpgrades = kartUpgrades[kartID];
	   Upgrade[] allUpgradesType = allUpgrades.upgrades[upgradeType];

	   int retVal = currentLevel + 1;
	   
	   // Past the end of the table, nothing changes and the error code is returned.
	   if (retVal < allUpgradesType.length)
	   {
		   Upgrade upgr = allUpgradesType[retVal];
		   	   
		   // Free purchases skip the price check. For example, with 300 points and cost 250 the
		   // purchase succeeds and leaves 50 points. With 200 points it returns
		   // ERROR_NO_MORE_MONEY, which is -2.
		   if (upgr.cost <= Career.points || canBuyForFree)
		   {
			   if (!canBuyForFree)
				   Career.points -= upgr.cost;
			   
			   // The level is raised before the upgrade is applied, so upgradeLevels already
			   // matches the stats once applyUpgrade has run.
			   playerKarts[kartID].upgradeLevels[upgradeType]++;
			   playerKarts[kartID].applyUpgrade(upgr);
		   }
		   else
			   retVal = ERROR_NO_ENOUGH_MONEY;
	   }
	   else
		   retVal = ERROR_NO_MORE_UPGRADES;
		   
	   return retVal;
   } 
   

   /**
    * Builds a new table for each kart every time it is called, discarding the old tables. Every
    * entry costs 250.
    */
   static public void initializeUpgradesDatabase()
   {
	   // Kart 0 has six upgrade types, so upgradeType 0..5 is valid for it, with four entries for
	   // each type.
	   Upgrade [][]kart0Upgrades = 
		   {
				   {
						   new Upgrade(250, new float[]{0.01f, 0, 0}, 1, 0),
						   new Upgrade(250, new float[]{0.01f, 0, 0}, 1, 1),
						   new Upgrade(250, new float[]{0.01f, 0, 0}, 1, 2),
						   new Upgrade(250, new float[]{0.01f, 0, 0}, 1, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 2, 0),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 2, 1),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 2, 2),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 2, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 3, 0),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 3, 1),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 3, 2),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 3, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 0, 0),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 0, 1),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 0, 2),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 0, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0.02f, 0, 0.01f}, 4, 0),
						   new Upgrade(250, new float[]{0.02f, 0, 0.01f}, 4, 1),
						   new Upgrade(250, new float[]{0.02f, 0, 0.01f}, 4, 2),
						   new Upgrade(250, new float[]{0.02f, 0, 0.01f}, 4, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0, 0.1f, 0}, 5, 0),
						   new Upgrade(250, new float[]{0, 0.1f, 0}, 5, 1),
						   new Upgrade(250, new float[]{0, 0.1f, 0}, 5, 2),
						   new Upgrade(250, new float[]{0, 0.1f, 0}, 5, 3)
				   }
		   };
   kartUpgrades[0] = new KartUpgrades(kart0Upgrades);	
   
   
   // Kart 1 also has six types with four entries each.
   Upgrade [][]kart1Upgrades = 
   {
		   {
				   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 0),
				   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 1),
				   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 2),
				   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 3)
		   },
		   {
				   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 0),
				   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 1),
				   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 2),
				   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 3)
		   },
		   {
				   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 0),
				   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 1),
				   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 2),
				   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 3)
		   },
		   {
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 0),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 1),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 2),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 3)
		   },
		   {
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 0),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 1),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 2),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 3)
		   },
		   {
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 0),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 1),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 2),
				   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 3)
		   }
   };
	kartUpgrades[1] = new KartUpgrades(kart1Upgrades);	

	// Kart 2 has the same six-by-four layout.
	Upgrade [][]kart2Upgrades = 
	   {
			   {
					   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 0),
					   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 1),
					   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 2),
					   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 3)
			   },
			   {
					   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 0),
					   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 1),
					   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 2),
					   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 3)
			   },
			   {
					   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 0),
					   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 1),
					   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 2),
					   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 3)
			   },
			   {
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 0),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 1),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 2),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 3)
			   },
			   {
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 0),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 1),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 2),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 4, 3)
			   },
			   {
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 0),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 1),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 2),
					   new Upgrade(250, new float[]{0, 0, 0.05f}, 5, 3)
			   }
	   };
	kartUpgrades[2] = new KartUpgrades(kart2Upgrades);


	   // Kart 3 has only four upgrade types. An upgradeType of 4 or 5 is past the end of its
	   // table, so the getters and upgradeKart throw for it.
	   Upgrade [][]kart3Upgrades = 
		   {
				   {
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 0),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 1),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 2),
						   new Upgrade(250, new float[]{0, 0.02f, 0}, 1, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 0),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 1),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 2),
						   new Upgrade(250, new float[]{0.05f, 0, 0}, 2, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 0),
						   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 1),
						   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 2),
						   new Upgrade(250, new float[]{0, 0.05f, 0}, 3, 3)
				   },
				   {
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 0),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 1),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 2),
						   new Upgrade(250, new float[]{0, 0, 0.05f}, 0, 3)
				   }
		   };
		   kartUpgrades[3] = new KartUpgrades(kart3Upgrades);
  }
   
   /**
    * The value is added as given, so a negative argument lowers points. There is no upper limit.
    */
   public static void addPoints(int nbPoints)
   {
   	points += nbPoints;
   }
}
