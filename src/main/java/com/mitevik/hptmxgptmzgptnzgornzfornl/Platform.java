/*
 * Holds the display, font, layout and rendering settings as static fields. The final fields are
 * fixed for every screen; the others start at built-in values, and one of the Set methods
 * overwrites them in place, each tuned to one base resolution. No preset writes every mutable
 * field, so a field a preset skips keeps what its initializer or an earlier preset left there, and
 * the result depends on which Set methods ran and in what order. Set320x240 also reads
 * ApplicationData.screenWidth, so that value must be known before it runs.
 */
package com.mitevik.hptmxgptmzgptnzgornzfornl;

import calsalio.core.ApplicationData;


/**
 * Platform specific settings
 */

public class Platform
{
	/**
	 * Game Data
	 */
	public final static int BACKGROUND_TYPE = 3;
	/**
	 * Ids for the kind of background; BACKGROUND_TYPE above holds 3, which is BACKGROUND_MAP2D.
	 */
	public final static int BACKGROUND_NONE = 0;
	public final static int BACKGROUND_SKYBOX3D = 1;
	public final static int BACKGROUND_GRADIENT = 2;
	public final static int BACKGROUND_MAP2D = 3;
	public final static int BACKGROUND_2DIMAGE = 4;

	public final static int BACKGROUND_COLOR = 0xFF1B191B;

	public final static int WND_FRAME_MARGIN_LEFT = 0;
	public final static int WND_FRAME_MARGIN_RIGHT = 0;
	public final static int WND_FRAME_MARGIN_TOP = 0;
	public final static int WND_FRAME_MARGIN_BOTTOM = 0;

	public final static int WND_MARGIN_LEFT = 0;
	public final static int WND_MARGIN_RIGHT = 0;
	public final static int WND_MARGIN_TOP = 0;
	public final static int WND_MARGIN_BOTTOM = 0;

	public final static int MENU_3D_FOOTER_WIDTH =	23;

	public final static int DAMAGE_TRIANGLE_OFFSET = -2;
	/**
	 * Not final, unlike the feature flags around it: the presets set it from 5 (Set320x240)
	 * through 7 and 8 up to 12, and 12 stays only until a preset runs.
	 */
	public static int DRAW_DISTANCE = 12;	
	public final static boolean FLARES_SUPPORTED = true;
	public final static boolean DRAW_BIKE_ANIMATION = false;
	public final static boolean SHADOWS_SUPPORTED = true;
	public final static boolean INGAMESOUNDS_SUPPORTED = true;	
	public final static boolean SMOKES_SUPPORTED = false;
	public final static boolean GFX_SUPPORTED = true;
	public final static boolean VIBRATIONS_SUPPORTED = false;

	/**
	 * 2D map dimensions
	 */
	public final static int MAP2D_HEIGHT =  64;
	public final static int MAP2D_WIDTH  =  64;
	public final static int MAP_CENTER_X = 48;
	public final static int MAP_CENTER_Y = 48;

	/**
	 * design dependent constants
	 */
	public final static int RESULTS_WINDOWS_HEIGHT = 210;
	/**
	 * Default font 
	 */
	public static int defaultFontHeight = 16;
	/**
	 * These initial fonts differ from what any preset writes; for example Set480x320 keeps this
	 * folder but switches defaultFont to kimberlysmall and the draw distance to 7. Values read
	 * before a Set method runs therefore match no preset.
	 */
	public static String mainMenuFolder="/480x320";
	public static String defaultFont = "/snowboard_font.fte";
	public static String smallRedFont 	= "/snowboard_font.fte";
	public static String smallGreyFont 	= "/alpineSkiBlueFont.fte";
	public static String digitsFont 	= "/speed_digits_240x320.fte";
	public static int BASE_DISPLAY_WIDTH = 480;
	public static int BASE_DISPLAY_HEIGHT = 320;
	public static int BASE_BACKGROUND_WIDTH = 480;
	public static int BASE_BACKGROUND_HEIGHT = 320;
	
	public static final int LEFT_SB = -6;
	public static final int RIGHT_SB	= -7;
	
	/**
	 * Only Set320x240 writes this (25), so calling Set320x240 and then any other preset leaves 25
	 * here instead of 50.
	 */
	public static int LEVEL2D_MAP_OFF_Y = 50;	
	public static int MENU_FOOTER_HEIGHT = 40;

	public static int MENU_WINDOW_AREA_HEIGHT = 175;

	public static int UI_LIST_ITEMS_SPACING = 23;
	
	public static int CAREER_LIST_AREA_HEIGHT = 75;
	
	public final static int TACHOMETER_OFFSET_X = 5;
	public final static int TACHOMETER_OFFSET_Y = 5;

	public static int DEFAULT_TEXTBOX_X = 5;
	public static int DEFAULT_TEXTBOX_Y = 125;
	public static int DEFAULT_TEXTBOX_H = 260;

	/**
	 * Positions of the on-screen keys; every preset writes the LR, DOWN and KERS pairs, but not
	 * every preset writes the WING pair.
	 */
	public static int VIRT_KEY_LR_X = 5;
	public static int VIRT_KEY_LR_Y = 110;

	public static int VIRT_KEY_DOWN_X = 70;
	public static int VIRT_KEY_DOWN_Y = 240;

	public static int VIRT_KEY_KERS_X = 350;
	public static int VIRT_KEY_KERS_Y = 200;

	public static int VIRT_KEY_WING_X = 420;
	public static int VIRT_KEY_WING_Y = 200;
	
	public final static long STEP_DELTA_TIME_IN_MS = 0;
	
	/**
	 * Same base size and menu folder as the field initializers, but with a draw distance of 7, a
	 * footer of 18 instead of 40, and list spacing of 54 instead of 23.
	 */
	public static void Set480x320()
	{	
		mainMenuFolder="/480x320";
		defaultFont = "/kimberlysmall.fte";
		smallRedFont = "/kimberlysmall.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont 	= "/speed_digits_240x320.fte";
		
		DRAW_DISTANCE = 7;
		
		BASE_DISPLAY_WIDTH = 480;
		BASE_DISPLAY_HEIGHT = 320;
		
		BASE_BACKGROUND_WIDTH = 480;
		BASE_BACKGROUND_HEIGHT = 320;
		
		MENU_FOOTER_HEIGHT = 18;
		MENU_WINDOW_AREA_HEIGHT = 280;
		UI_LIST_ITEMS_SPACING = 54;
		
		CAREER_LIST_AREA_HEIGHT = 75;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 80;
		DEFAULT_TEXTBOX_H = 180;
		
		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 110;
		
		VIRT_KEY_WING_X = 420;
		VIRT_KEY_WING_Y = 200;
		
		VIRT_KEY_DOWN_X = 48;
		VIRT_KEY_DOWN_Y = 200;
		
		VIRT_KEY_KERS_X = 324;
		VIRT_KEY_KERS_Y = 156;
		
		defaultFontHeight = 20;
	}
	
	/**
	 * Leaves VIRT_KEY_WING_X/Y and LEVEL2D_MAP_OFF_Y untouched, so they keep 420, 200 and 50 from
	 * the initializers, or whatever an earlier preset wrote.
	 */
	public static void Set800x480()
	{	
		mainMenuFolder="/800x480";
		defaultFont = "/kimberly.fte";
		smallRedFont = "/font_off_road2.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont 	= "/speed_digits_240x320.fte";
		
		DRAW_DISTANCE = 8;
		
		BASE_DISPLAY_WIDTH = 800;
		BASE_DISPLAY_HEIGHT = 480;
		
		defaultFontHeight = 32;
		BASE_BACKGROUND_WIDTH = 800;
		BASE_BACKGROUND_HEIGHT = 480;
		
		MENU_FOOTER_HEIGHT = 60;
		MENU_WINDOW_AREA_HEIGHT = 345;
		UI_LIST_ITEMS_SPACING = 80;
		
		CAREER_LIST_AREA_HEIGHT = 114;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 110;
		DEFAULT_TEXTBOX_H = 270;
		
		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 160;
		
		VIRT_KEY_DOWN_X = 80;
		VIRT_KEY_DOWN_Y = 260;
		
		VIRT_KEY_KERS_X = 540;
		VIRT_KEY_KERS_Y = 260;
	}
	
	/**
	 * Uses the same fonts, menu folder and draw distance as Set1024x600, with its own sizes, for
	 * example a footer of 72 against 76 and list spacing of 90 against 87.
	 */
	public static void Set960x540() {

		mainMenuFolder = "/1024x600";
		defaultFont = "/kimberly.fte";
		smallRedFont = "/font_off_road2.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont = "/speed_digits_240x320.fte";

		DRAW_DISTANCE = 12;

		BASE_DISPLAY_WIDTH = 960;
		BASE_DISPLAY_HEIGHT = 540;

		defaultFontHeight = 38;
		
		BASE_BACKGROUND_WIDTH = 960;
		BASE_BACKGROUND_HEIGHT = 540;

		MENU_FOOTER_HEIGHT = 72;
		MENU_WINDOW_AREA_HEIGHT = 378;
		UI_LIST_ITEMS_SPACING = 90;

		CAREER_LIST_AREA_HEIGHT = 125;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 120;
		DEFAULT_TEXTBOX_H = 290;

		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 160;

		VIRT_KEY_DOWN_X = 96;
		VIRT_KEY_DOWN_Y = 300;

		VIRT_KEY_KERS_X = 648;
		VIRT_KEY_KERS_Y = 300;

		VIRT_KEY_WING_X = 870;
		VIRT_KEY_WING_Y = 300;

	}
	
	public static void Set1024x600()
	{	
		mainMenuFolder="/1024x600";
		defaultFont = "/kimberly.fte";
		smallRedFont = "/font_off_road2.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont 	= "/speed_digits_240x320.fte";
		
		DRAW_DISTANCE = 12;
		
		BASE_DISPLAY_WIDTH = 1024;
		BASE_DISPLAY_HEIGHT = 600;
		
		defaultFontHeight = 40;
		BASE_BACKGROUND_WIDTH = 1024;
		BASE_BACKGROUND_HEIGHT = 600;
		
		MENU_FOOTER_HEIGHT = 76;
		MENU_WINDOW_AREA_HEIGHT = 412;
		UI_LIST_ITEMS_SPACING = 87;
		
		CAREER_LIST_AREA_HEIGHT = 130;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 120;
		DEFAULT_TEXTBOX_H = 290;
		
		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 160;
		
		VIRT_KEY_DOWN_X = 102;
		VIRT_KEY_DOWN_Y = 330;
		
		VIRT_KEY_KERS_X = 750;
		VIRT_KEY_KERS_Y = 280;
		
		VIRT_KEY_WING_X = 870;
		VIRT_KEY_WING_Y = 300;
	}

	/**
	 * The window area rises to 600 while the footer drops to 37, below the 76 of Set1024x600, so
	 * the two heights do not scale together from preset to preset.
	 */
	public static void Set1280x720()
	{	
		mainMenuFolder="/1280x720";
		defaultFont = "/kimberly.fte";
		smallRedFont = "/font_off_road2.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont 	= "/speed_digits_240x320.fte";
		
		
		DRAW_DISTANCE = 12;
		
		BASE_DISPLAY_WIDTH = 1280;
		BASE_DISPLAY_HEIGHT = 720;
		
		defaultFontHeight = 51;
		BASE_BACKGROUND_WIDTH = 1280;
		BASE_BACKGROUND_HEIGHT = 720;
		
		MENU_FOOTER_HEIGHT = 37;
		MENU_WINDOW_AREA_HEIGHT = 600;
		UI_LIST_ITEMS_SPACING = 102;
		
		CAREER_LIST_AREA_HEIGHT = 130;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 180;
		DEFAULT_TEXTBOX_H = 360;
		
		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 160;
		
		VIRT_KEY_DOWN_X = 110;
		VIRT_KEY_DOWN_Y = 420;
		
		VIRT_KEY_KERS_X = 1000;
		VIRT_KEY_KERS_Y = 320;
		
		VIRT_KEY_WING_X = 870;
		VIRT_KEY_WING_Y = 300;
	}
	
	public static void Set320x240()
	{	
		mainMenuFolder="/320x240";
		defaultFont = "/kimberlysmall.fte";	
		smallRedFont = "/kimberlysmall.fte";
		smallGreyFont = "/alpineSkiBlueFont.fte";
		digitsFont 	= "/speed_digits_240x320.fte";
		
		DRAW_DISTANCE = 5;
		
		BASE_DISPLAY_WIDTH = 320;
		BASE_DISPLAY_HEIGHT = 240;
		
		BASE_BACKGROUND_WIDTH = 320;
		BASE_BACKGROUND_HEIGHT = 240;
		
		MENU_FOOTER_HEIGHT = 24;
		MENU_WINDOW_AREA_HEIGHT = 170;
		UI_LIST_ITEMS_SPACING = 26;
		
		CAREER_LIST_AREA_HEIGHT = 57;

		DEFAULT_TEXTBOX_X = 5;
		DEFAULT_TEXTBOX_Y = 60;
		DEFAULT_TEXTBOX_H = 135;

		VIRT_KEY_LR_X = 5;
		VIRT_KEY_LR_Y = 90;

		VIRT_KEY_DOWN_X = 32;
		VIRT_KEY_DOWN_Y = 170;

		// This is the only preset value that depends on the running device: a screen 400 pixels
		// wide gets 310, and any other width gets 216. ApplicationData.screenWidth must already be
		// set when this runs.
		VIRT_KEY_KERS_X = (ApplicationData.screenWidth == 400 ? 310 : 216);
		VIRT_KEY_KERS_Y = 125;

		VIRT_KEY_WING_X = 280;
		VIRT_KEY_WING_Y = 150;

		defaultFontHeight = 14;
		
		LEVEL2D_MAP_OFF_Y = 25;
	}
	
}
