package com.mitevik.hptmxgptmzgptnzgornzfornl;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;
import calsalio.engine.AndroidAccelerometer;
import calsalio.gui.AboutAds;
import calsalio.gui.BackGroundDrawer;
import calsalio.gui.Career;
import calsalio.gui.Game;
import calsalio.gui.InGameMainMenu;
import calsalio.gui.MainListAnimatedEx;
import calsalio.gui.MenuType;
import calsalio.gui.ResetAppDataTB;
import calsalio.gui.TouchGarageScreen;
import calsalio.gui.TutorialScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options extends MainListAnimatedEx
{
	public static int currentDevice;
	/**
	 * Options Menu Item CONSTANTS
	 */
	public static int OPTION_MUSIC = 0;
	public static int OPTION_IN_DEV = 1;
	public static int OPTION_VIBRATION = -1;
	public static int OPTION_LANGID = 2;
	public static int OPTION_MINIMAP = -1;
	public static int OPTION_RESETAPP = 3;
	public static int OPTIONS_DISABLE_ADS = -3;
	
	// static members
	static public boolean adsDisabled = true;
	static public boolean GfxOnOff = true;
	static public boolean Vibration = false;
	static public boolean MiniMap = true;
	static public int languageID = 0;
	static public int TOUCH_DEVICE = 0;
	static public int ACC_DEVICE = 1;
	static public int inputDevice = TOUCH_DEVICE;
	static public boolean firstStartup = true;
	static public String netResultsURL = new String(); 

	/**
	 * Array of language names
	 */
	private static  String[] languageNames = 
	{
		   "ID_LANGUAGE_ENGLISH", // ENGLISH
           "ID_LANGUAGE_FRENCH", // FRENCH
           "ID_LANGUAGE_GERMAN", // GERMAN
           "ID_LANGUAGE_ITALIAN", // ITALIAN
           "ID_LANGUAGE_SPANISH", // SPANISH
           "ID_LANGUAGE_PORTUGUESE", // PORTUGUESE
           "ID_LANGUAGE_BRASIL", // BRAZILIAN
	};


	/**
	 * Constructor
	 */

	public Options()
	{
		setCaption( ApplicationData.lp.getTranslatedString(languageID,"ID_OPTIONS"));
		
		
		refreshList();
		
		setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
		
		setInitPos();
		
	}


	/**
	 * Restores options to default settings
	 */
	public static void reset()
	{
		// Kept so the language pack is reloaded only if readDefaults changed languageID.
		int currlanguage = languageID;
		readDefaults();
		
		// reload PTF in case language has changed
		if(currlanguage!=languageID)
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE",languageID);
		
		if (ApplicationData.achievements!=null)
			ApplicationData.achievements.reset(true);
		
		TouchGarageScreen.resetUpgradeState();
		Career.reset();
		
	}

	public static void readDefaults()
	{
		// The trial counters and the sound switch are not options, so they keep their values.
		languageID = 0;
		firstStartup = true;
		currentDevice = inputDevice = TOUCH_DEVICE;
		adsDisabled = true;
		GfxOnOff = true;
		Vibration = false;
		SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_MEDIUM;
		MiniMap = true;
		TutorialScreen.tutorialStatus = 1;	// a new player's first race is the tutorial
	}

	/**
	 * Reads Options settings from the RecordStore
	 */

	public static boolean readConfigurationFromStore()
	{
		// The read order here must match the write order in writeConfigurationToStore field for
		// field and type for type. A field added to one method must go at the same position in the
		// other.
		BGStore store = BGStore.openStoreToRead("Configuration");
		DataInputStream i;
		if (store == null)
			return true;	// no store yet: nothing to read, the current values stay

		boolean result = true;
		try
		{
			i = store.getInStream();

			// A missing or empty stream leaves every setting at its current value, and the method
			// still returns true.
			if(i!=null && i.available()>0)
			{
				languageID = i.readInt();			
				firstStartup = i.readBoolean();
				// Both device fields take the stored value, so currentDevice stays in step with
				// inputDevice.
				currentDevice = inputDevice = i.readInt();
				adsDisabled = i.readBoolean();
				GfxOnOff = i.readBoolean();
				Vibration = i.readBoolean();
				SoundEngine.soundVolume = i.readInt();
				MiniMap = i.readBoolean();

				TutorialScreen.tutorialStatus = i.readInt();
				ApplicationData.demoTimeLeft = i.readInt();
				ApplicationData.demoLevelsLeft = i.readInt();
				boolean soundState = i.readBoolean();
				
				if(soundState)
					ApplicationData.soundEngine.enableSound();
				else
					ApplicationData.soundEngine.disableSound();
			}			
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
			// Any exception while reading, including a record that ends early, makes the method
			// return false.
			result = false;
			readDefaults();
		}
		finally
		{
			store.close();
		}

		return result;
	}

	/**
	 * Writes Options settings to the RecordStore
	 */

	public static void writeConfigurationToStore()
	{
		BGStore store = BGStore.openStoreToWrite("Configuration");
		DataOutputStream o;

		try
		{
			o = store.getOutStream();  // open out stream

			o.writeInt(languageID);		
			o.writeBoolean(firstStartup);
			o.writeInt(inputDevice);
			o.writeBoolean(adsDisabled);
			o.writeBoolean(GfxOnOff);
			o.writeBoolean(Vibration);
			o.writeInt(SoundEngine.soundVolume);
			o.writeBoolean(MiniMap);

			o.writeInt(TutorialScreen.tutorialStatus);
			o.writeInt(ApplicationData.demoTimeLeft);
			o.writeInt(ApplicationData.demoLevelsLeft);
			o.writeBoolean( ApplicationData.soundEngine.isSoundEnabled());
		}
		catch (IOException ioe)
		{
			Log.DEBUG_LOG(4,"Serialization of options failed!");
			ioe.printStackTrace();
		}
		finally
		{
			store.close();  // close out stream
		}

		return;
	}

	/**
	 * Reloads main list
	 */

	private void refreshList()
	{
		clearList();
		// re-load language if changed
		if(languageID!=LanguagePack.currentLanguageID)
		{
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE",languageID);
			setCaption( ApplicationData.lp.getTranslatedString(languageID,"ID_OPTIONS"));
			
			setSoftButtonImage(ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a, null, null);
		}

		if(ApplicationData.soundEngine.isSoundEnabled())
			append( ApplicationData.lp.getTranslatedString(languageID,"OPTIONS_SOUND_ON"),0);
		else
			append( ApplicationData.lp.getTranslatedString(languageID,"OPTIONS_SOUND_OFF"),0);

		// Building the list also switches the accelerometer on or off to match inputDevice, so a
		// toggle of OPTION_IN_DEV takes effect through refreshList.
		if(inputDevice==TOUCH_DEVICE)
		{
			append( ApplicationData.lp.getTranslatedString(languageID,"OPTIONS_TOUCH_ON"),2);
			AndroidAccelerometer.getInstance().deactivate();
		}
		else if(inputDevice==ACC_DEVICE)
		{
			append( ApplicationData.lp.getTranslatedString(languageID,"OPTIONS_GYRO_ON"),2);
			AndroidAccelerometer.getInstance().activate();
		}

		// languageNames is indexed by languageID, so it needs an entry for every language the pack
		// reports. currentItemSelected wraps the index into 0 to getNumLanguages() - 1.
		append( ApplicationData.lp.getTranslatedString(languageID,languageNames[languageID]),16);

		if(ApplicationData.getGame().generalGameMode!=Game.GAME_MODE_IN_GAME)
			append( ApplicationData.lp.getTranslatedString(languageID,"OPTIONS_RESETAPP_DATA"),6);
		
		// The ads row, when shown, follows the last row: 4 in the menus, 3 in a race.
		OPTIONS_DISABLE_ADS = items.size();
		if(adsDisabled==false)
			append( ApplicationData.lp.getTranslatedString(languageID,"ID_DISABLE_ADS_HEADER"));
	}


	/**
	 * Next item selected (enable it with next state)
	 */
	@Override
	public void currentItemSelected(int currentItemId)
	{
		// sound on/off
		if(currentItemId==OPTION_MUSIC)
		{
			// The row label follows the change because refreshList reads isSoundEnabled
			// afterwards.
			ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_VOLUME_CHANGED,null);
		} 
		else if(currentItemId==OPTION_IN_DEV)
		{
			if(inputDevice==TOUCH_DEVICE)
				currentDevice = inputDevice = ACC_DEVICE;
			else
			{
				currentDevice = inputDevice = TOUCH_DEVICE;
			}
		}
		else if(currentItemId==OPTION_VIBRATION)
		{
			Options.Vibration = (Options.Vibration ? false : true);
			if(Options.Vibration)
				Application.vibrate(100);
		}
		else if(currentItemId==OPTION_MINIMAP)
		{
			Options.MiniMap = (Options.MiniMap ? false : true);
		}
		else if(currentItemId==OPTION_RESETAPP && currentItemId!=OPTIONS_DISABLE_ADS)
		{
			// show alert screen
			UIScreen.SetCurrentScreen( new ResetAppDataTB() );			
			// Returns before refreshList because this screen has been replaced.
			return;
		}
		else if(currentItemId==OPTION_LANGID)
		{
			languageID ++;
		}
		else if(currentItemId==OPTIONS_DISABLE_ADS)
		{
			UIScreen.SetCurrentScreen( new AboutAds(false, 0, false, this) );
		}

		// needed after change language
		if(languageID<0)
			languageID=ApplicationData.lp.getNumLanguages()-1;

		if(languageID>=ApplicationData.lp.getNumLanguages())
			languageID=0;

		refreshList();
	}

	@Override
	public boolean leftSoftButton()
	{
		BackGroundDrawer.getInstance().setNextLevel(0);
		// unless in game mode 3 go to InGameMainMenu
		if(ApplicationData.getGame().generalGameMode!=Game.GAME_MODE_MAIN_MENU)
		{
			UIScreen.SetCurrentScreen(new InGameMainMenu());				
		}
		else // if not go to MainMenu()
		{
			UIScreen.SetCurrentScreen(MenuType.getMainMenu());
		}
		return true;
	}

	@Override
	public boolean rightSoftButton()
	{
		return true;
	}
	/**
	 * We override inherited handling of soft buttons click, because event on key up is needed
	 */
	@Override
	public boolean actionSoftButton(int nID,boolean start)
	{
		// The press (start true) and the arrows (ids 100, 101) go to the inherited handling; only
		// an item's release selects it.
		if(start || nID<1000)
			return super.actionSoftButton(nID,start);
			
		// Soft button ids are list ids offset by 1000, e.g. nID 1003 selects item 3
		// (OPTION_RESETAPP).
		currentItemSelected(nID-1000);
			
		return true;
	}
}
