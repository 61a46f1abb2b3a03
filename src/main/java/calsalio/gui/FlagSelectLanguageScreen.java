/*
 * Language picker that shows six flag buttons. When one is released, it switches the game text
 * language and moves on to the sound prompt. The constructor loads the flag textures before
 * creating the buttons, since initFlagButton passes those textures to each button. A released
 * button's ID goes through actionSoftButton into chooseLanguage, which turns it into a language
 * index.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.core_gui.UI2ElementButtonTouch;
import calsalio.graphic2d.CGAndroidTexture;
import calsalio.graphic2d.TextureManager;

import com.mitevik.hptmxgptmzgptnzgornzfornl.ObjectsCache;
import com.mitevik.hptmxgptmzgptnzgornzfornl.Options;

/**
 * Flag buttons in two rows of three. Each button ID minus 666 gives the language index, from 0
 * (ENGLISH) to 5 (PORTUGUESE).
 */
public class FlagSelectLanguageScreen extends MainScreen{
    private UI2ElementButtonTouch englishButton;
    private UI2ElementButtonTouch frenchButton;
    private UI2ElementButtonTouch germanButton;
    private UI2ElementButtonTouch italianButton;
    private UI2ElementButtonTouch portButton;
    private UI2ElementButtonTouch spanishButton;
    private final int ENGLISH = 666;
    private final int FRENCH = 667;
    private final int GERMAN = 668;
    private final int ITALIAN = 669;
    private final int SPANISH = 670;
    private final int PORTUGUESE = 671;
    private CGAndroidTexture englishTex;
    private CGAndroidTexture frenchTex;
    private CGAndroidTexture germanTex;
    private CGAndroidTexture italianTex;
    private CGAndroidTexture spanishTex;
    private CGAndroidTexture portTex;
    
    public FlagSelectLanguageScreen(){
        try {
            englishTex = TextureManager.CreateAndroidTexture("/uk_flag_ico.png");
            frenchTex = TextureManager.CreateAndroidTexture("/fra_flag_ico.png");
            germanTex = TextureManager.CreateAndroidTexture("/ger_flag_ico.png");
            italianTex = TextureManager.CreateAndroidTexture("/ita_flag_ico.png");
            spanishTex = TextureManager.CreateAndroidTexture("/spa_flag_ico.png");
            portTex = TextureManager.CreateAndroidTexture("/port_flag_ico.png");
        } catch (Exception ex) {
        }
        
        initFlagButton();
    }
    
    public void draw(){
        
    }
    
    @Override
        public boolean leftSelectSoftButton() {
        return super.leftSelectSoftButton();
    }
    
    public boolean actionSoftButton(int nID, boolean bPressed) {
        // Starts true, so an ID the base screen handles counts as eaten. Every ID it doesn't
        // handle falls to default and is treated as a flag.
        boolean bActionEaten = true;
        if (!super.actionSoftButton(nID, bPressed)) {
            switch (nID) {
            default:
                // The language changes only on release; a press returns false.
                if (!bPressed) {
                    unselectAllButtons();
                    chooseLanguage(nID);
                } else {
                    bActionEaten = false;
                }
            }
        }
        return bActionEaten;
    }
    
        private final void chooseLanguage(int lang) {
        // Index 0 keeps the current language pack. Other indexes load that entry from the text
        // file, e.g. SPANISH 670 loads index 4.
        if ((lang - ENGLISH) != 0) {
            ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", lang - ENGLISH);
        }
        // Stored for English too, so the options always reflect the choice.
        Options.languageID = lang - ENGLISH;

        // The sound prompt is the next step once a language is set.
        ApplicationData.askForSoundMasterSwitch();
    }
        
    private void initFlagButton(){
        // The space between the title and the OK button is split into thirds, with rows at one and
        // two thirds. Example: height 480, title 60 and OK 60 give diffY 120, so rows are at y 180
        // and 300.
        int diffY = (ApplicationData.screenHeight - ObjectsCache.menuTitle.GetHeight() - ObjectsCache.menuSbOK.GetHeight()) / 3;
        int posY = ObjectsCache.menuTitle.GetHeight() + diffY;
        // Columns are at a quarter, a half and three quarters of the width: width 320 gives x =
        // 80, 160, 240. The first row holds English, French and German; the second holds Italian,
        // Spanish and Portuguese.
        int diffX = ApplicationData.screenWidth/4;
        int posX = diffX;
        englishButton = new UI2ElementButtonTouch(posX, posY, englishTex , ENGLISH);
        englishButton.setScreen(this);
        addButton(englishButton);
        posX = diffX * 2;
        frenchButton = new UI2ElementButtonTouch(posX, posY, frenchTex, FRENCH);
        frenchButton.setScreen(this);
        addButton(frenchButton);
        posX = diffX * 3;
        germanButton = new UI2ElementButtonTouch(posX, posY, germanTex, GERMAN);
        germanButton.setScreen(this);
        addButton(germanButton);
        posY += diffY;
        posX = diffX;
        italianButton = new UI2ElementButtonTouch(posX, posY, italianTex, ITALIAN);
        italianButton.setScreen(this);
        addButton(italianButton);
        posX = diffX * 2;
        spanishButton = new UI2ElementButtonTouch(posX, posY, spanishTex, SPANISH);
        spanishButton.setScreen(this);
        addButton(spanishButton);
        posX = diffX * 3;
        portButton = new UI2ElementButtonTouch(posX, posY, portTex, PORTUGUESE);
        portButton.setScreen(this);
        addButton(portButton);
    }
}
