/*
 * Runs a kart race. A track is loaded from a level file and a grid of one human kart and bots is
 * built for the chosen mode: tutorial, single race, championship qualifying or championship round.
 * Race state lives in static fields that other classes read directly. Each frame, Step adds the
 * caller-set delta to the race time and updateLogic updates the karts, the camera and the current
 * game state. Draw renders the level and karts, the 2D overlays and HUD, and advances the pit-stop
 * mini-game. The expected call order is Init, RandomWeather, Load or LoadTutorial, StartGame, then
 * Step and Draw every frame, with CleanTrack releasing the track.
 */
package calsalio.engine;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic3d.Graphics3D;
import calsalio.gui.CarDestroyedScreen;
import calsalio.gui.Career;
import calsalio.gui.DebugConsole;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.SelectDriver;
import calsalio.gui.SelectGameMode;
import calsalio.gui.SelectTeam;
import calsalio.gui.SelectTrack;
import calsalio.gui.TutorialScreen;

import com.mitevik.hptmxgptmzgptnzgornzfornl.FileManager;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public class Engine
{
    //instance of Engine. There can be only one
    static public Engine m_Engine = null;
    static public int m_nDivideScale = 1;
    public int m_nCurrentTime;    //total time (in ms), accumulated by Step during game play
    public int m_nDeltaTime;      //time difference (in ms) between frames
    private boolean m_bInit = false;    //flag to check if this instance of Engine has been properly initialized or not
    /**
     * Replaced only through EnterState. It stays null until the first state is entered, and
     * updateLogic and Draw skip it while it is null.
     */
    public IGameState currentGameState = null;
    /**
     * Shared rain particle system, sized with 100 by Init.
     */
    public static CGRainSystem rainSystem = new CGRainSystem();
    /**
     * Number of kart update passes per frame in updateLogic. A fractional value rounds up, because
     * an int counter is compared with this float.
     */
    public static float timeMultiplier = 1.0f;
    /**
     * StartGame clears this. While it is true, update adds each frame's time to every kart's lap
     * time, and startPitStop is allowed to begin the pit-stop mini-game.
     */
    public static boolean stopAndGo = false;
    /**
     * The local human kart, rebuilt by every grid-building method. update, draw2D and the
     * quick-finish methods assume it is set.
     */
    public static Kart kart = null;
    /**
     * Level parsed from the current track file. The grid builders read its road and starting
     * positions, so it must be loaded before they run.
     */
    public static GameLevel gl = null;
    public static LevelMap2D levelMap = null;
    /**
     * All karts in the race, the human included, ordered by a CompareKarts built with the lap
     * count and track count. It is re-sorted at the start of every update and quick finish.
     */
    public static SortVector players = null;
    public static SortVector championshipsResults = new SortVector(new CompareChampionshipResults());
    /**
     * Race length in laps. It is taken from UserData.numLaps on load, but qualifying forces it to
     * 1 and a championship round forces it to 3.
     */
    public static int maxNumLaps = 0, currentTrackID;
    public static PitStopGame pitStopGame = new PitStopGame();
    /**
     * pitStopCounter counts stops begun by startPitStop. weatherState is 0, 1 or 2 after
     * RandomWeather and is passed to the background loader.
     */
    public static int pitStopCounter = 0, weatherState;
    /**
     * Set to -1 on every track load and restart.
     */
    public static int lastPitStopLap = -1;
    /**
     * Set back to true on every track load and restart.
     */
    public static boolean noCollisions = true;
    public static int achievementsCounter = 0;
    /**
     * Maps a team index to a kart skin, so only team indices 0 to 11 are valid. For example, team
     * 0 gets skin 5 and team 2 gets skin 11.
     */
    private static int teamToSkinID[] =
    {
        5, 3, 11, 4, 6, 10, 0, 7, 8, 2, 1, 9
    };

    public static Kart getLocalPlayer()
    {
        return kart;
    }

    /**
     * Returns the bot built by createTutorial, or null if no tutorial grid has been built yet.
     */
    public static Bot getTutorialOpponent()
    {
        return tutorialBot;
    }


    public static boolean isInPitstop()
    {
        // True for any pit-stop state above NONE, which is wider than the two states that
        // isInPitstopHard accepts.
        return pitStopGame.pitStopState > PitStopGame.PITSTOP_STATE_NONE;
    }

    public static boolean isInPitstopHard()
    {
        // True only while the mini-game is counting down or being played.
        return pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_PLAY_THE_MINIGAME || pitStopGame.pitStopState == PitStopGame.PITSTOP_STATE_COUNT_DOWN;
    }

    /**
     * gameplay functional area
     */
    private static String levelNames[] =
    {
        
        "/new_map_1.be",
        "/new_map_2.be",
        "/new_map_3.be", 
        "/new_map_4.be", 
        "/new_map_5.be", 
        "/new_map_6.be",
        "/new_map_7.be",
        "/new_map_8.be",
        "/new_map_9.be", 
        "/new_map_10.be", 
        "/demo_track.be"
   };
    /**
     * Set by RandomWeather. draw2D draws the lens flare only while this is true.
     */
    private static boolean hasFlares;
    private static boolean hasRain;
    /**
     * Indexed by championship race ID or by selected track. A true entry forces clear weather
     * (state 0) in RandomWeather and is returned by isItNight.
     */
    private static boolean itsNight[] =
    {
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
        false,
        false,
        false,
        false
    };
    private static int backgroundIDs[] =
    {
        0, 1,      2,     3,     4, 6, 7, 8,
        9, 10, 11, 12, 13,
        14, 15, 16, 17
    };
    /**
     * True for weather states 0 and 1, false for rain.
     */
    private static boolean itsSummer;

    //EVENT: load level
    public void Load(int trackID)
    {
        // Timers and cameras are reset before the track is built, so a new race starts at time
        // zero with the rotating camera.
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
        CameraManager.initialize();
        CameraManager.setActiveCamera(CameraManager.CAMERA_ID_ROT);
        InitTrack(trackID);
    }

    public void LoadTutorial(int trackID)
    {
        // Same preparation as Load, but the grid is always the two-kart tutorial.
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
        CameraManager.initialize();
        CameraManager.setActiveCamera(CameraManager.CAMERA_ID_ROT);
        InitTrackTutorial(trackID);
    }

    public void CleanTrack()
    {
        // Drops the references to the karts and map and lets the level free its resources. After
        // this, update and draw need a fresh load, because they dereference players and gl.
        kart = null;
        if (players != null)
        {
            // Empties the vector before dropping it, so any other holder of the same vector also
            // sees it empty.
            players.removeAllElements();
        }

        players = null;
        levelMap = null;

        if (gl != null)
        {
            gl.clean();
        }

        gl = null;
    }

    public void InitTrack(int trackID)
    {
        // Per-race counters are reset before loading, so results from the previous race do not
        // carry over.
        currentTrackID = trackID;
        pitStopCounter = 0;
        noCollisions = true;
        lastPitStopLap = -1;
        achievementsCounter = 0;

        // Any exception here, including a trackID outside the level list, is caught below and only
        // logged. Callers get no signal that loading failed.
        try
        {
            //LOAD LEVEL INFORMATION HERE:

            //LEVEL DATA
            EngineObjectsCache.loadBackground(trackID, weatherState);

            System.out.println("TRACK ID = " + trackID + "   LEVEL NAME = " + levelNames[trackID]);
            
            // Track indices 0 to 9 open the numbered maps and 10 opens the demo track.
            InputStream levelInput = FileManager.OpenFile(levelNames[trackID]);
            DataInputStream levelDataStream = new DataInputStream(levelInput);
            // The level must be parsed before the grid is built, because the create methods read
            // gl.road and gl.getStartingPosition.
            gl = GameLevel.createFromStream(levelDataStream);
            levelDataStream.close();

            // Both branches take the lap count from UserData. currentGameMode is 3 for
            // championships and 2 otherwise, including the tutorial.
            if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
            {
                maxNumLaps = UserData.numLaps;
                UserData.currentGameMode = 3;
                createChampionships();
            }
            else
            {
                maxNumLaps = UserData.numLaps;
                UserData.currentGameMode = 2;
                createSingleCompetition();
            }



        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Error when loading level");
            e.printStackTrace();
        }
    }

    public void RestartLevel()
    {
        // Rebuilds the grid on the already loaded level without reopening the track file. Weather
        // and background stay as they were.
        pitStopCounter = 0;
        noCollisions = true;
        lastPitStopLap = -1;
        m_nCurrentTime = 0;
        pitStopGame.pitStopState = PitStopGame.PITSTOP_STATE_NONE;
        achievementsCounter = 0;

        // An active tutorial takes priority over the selected game mode.
        if (TutorialScreen.tutorialStatus > 0)
        {
            createTutorial();
        }
        else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            maxNumLaps = UserData.numLaps;
            UserData.currentGameMode = 3;
            createChampionships();
        }
        else
        {
            maxNumLaps = UserData.numLaps;
            UserData.currentGameMode = 2;
            createSingleCompetition();
        }

        if (TutorialScreen.tutorialStatus > 0)
        {
            // The tutorial script is reset after its grid is rebuilt, so it starts over with the
            // new karts.
            TutorialScreen.ResetTutorial();
        }

        // StartGame resets time and pit state and enters the start-of-race state. Only after that
        // is the road's current track set.
        StartGame(); //clears variables
        // Uses the same last-segment index that the create methods give the local player.
        gl.road.currentTrack = gl.road.getNumTracks() - 1;
        gl.road.initVisibleStartTracks();
    }

    public void InitTrackTutorial(int trackID)
    {
        // Loads like InitTrack but always builds the tutorial grid, and does not reset
        // achievementsCounter.
        currentTrackID = trackID;
        pitStopCounter = 0;
        noCollisions = true;
        lastPitStopLap = -1;

        try
        {

            //LOAD LEVEL INFORMATION HERE:

            //LEVEL DATA
            EngineObjectsCache.loadBackground(trackID, weatherState);

            System.out.println("TRACK ID = " + trackID + "   LEVEL NAME = " + levelNames[trackID]);

            InputStream levelInput = FileManager.OpenFile(levelNames[trackID]);
            DataInputStream levelDataStream = new DataInputStream(levelInput);
            gl = GameLevel.createFromStream(levelDataStream);
            levelDataStream.close();

            maxNumLaps = UserData.numLaps;
            UserData.currentGameMode = 2;
            createTutorial();

        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Error when loading level");
            e.printStackTrace();
        }
    }
    public static Bot tutorialBot;

    private void createTutorial()
    {
        float playerStartPosition[] = new float[3];

        // The comparator is given the lap count and the number of road tracks, which it uses to
        // rank karts.
        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        //create human player
        int humanID = SelectTeam.selectedTeam * 2 + SelectDriver.driverID;

        // The human always takes starting slot 9, while bots fill slots from 0 upward.
        kart = new HumanKart();
        gl.getStartingPosition(playerStartPosition, 9);
        kart.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);
        kart.startID = 0;

        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            // In championship mode the driver ID comes from the career choice, for example team 3
            // and driver 1 give ID 7.
            humanID = Career.teamID * 2 + Career.driverID;
        }
        kart.setDriverID(humanID);
        // The nick key uses 1-based selected team and driver, for example team 0 and driver 1 give
        // ID_SHORT_NAME_1_2.
        kart.setNick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (SelectTeam.selectedTeam + 1) + "_" + (SelectDriver.driverID + 1)));
        players.addElement(kart);
        kart.setSkin(Career.currentKart);

        // The bot's limits are derived from the human's career kart, so the opponent scales with
        // the player's kart.
        CareerKart ck = Career.getKart(Career.currentKart);
        float humanKartPower = ck.power;
        float humanKartMomentum = ck.momentum;

        int botSkin = 0;
        int nStartPos = 0;
        // Skips the human's skin. For example, if currentKart is 0, the bot gets skin 1.
        if (botSkin == Career.currentKart)
        {
            botSkin++;
        }

        //create bots
        tutorialBot = new Bot();
        tutorialBot.startID = 1;
        // Key ID_SHORT_NAME_1_2, meaning team 1 and driver 2, which matches driver ID 1 below.
        String nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (0 + 1) + "_" + (2));
        tutorialBot.setNick(nick);
        tutorialBot.setSkin(botSkin++);
        tutorialBot.setDriverID(0 * 2 + 1);

        //set speed-related attributes
        tutorialBot.setSpeed(-0.3f);
        // Speeds are stored negated, as in the other grids. The bot's top speed is based on the
        // human's power minus 0.23, and its acceleration on the human's momentum minus 0.07.
        tutorialBot.setMaxSpeed(-Career.getTopSpeed(humanKartPower - 0.20f - 0.03f));
        tutorialBot.setAcceleration(Career.getTopAccel(humanKartMomentum - 0.07f));

        //set position
        gl.getStartingPosition(playerStartPosition, nStartPos++);
        // The third element from getStartingPosition is the lateral path factor. The first two are
        // x and z, and y is fixed at 0.
        tutorialBot.setPathLRFactor(playerStartPosition[2]);
        tutorialBot.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);
        players.addElement(tutorialBot);

        // The map is built with 1 for this two-kart grid and with 9 for the full grids.
        levelMap = new LevelMap2D(1, Road.naviPoints);
        maxNumLaps = UserData.numLaps;
    }

    private void createSingleCompetition()
    {
        float playerStartPosition[] = new float[3];

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        //create human player
        kart = new HumanKart();
        gl.getStartingPosition(playerStartPosition, 9);
        kart.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);
        kart.startID = 0;

        // Driver ID is team times 2 plus driver, for example team 2 and driver 1 give 5.
        kart.setDriverID(SelectTeam.selectedTeam * 2 + SelectDriver.driverID);
        kart.setNick(EditChampionshipsUserName.playerNick);
        players.addElement(kart);
        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));

        CareerKart ck = Career.getKart(Career.currentKart);
        float humanKartPower = ck.power;
        float humanKartMomentum = ck.momentum;

        int botSkin = 0;
        int nStartPos = 0;
        //create bots
        for (int i = 0; i < 9; i++)
        {
            // Driver indices 0 to 8 are looped over, skipping the human's index, so the bots never
            // duplicate the human driver.
            if (i == (SelectTeam.selectedTeam * 2 + SelectDriver.driverID))
            {
                continue;
            }
            // Checked once before each bot takes a skin. For example, if currentKart is 3, the
            // bots get skins 0, 1, 2, 4, 5 and so on.
            if (botSkin == Career.currentKart)
            {
                botSkin++;
            }

            Bot bot = new Bot();
            // A bot's startID is its driver index plus 1, while the human's is 0.
            bot.startID = i + 1;

            // For example, i = 5 gives team 2 and driver 1, so the nick key is ID_SHORT_NAME_3_2.
            int nTeamID = i / 2;
            int nDriverID = i % 2;

            String nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_" + (nDriverID + 1));
            bot.setNick(nick);
            bot.setSkin(botSkin++);
            bot.setDriverID(i);

            //set speed-related attributes
            bot.setSpeed(0.0f);
            // In this mode the deltas are indexed by driver index i (0..8); the speed delta is added
            // outside getTopSpeed, the acceleration delta is subtracted inside getTopAccel.
            bot.setMaxSpeed(-Career.getTopSpeed(humanKartPower) + botQRVelocity[Career.availableLevel][i]);

            // Career.availableLevel selects the row and must be 0 to 2. For example, level 1 and i
            // = 0 add 0.20 to the negated top speed and pass momentum plus 0.85 to getTopAccel.
            bot.setAcceleration(Career.getTopAccel(humanKartMomentum - botQRAcceleration[Career.availableLevel][i]));

            //set position
            gl.getStartingPosition(playerStartPosition, nStartPos++);
            bot.setPathLRFactor(playerStartPosition[2]);
            bot.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);
            players.addElement(bot);
        }

        levelMap = new LevelMap2D(9, Road.naviPoints);
        maxNumLaps = UserData.numLaps;
        // The local player starts on the road's last track index.
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    private int getSkinFromTeamID(int teamID)
    {
        // teamID must be 0 to 11, the length of teamToSkinID.
        return teamToSkinID[teamID];
    }

    private void createChampionshipsQualifications()
    {
        // In qualifying the human drives alone for one lap. The other drivers' times are added by
        // randomQualificationTimes.
        players = new SortVector(new CompareKarts(1, gl.road.tracks.size()));

        //create human player
        kart = new HumanKart();
        kart.startID = 0;
        float playerStartPosition[] = new float[3];
        // The human uses slot 9, the same slot as in the other modes.
        gl.getStartingPosition(playerStartPosition, 9);
        kart.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);
        kart.setDriverID(Career.teamID * 2 + Career.driverID);
        kart.setNick(EditChampionshipsUserName.playerNick);

        //set kart skin
        kart.setSkin(getSkinFromTeamID(Career.teamID));

        players.addElement(kart);
        maxNumLaps = 1;

        levelMap = new LevelMap2D(1, Road.naviPoints);
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);

    }
    //time variation (deltas) between the performances of bots
    private float botQRAcceleration[][] =
    {
        {
            0.50f, 0.45f, 0.40f, 0.35f, 0.30f, 0.25f, 0.20f, 0.15f, 0.10f, 0.05f, 0.00f, -0.5f
        },
        {
            -0.85f, -0.80f, -0.75f, -0.70f, -0.65f, -0.60f, -0.55f, -0.50f, -0.45f, -0.40f, -0.37f, -0.35f
        },
        {
            -0.90f, -0.85f, -0.80f, -0.75f, -0.70f, -0.65f, -0.50f, -0.55f, -0.50f, -0.41f, -0.39f, -0.37f
        }
    };
    /**
     * Same indexing as botQRAcceleration.
     */
    private float botQRVelocity[][] =
    {
        {
            -0.20f, -0.15f, -0.10f, -0.05f, -0.00f, 0.05f, 0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.35f
        },
        {
            +0.20f, +0.24f, +0.27f, +0.30f, +0.33f, +0.36f, +0.44f, +0.51f, +0.58f, +0.66f, +0.76f, +0.88f
        },
        {
            +0.18f, +0.22f, +0.25f, +0.28f, +0.31f, +0.34f, +0.42f, +0.49f, +0.56f, +0.64f, +0.74f, +0.86f
        }
    };

    /**
     * Every driver index from 0 to 8 gets a kart. The human's index gets the HumanKart, and each
     * kart starts from the grid slot its qualification result gives.
     */
    private void createChampionshipsRound()
    {
        // Reset here so a pit stop left over from a previous race does not carry into the round.
        pitStopGame.pitStopState = PitStopGame.PITSTOP_STATE_NONE;

        float playerStartPosition[] = new float[3];

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        // Incremented only for bots, so bots are numbered 1 upward in driver order and the human
        // keeps 0.
        int startID = 1;

        for (int i = 0; i < 9; i++)
        {
            if ((Career.teamID * 2 + Career.driverID) == i)
            {
                kart = new HumanKart();

                kart.startID = 0;
                kart.setDriverID(Career.teamID * 2 + Career.driverID);
                kart.setNick(EditChampionshipsUserName.playerNick);
                players.addElement(kart);

                //set kart skin
                kart.setSkin(getSkinFromTeamID(Career.teamID));

                // The human's qualification position becomes its starting slot, in place of the
                // fixed slot 9 used in the other modes.
                gl.getStartingPosition(playerStartPosition, Career.findQualificationPosForDriver(i));
                kart.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);

                Log.DEBUG_LOG(32, "Kart placement:" + playerStartPosition[0] + "," + playerStartPosition[2]);
                continue;
            }

            Bot bot = new Bot();

            int nTeamID = i / 2;
            int nDriverID = i % 2;
            bot.setDriverID(i);
            String nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_" + (nDriverID + 1));
            bot.setNick(nick);
            bot.startID = startID++;
            // In championship rounds a bot's skin equals its driver index.
            bot.setSkin(i);

            CareerKart ck = Career.getKart(Career.currentKart);
            float humanKartPower = ck.power;
            float humanKartMomentum = ck.momentum;

            //set speed-related attributes
            bot.setSpeed(0.0f);
            int qualificationPosition = Career.findQualificationPosForDriver(i);
            gl.getStartingPosition(playerStartPosition, qualificationPosition);
            bot.setPathLRFactor(playerStartPosition[2]);
            bot.setPosition(playerStartPosition[0], 0.0f, playerStartPosition[1]);

            // Unlike the single race, the speed delta is subtracted inside getTopSpeed and both
            // deltas are indexed by grid position. For example, level 2 at position 0 gives power
            // minus 0.18 and momentum plus 0.90.
            bot.setMaxSpeed(-Career.getTopSpeed(humanKartPower - botQRVelocity[Career.availableLevel][qualificationPosition]));
            bot.setAcceleration(Career.getTopAccel(humanKartMomentum - botQRAcceleration[Career.availableLevel][qualificationPosition]));

            players.addElement(bot);

            // Logs Career's own per-bot values for this race, not the values just set on the bot.
            Log.DEBUG_LOG(32, "Bot:" + i + " MaxSpeed:" + Career.getBotMaxSpeed(i, Career.raceID) + " MaxAcc:" + Career.getBotAcceleration(i, Career.raceID));

        }

        levelMap = new LevelMap2D(9, Road.naviPoints);
        // Fixed at 3 after the comparator above was built with the lap count that was current on
        // entry.
        maxNumLaps = 3;
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);

    }

    private void createChampionships()
    {
        pitStopGame.pitStopState = PitStopGame.PITSTOP_STATE_NONE;

        // The career flag decides between a solo qualifying lap and a full round.
        if (Career.isQualificationRound)
        {
            createChampionshipsQualifications();
        }
        else
        {
            createChampionshipsRound();
        }
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    public static void randomQualificationTimes(long minT, long maxT)
    {
        // Adds one bot for each other driver index from 0 to 8, then sorts the list. Call this
        // after createChampionshipsQualifications, because it appends to players.
        Random rnd = new Random();
        for (int i = 0; i < 9; i++)
        {
            if (i == (Career.teamID * 2 + Career.driverID))
            {
                continue;
            }

            Bot bot = new Bot();

            int nTeamID = i / 2;
            int nDriverID = i % 2;
            String nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_" + (nDriverID + 1));
            bot.setNick(nick);
            bot.setDriverID(i);
            // One finished lap matches the one-lap qualifying comparator, so these bots rank by
            // total time.
            bot.numFinishedLaps = 1;
            float rndFactor = rnd.nextFloat();
            // The total time is interpolated between the bounds. For example, minT 60000, maxT
            // 70000 and factor 0.25 give 15000 + 52500 = 67500.
            bot.totalTime = (long) (minT * rndFactor + maxT * (1.0f - rndFactor));

            players.addElement(bot);
        }

        // Sorting puts the human's real lap among the random times.
        players.sort();
    }

    public void StartGame()
    {
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
        pitStopGame.pitStopState = PitStopGame.PITSTOP_STATE_NONE;

        stopAndGo = false;
        // The start-of-race state is built for the current track, and EnterState calls OnLeave on
        // the old state first.
        EnterState(new StartCompetitionGameState(currentTrackID));
    }

    static public void RandomWeather()
    {
        Random rnd = new Random();
        // 0 to 9 (10%) means rain, 10 to 39 (30%) means summer without flares, and 40 to 99 (60%)
        // means summer with flares.
        weatherState = rnd.nextInt(100);
        if (weatherState < 10)
        {
            weatherState = 2; //rain
        }
        else if (weatherState < 40)
        {
            weatherState = 1; //summer without flares
        }
        else
        {
            weatherState = 0; //summer with flares
        }

        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            int nRaceID = Career.raceID;
            if (nRaceID < 0)
            {
                // A negative race ID is clamped to 0 before the night lookup.
                nRaceID = 0;
            }
            // A night race always gets state 0, whatever was rolled.
            if (itsNight[nRaceID] == true)
            {
                weatherState = 0;
            }
        }
        else
        {
            if (itsNight[SelectTrack.selectedTrack] == true)
            {
                weatherState = 0;
            }
        }

        // The three flags are derived from the final state. For example, state 2 gives rain and no
        // summer and no flares.
        if (weatherState == 0)
        {
            itsSummer = true;
            hasRain = false;
            hasFlares = true;
        }
        else
        if (weatherState == 1)
        {
            itsSummer = true;
            hasRain = false;
            hasFlares = false;
        }
        else
        if (weatherState == 2) //rain
        {
            itsSummer = false;
            hasRain = true;
            hasFlares = false;
        }
    }

    public static boolean isItRaining(int id)
    {
        // Returns the flag set by RandomWeather whatever id is passed.
        return hasRain;
    }

    public static boolean isItNight(int id)
    {
        // Indexes itsNight directly, so id must be within its 19 entries.
        return itsNight[id];
    }

    public static boolean isItSummer(int id)
    {
        return itsSummer;
    }

    //part of the singleton functionality
    public Engine()
    {
        // Each new Engine replaces the shared instance.
        m_Engine = this;
    }

    public void EnterState(IGameState newGameState)
    {
        Log.DEBUG_LOG(1, "AppCanvas::EnterState()");
        if (currentGameState != null)
        {
            // The old state is left before the new one is entered. currentGameState still refers
            // to the old state while OnEnter runs.
            currentGameState.OnLeave();
        }

        newGameState.OnEnter();
        currentGameState = newGameState;
    }

    public void Init()
    {
        // Step does nothing until this flag is set.
        m_bInit = true;
        Log.DEBUG_LOG(16, "Engine.Init...");

        m_nDeltaTime = 0;
        m_nCurrentTime = 0;

        // The rain system is prepared here, once per Init.
        rainSystem.Init(100);
    }

    public void Destroy()
    {
        // After this, Step stops advancing time and logic.
        m_bInit = false;
        Log.DEBUG_LOG(16, "Engine.Destroy...");
    }

    public void startPitStop()
    {
        // A pit stop can begin only while stopAndGo is set. It stops the kart, starts the
        // mini-game, counts the stop and switches to the pit camera.
        if (stopAndGo)
        {
            kart.speed = 0.0f;
            pitStopGame.Start();
            pitStopCounter++; //start counting pitstops

            CameraManager.setActiveCamera(CameraManager.CAMERA_ID_PITSTOP);
        }
    }

    public void updatePitStopGame()
    {
        // While Step returns 0, the kart is held still and its damage is cleared. Draw calls this
        // every frame while a pit stop is active.
        if (pitStopGame.Step(m_nDeltaTime) == 0)
        {
            kart.speed = 0.0f;
            kart.resetDamages();
        }
    }

    public void update(float deltaTime)  //make one gameplay update
    {
        // Sorting before the updates keeps race positions current for this pass.
        players.sort();

        for (int i = 0; i < players.size(); i++)
        {
            Kart kart = (Kart) players.elementAt(i);
            if (stopAndGo)
            {
                // Seconds are turned back into milliseconds, for example 0.016 s adds 16 ms.
                kart.increaseLapTime((long) (1000 * deltaTime));
            }

            kart.update(deltaTime);
        }

            // Outside the tutorial, a failed human car pauses the game and opens the car-destroyed
            // screen with no parent.
            HumanKart k = (HumanKart) Engine.getLocalPlayer();
            if (TutorialScreen.tutorialStatus == 0 && k.isCarFailed())
            {
                ApplicationData.getGame().pauseGame();

                CarDestroyedScreen newScreen = new CarDestroyedScreen();
                newScreen.setParent(null);

                UIScreen.SetCurrentScreen(newScreen);
            }
    }

    /**
     * Ends the race at once by giving each unfinished kart an estimated time for its remaining
     * laps, then re-sorts. It always returns true.
     */
    public boolean quickUpdate(float deltaTime)  //make one gameplay update
    {
        players.sort();

        boolean bOver = true; //flag indicates if the race has finished or not

        Random rnd = new Random();

        int nRaceID = SelectTrack.selectedTrack;
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            nRaceID = Career.raceID;
        }

        //finish the race for every kart with an estimated time
        for (int i = 0; i < players.size(); i++)
        {
            Kart kart = (Kart) players.elementAt(i);

            if (kart.numFinishedLaps < maxNumLaps) 
            {
                // Each missing lap is estimated as pole time plus up to 20000 ms. For example,
                // with 3 laps, 1 done, a pole time of 60000 and a random value of 0.5, this adds 2
                // × 70000 = 140000.
                long nAddTime = (maxNumLaps - kart.numFinishedLaps) * (Career.polePositionTime[nRaceID] + (long) (rnd.nextFloat() * 20000.0f));
                kart.totalTime += nAddTime;
                kart.lapTime = 0;
                // The kart is marked as having completed every lap.
                kart.numFinishedLaps = (byte) maxNumLaps;
            }
        }

        // Re-sorted because the added times change the order.
        players.sort();

        return bOver;
    }

    public boolean quickUpdateCrash(float deltaTime)  //make one gameplay update
    {


        players.sort();
        Kart k = Engine.getLocalPlayer();

        // The human's real lap count is saved before the loop overwrites it.
        int nNumLaps = k.numFinishedLaps;

        boolean bOver = true; //flag indicates if the race has finished or not

        Random rnd = new Random();

        int nRaceID = SelectTrack.selectedTrack;
        if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
        {
            nRaceID = Career.raceID;
        }


        //finish the race for every kart with an estimated time
        for (int i = 0; i < players.size(); i++)
        {
            Kart kart = (Kart) players.elementAt(i);

            if (kart.numFinishedLaps < maxNumLaps)
            {
                long nAddTime = (maxNumLaps - kart.numFinishedLaps) * (Career.polePositionTime[nRaceID] + (long) (rnd.nextFloat() * 20000.0f));
                kart.totalTime += nAddTime;
                kart.lapTime = 0;
                kart.numFinishedLaps = (byte) maxNumLaps;
            }
        }


        // After the estimate, the human gets a fixed total of 99999999 and its real lap count
        // back, and is ranked with those values.
        k.totalTime = 99999999;
        k.numFinishedLaps = nNumLaps;

        players.sort();

        return bOver;

    }

    //update only physics and AI
    public boolean updateLogic()
    {
        // Logic runs only while the debug logic switch is on, but true is returned either way.
        if (DebugConsole.debug_switch_logic == true)
        {
            // With a float bound, update runs ceil(timeMultiplier) times, each with the same
            // delta. For example, 1.0 gives one pass and 2.5 gives three.
            for (int i = 0; i < timeMultiplier; i++)
            {
                // The millisecond delta is converted to seconds for the updates.
                update(m_nDeltaTime / 1000.0f);
            }

            // The camera is updated with the frame time before the state runs, then once more
            // without arguments afterwards.
            CameraManager.update(m_nDeltaTime / 1000.0f);

            if (currentGameState != null)
            {
                currentGameState.OnUpdate(m_nDeltaTime / 1000.0f);
            }

            CameraManager.update();
            return true;
        }

        return true;
    }

    //generic function to make a gameplay step
    public void Step()
    {
        if (m_bInit)
        {
            // m_nDeltaTime is not set here. The caller must store the frame's milliseconds before
            // calling Step.
            m_nCurrentTime += m_nDeltaTime;

            this.updateLogic();

            if (TutorialScreen.tutorialStatus > 0)
            {
                // The tutorial script advances with the same millisecond delta.
                TutorialScreen.Step(m_nDeltaTime);
            }


        }
    }

    private void drawBackground(Graphics3D g3D)
    {

    }

    public void draw2D()
    {
        if (!ApplicationData.game.isGamePaused())
        {
            Kart kart = Engine.getLocalPlayer();
            if (kart.numFinishedLaps == 0)
            {

                // The lens flare is drawn only before the first lap is completed, while the
                // player's current track is below 4, the level allows flares and the weather has
                // flares.
                if (kart.currentTrackID < 4 && EngineObjectsCache.levelFlares[Engine.currentTrackID] == true && hasFlares)
                {
                    LensFlare.draw();
                }
            }
        }

        if (ApplicationData.game.isGamePaused() == true)
        {
            //fade screen (transparent)
            Graphic2D.SetColor(0x00000000);

            // Every second row gets a line in color 0x00000000 to fade the paused screen.
            for (int y = 0; y < ApplicationData.screenHeight; y += 2)
            {
                Graphic2D.DrawLine(0, y, ApplicationData.screenWidth, y);
            }
        }

        if (ApplicationData.game.isGamePaused() == true)
        {
            //black bar at the bottom of the screen

            Graphic2D.SetColor(0x00000000);
            // The bar is 23 pixels tall and sits on the bottom edge.
            Graphic2D.FillRect(0, ApplicationData.screenHeight - 22 - 1, ApplicationData.screenWidth, 22 + 1);
        }
    }

    public void draw3D(Graphics3D g3D)
    {
        drawBackground(g3D); //draw sky

        // Only while the 3D switch is on, the level is drawn first and the karts on top.
        if (DebugConsole.debug_switch_3D)
        {
            gl.render(g3D);

            for (int i = 0; i < players.size(); i++)
            {
                Kart kart = (Kart) players.elementAt(i);
                kart.render(g3D);
            }

            return;
        }

    }

    //generic function to draw the current state
    public void Draw()
    {
        Log.DEBUG_LOG(1, "Drawing game play screen!");
        // Exceptions are logged so one failed frame does not stop the loop. The order is world, 2D
        // overlay, HUD, pit-stop update, then debug console.
        try
        {
            //DRAW THE WORLD
            draw3D(null);
            if (DebugConsole.debug_switch_2D)
            {
                draw2D();
            }
            //DRAW HUD

            if (currentGameState != null && DebugConsole.debug_switch_2D)
            {
                currentGameState.OnDraw();
            }

            if (pitStopGame.pitStopState > PitStopGame.PITSTOP_STATE_NONE)
            {
                // The pit-stop mini-game is advanced here, once per drawn frame, using the last
                // delta.
                updatePitStopGame();
            }

            DebugConsole.draw();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(4, "AppCanvas::pain failed!");
            e.printStackTrace();
        }
    }
}
