/*
 * Shows a banner that slides in from the left with a short translated achievement text drawn over
 * a texture. NewAchievementInfo arms it by recording the current app time and moving it fully off
 * screen. Step must be called every frame: it moves the banner and draws it in the same call. For
 * SHOW_UP_TIME ms the banner slides in, it then holds for DISPLAY_TIME ms, and after that it turns
 * itself off by zeroing startTime. hide turns it off at once, and isEnabled reports whether it is
 * still running.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/*****************************************
 * NewAchievementPopup<br>
 *****************************************/
public class NewAchievementPopup {
	/**
	 * App time at which the banner was armed; zero means inactive, and both isEnabled and Step
	 * test for a positive value.
	 */
	private long startTime;
	
	CGAndroidTexture achiTexture;
	String text;
	
	float SHOW_UP_TIME;
	float DISPLAY_TIME;
	float HIDE_TIME;
	
	/**
	 * m_xpos is negative while the banner is partly off the left edge; -width hides it completely.
	 */
	private int m_xpos, m_ypos;
	
	/****************************************
	 * NewAchievementPopup<br>
	 ****************************************/
	public NewAchievementPopup() {
		startTime = 0;
		achiTexture = null;
		text = new String();
		
		SHOW_UP_TIME = 1000.f;
		DISPLAY_TIME = 2000.f;
		HIDE_TIME = 1000.f;
		
		startTime = 0;
		achiTexture = TextureManager.CreateAndroidTexture("/achipopup.png");
		
		m_xpos = -achiTexture.GetWidth();
		// The banner's top edge sits two font heights below the top of the screen.
		m_ypos = ApplicationData.defaultFont.getFontHeight() * 2;
	}
	
	/****************************************
	 * hide<br>
	 ****************************************/
	public void hide() {
		startTime = 0;
	}
	
	/****************************************
	 * isEnabled<br>
	 ****************************************/
	public boolean isEnabled() {
		return (startTime > 0);
	}
	
	/****************************************
	 * Step<br>
	 ****************************************/
	public void Step() {
		if (startTime > 0) {
			long lDeltaTime = ApplicationData.getAppTime() - startTime;
			float xDisplayOffset = 0.f;

			// lDeltaTime divided by a float gives a fraction: 500 ms of 1000 gives 0.5, so a 200
			// px texture is drawn at x = -100, half visible.
			if (lDeltaTime < SHOW_UP_TIME) {
				xDisplayOffset = lDeltaTime / SHOW_UP_TIME;
			} else if (lDeltaTime >= SHOW_UP_TIME && lDeltaTime < SHOW_UP_TIME + DISPLAY_TIME) {
				xDisplayOffset = 1.0f;
			} else {
				// Once 3000 ms have passed, the offset stays 0, so this last frame draws the
				// banner at -width, fully hidden.
				startTime = 0;
			}

			m_xpos = -(int)(achiTexture.GetWidth() * (1.0f - xDisplayOffset));
			
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			Graphic2D.DrawImage(achiTexture, m_xpos, m_ypos, 20);
			// The text is placed halfway down a span of texture height plus half a font height:
			// height 40 and font 16 give (40 + 8) / 2 = 24 px below the top.
			Utils.drawString(text, m_xpos, m_ypos + (achiTexture.GetHeight() + ApplicationData.defaultFont.getFontHeight() / 2) / 2, 6, 0);
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		}
	}
	
	/****************************************
	 * NewAchievementInfo<br>
	 * @param nIndex
	 ****************************************/
	public void NewAchievementInfo(int nIndex) {
		// If getAppTime returned zero, the banner would stay inactive.
		startTime = ApplicationData.getAppTime();
		m_xpos = -achiTexture.GetWidth();
		// The key gets the index appended, so 3 becomes "ID_ACH_SHORT_3".
		text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_" + nIndex);
	}
}
