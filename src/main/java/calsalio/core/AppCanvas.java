package calsalio.core;

import com.mitevik.hptmxgptmzgptnzgornzfornl.MainCanvas;

/**
 * The game canvas (Application.gameCanvas): d-pad flags and the foreground flag of MainCanvas;
 * the game logic itself lives in calsalio.gui.Game.
 */
public class AppCanvas extends MainCanvas {
}
