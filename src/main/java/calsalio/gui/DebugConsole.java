/*
 * Keeps static debug switches that other code reads, toggled by three-digit codes typed on the
 * keypad. trackDebugCommand gathers digit keys into debugCode, key code 35 runs
 * executeDebugCommand and key code 42 resets the entry. draw overlays frame rate and screen size,
 * and a memory usage bar, when their switches are on.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;

public class DebugConsole {
  // Kody przycisków dla debug'a
  private static final int KEY_0_INT_CODE = 48;

  /**
   * Code being typed and how many digits of it are already in; the first digit is hundreds, the
   * second tens, the third units.
   */
  private static int debugCode = 0;
  private static int debugDigit = 0;

  // przełączniki pod Debug'a
  public static boolean debug_switch_FPS = false;
  public static boolean debug_switch_MEM = false;
  public static boolean debug_switch_3D = true;
  public static boolean debug_switch_2D = true;
  public static boolean debug_switch_logic = true;
  public static boolean debug_switch_tracksOnly = false;
  public static boolean debug_switch_background = true;
  public static boolean debug_switch_BT = false;
  public static boolean debug_switch_MEMOPT = false;
  public static boolean debug_switch_SENSOR = false;
  public static boolean debug_force_LOD = false;
  public static boolean debug_show_2DMAP = true; // czy bedzie dzialac mapa w 2D

  /**
   * czy rozne opcje dla debug'a. Cyfry wpisuja kod, po wcisnieciu #-a kod jest wykonywany, po wcisnieciu * czysci.
   * @param keyCode
   */
  public static void trackDebugCommand(int keyCode) {

	
    switch (keyCode) {
      case 42:
        clear();
        break;
      case 35:
        executeDebugCommand();
        break;
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
        // E.g. keys 57, 57, 57 give 900 + 90 + 9 = 999.
        final int digit = keyCode - KEY_0_INT_CODE;
        // A fourth digit throws away the finished code and starts a new one.
        if (debugDigit == 3) {
          debugCode = 0;
          debugDigit = 0;
        }

        if (debugDigit == 0) {
          debugCode += (digit * 100);
        }
        if (debugDigit == 1) {
          debugCode += (digit * 10);
        }
        if (debugDigit == 2) {
          debugCode += digit;
        }
        debugDigit++;
        break;
    }
  }

  private static void clear() {
    debugCode = 0;
    debugDigit = 0;
  }

  /**
   * Wywoływane po wciśnięciu # Sprawdza wpisane kody, np [999] włącza/wyłącza FPS'y itp
   *
   */
  private static void executeDebugCommand() {
    // Codes not listed do nothing. The code is not cleared after running, so running it again
    // toggles the same switch back; a partial entry also counts, e.g. typing 1 then running gives
    // 100 and toggles the 3D switch.
    switch (debugCode) {
      case 999:
        debug_switch_FPS = !debug_switch_FPS;
        break;
      case 777:
        debug_switch_MEM = !debug_switch_MEM;
        break;
      case 666:
        debug_switch_BT = !debug_switch_BT;
        break;
      case 555:
        debug_switch_MEMOPT = !debug_switch_MEMOPT;
        break;
      case 444:
        debug_switch_SENSOR = !debug_switch_SENSOR;
        break;
      case 100:
        debug_switch_3D = !debug_switch_3D;
        break;
      case 101:
        debug_switch_2D = !debug_switch_2D;
        break;
      case 102:
        debug_switch_logic = !debug_switch_logic;
        break;
      case 103:
        debug_switch_tracksOnly = !debug_switch_tracksOnly;
        break;
      case 104:
        debug_switch_background = !debug_switch_background;
        break;
      case 111:
        debug_show_2DMAP = !debug_show_2DMAP;
        break;
      case 222:
        debug_force_LOD = !debug_force_LOD;
        break;
      default:
    }
  }

  public static void draw() {
    // TODO: czy ma wyswietlac? wyswietla na android'ach
    if (debug_switch_FPS) {
      Graphic2D.SetColor(0xff7070);
      Graphic2D.DrawDebugString("Curr: " + Game.currFrameRate, 0, 80, 0);
      // Average frame time is totalFramesTime divided by totalNumFrames.
      Graphic2D.DrawDebugString("Avg: " + Game.totalFramesTime / Game.totalNumFrames, 0, 95, 0);
      Graphic2D.DrawDebugString("W: " + ApplicationData.screenWidth, 0, 110, 0);
      Graphic2D.DrawDebugString("H: " + ApplicationData.screenHeight, 0, 125, 0);
    }

    if (debug_switch_MEM) {
      final long freeMem = Runtime.getRuntime().freeMemory() / 1024;
      final long totalMem = Runtime.getRuntime().totalMemory() / 1024;
      // Fraction of the heap in use, 1 - free / total; e.g. total 8192 KB with 2048 KB free gives
      // 0.75.
      final float memFree = 1.0f - (float) freeMem / totalMem;
      // Red bar length is screenWidth times the used fraction, e.g. 480 * 0.75 = 360 pixels.
      final int redLineLength = (int) (ApplicationData.screenWidth * memFree);

      Graphic2D.SetColor(0x40f040);
      Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, 8);
      Graphic2D.SetColor(0xff4040);

      // Red bar is drawn over a full-width green bar 8 pixels high, so the green part shows free
      // memory.
      Graphic2D.FillRect(0, 0, redLineLength, 8);
    }
    if (debug_switch_SENSOR) {
      Graphic2D.SetColor(0x80ff70);
    }
  }
}
