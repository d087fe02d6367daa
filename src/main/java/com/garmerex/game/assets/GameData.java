/*
 * Holds the game's static data. This covers name and file tables indexed by bike, rider, level and
 * car, the mutable shape and offset values, and the player's progress. The parallel four-entry
 * tables are read with selectedIndex, so index i of motoNames, motoTextureFiles, motoTextureSets,
 * riderNames and riderTextureFiles belong to the same choice. Progress lives in static fields
 * changed by the add, submit and record methods; saveProgress stores it as text in one libGDX
 * Preferences file and loadProgress reads it back, while saveSettings writes to a separate store.
 */
package com.garmerex.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.garmerex.game.engine.settings.Settings;
import com.garmerex.game.screen.AchievementScreen;

public class GameData {
	public static float frontX;
	public static float frontY;
	public static float rearX;
	public static float rearY;
	public static float horizonY = 0.0F;
	/**
	 * One entry per level, aligned by index with levelNames.
	 */
	public static int[] levelLengths = { 10, 10, 10, 10, 20, 30};
	final public static String[] levelNames = { "cj00", "cj01", "cj02", "cj03", "cj04", "cj05" };
	  final public static String[][] roadTileNames = { { "ROAD", "CACTUS", "MOUNTAIN", "DOOR" }, { "Road", "House", "Tree", "Tree2", "Add", "Light", "Wall" }, { "Road", "pillar", "Wall" }, { "ROAD", "HOUSE", "Brigde", "TREE", "ADD", "DOOR" }, { "Road", "Mountain", "DOOR-2", "Tree" }, { "ROAD", "WALL_2", "DOOR" } };
	  final public static String[][] roadTextureFiles = { { "ROAD00.jpg", "CACTUS.jpg", "DOOR&MOUNTAINT.jpg" }, { "ROAD01.jpg", "WALL&House.jpg", "TREE01.png", "ADD01.png", "LIGHT01.png" }, { "ROAD02.jpg", "part2.jpg", "part4.jpg" }, { "ROAD.jpg", "HOUSE&Brigde.jpg", "TREE.png", "DOOR&ADD.jpg" }, { "Tree&Road.png", "PART1+2.jpg" }, { "ROAD&DOOR.jpg", "WALL.jpg" } };
	  final public static String[] carNames = { "car1", "car2", "car3", "car4", "bus", "truck" };
	  final public static String[][] carSpriteNames = { { "CAR1", "Light_left", "Light_right", "CAR_shadow" }, { "CAR2", "Light_left", "Light_right", "CAR_shadow" }, { "DD1", "DD1_left", "DD1_right", "DD1_shadow" }, { "DD2", "DD2_left", "DD2_right", "DD2_shadow" }, { "BUS", "Light_left", "Light_right", "BUS_shadow" }, { "Truck", "Light_left", "Light_right", "Truck_shadow" } };
	  final public static String[][] carTextureFiles = { { "CARS_1.jpg", "CARS_2.jpg" }, { "BUS.jpg" }, { "Truck.jpg" } };
	  /**
	   * Index of the chosen bike and rider, 0 to 3, which Assets uses to pick from the four-entry
	   * tables.
	   */
	  public static int selectedIndex = 0;
	  final public static String[] motoNames = { "moto2", "moto0", "moto1", "moto3" };
	  final public static String[][] motoSpriteNames = { { "Moto-1", "Shadow", "jiasu", "weiqi" }, { "Moto", "Shadow", "jiasu" }, { "Moto", "Shadow_fat", "jiasu" }, { "moto", "Shadow", "jiasu", "weiqi" } };
	  final private static String[][] motoSpriteSetA = { { "Shadow" }, {"jiasu"}, { "weiqi" } };
	  final private static String[][] motoSpriteSetB = { { "Shadow" }, { "jiasu" }, { "jiasu" } };
	  final private static String[][] motoSpriteSetC = { { "Shadow_fat" }, { "jiasu" }, { "jiasu" } };
	  final private static String[][] motoSpriteSetD = { { "Shadow" }, { "jiasu" }, { "weiqi" } };
	  /**
	   * Per-bike sprite groups, aligned by index with motoNames.
	   */
	  final public static String[][][] motoSpriteSets = { motoSpriteSetA, motoSpriteSetB, motoSpriteSetC, motoSpriteSetD };
	  final public static String[] motoTextureFiles = { "Moto-2.jpg", "MOTO0.jpg", "Moto.jpg", "moto3.jpg" };
	  final private static String[][] motoTextureSetA = { { "Shadow_1.png" }, { "tt12.png", "tt22.png", "tt32.png" } };
	  final private static String[][] motoTextureSetB = { { "Shadow_cat.png" }, { "tt10.png", "tt20.png", "tt30.png" } };
	  final private static String[][]  motoTextureSetC = { { "Shadow_fat_1.png" }, { "tt11.png", "tt21.png", "tt31.png" } };
	  final private static String[][]  motoTextureSetD = { {"Shadow4.png" }, { "tt13.png", "tt23.png", "tt33.png" } };
	  final public static String[] ttTextureFiles = { "tt1.png", "tt2.png", "tt3.png" };
	  /**
	   * For each bike, group 0 holds a shadow file and group 1 three further files;
	   * Assets.loadGameTextures queues every file in the chosen set.
	   */
	  final public static String[][][] motoTextureSets = { motoTextureSetA, motoTextureSetB, motoTextureSetC, motoTextureSetD };
	  final public static String[] riderNames = { "gay", "cat", "fat", "savage" };
	  final public static String[][] riderSpriteNames = { { "Motorcyclist-1", "Action-1", "Action-2", "Action-3", "Actiuon-Hand" }, { "Cat-Girl", "Action-1", "Action-2", "Action-3", "Action-4", "Action-Hair-1", "Action-Hair-2", "Action-Hair-3" }, { "Fat", "Action-0", "Action-2", "Action-leg-left", "Action-leg-right", "Action-s", "Action-left", "Action-right" }, { "role", "role_ACT_B1", "role_ACT_B2", "role_ACT_B3", "role_ACT_B2", "role_ACT_YU1", "role_ACT_YU2", "role_ACT_YU3", "role_ACT_YU2" } };
	  final public static String[] riderTextureFiles = { "Motorcyclist-1.jpg", "CAT-GIRL.jpg", "Fat-2.jpg", "ROLE.jpg" };
	  final public static String[] foodSpriteNames = { "Food-left", "Food-right", "Food_light_left", "Food_light_right"  };
	  /**
	   * Shared corner vectors of a centred square. setShapeBounds changes them in place, so every
	   * holder of these vectors sees the change.
	   */
	  final public static Vector2[] unitBoxCorners = { new Vector2(-0.5F, -0.5F), new Vector2(0.5F, -0.5F), new Vector2(0.5F, 0.5F), new Vector2(-0.5F, 0.5F) };
	  final public static Vector2[] boxCorners = { new Vector2(-1.0F, -1.0F), new Vector2(1.0F, -1.0F), new Vector2(1.0F, 1.0F), new Vector2(-1.0F, 1.0F) };
	  final public static String[] foodTextureFiles  = { "Food-1.png", "Food-3.png", "Food-5.png", "Food-7.png" };
	  final public static String[] cloudTextureFiles = { "cloud1.png", "cloud2.png", "cloud3.png" };
	  final public static String[] motoFrameNames = { "moto00", "moto01", "moto02" };
	  
	  static {
		    // Initial values; setScrollOffset later replaces them using a Y base of -40 instead of
		    // -35.
		    selectedIndex = 0;
		    frontX = 5.0F;
		    frontY = -35.0F;
		    rearX = 5.0F;
		    rearY = -35.0F;
		    horizonY = 120.0F;
		  }
	  
	  /**
	   * For example, an offset of 10 gives front and rear X of 15 and Y of -30.
	   */
	  public static void setScrollOffset(float offset) {
		    frontX = 5.0F + offset;
		    frontY = -40.0F + offset;
		    rearX = 5.0F + offset;
		    rearY = -40.0F + offset;
		  }
	  
	  /**
	   * Switches the shared square between a half-size of 0.5 and 30 without allocating new
	   * vectors.
	   */
	  public static void setShapeBounds(boolean largeBoxes) {
		    if (!largeBoxes) {
		      unitBoxCorners[0].set(-0.5F, -0.5F);
		      unitBoxCorners[1].set(0.5F, -0.5F);
		      unitBoxCorners[2].set(0.5F, 0.5F);
		      unitBoxCorners[3].set(-0.5F, 0.5F);
		    }
		    else {
		      unitBoxCorners[0].set(-30.0F, -30.0F);
		      unitBoxCorners[1].set(30.0F, -30.0F);
		      unitBoxCorners[2].set(30.0F, 30.0F);
		      unitBoxCorners[3].set(-30.0F, 30.0F);
		    }
		  }

	  /** The bank: coins moved in from runs. */
	  public static int money;
	  /** Altitude of all runs added up. */
	  public static float totalDistance;
	  /** The distance recorded when achievement 5 was earned. */
	  public static float recordedDistance;
	  /**
	   * The rank table, best first, at most 10 rows: scoreTable[0] distances, [1] altitudes, [2]
	   * rider indexes into rankLabels.
	   */
	  public static int[][] scoreTable = new int[3][0];
	  /**
	   * Labels indexed by the rider value stored in scoreTable[2].
	   */
	  final public static String[] rankLabels = { "Biker", "Cat Girl", "Fat", "Savage" };
	  /** Runs per bike. */
	  public static int[] rankTotals = new int[4];
	  public static boolean rated;
	  public static boolean spawnDisabled;
	  /** Save-me uses left. */
	  public static int continues = 3;
	  /**
	   * Bike 0 is unlocked from the start; loadProgress overwrites entries from the saved text.
	   */
	  public static boolean[] vehicleUnlocked = { true, false, false, false };
	  public static boolean[] charactersUnlocked = new boolean[4];
	  public static int coinCount;
	  public static int lapCount;
	  public static int bonusCoins;
	  public static long playTimeMs;

	  /**
	   * Saves at once, so every coin change is persisted immediately.
	   */
	  public static void addCoins(int amount) {
		    money += amount;
		    saveProgress();
		  }

	  /**
	   * Not saved here; the value is written only on the next saveProgress.
	   */
	  public static void addDistance(float amount) {
		    totalDistance += amount;
		  }

	  public static void recordDistance(float distance) {
		    recordedDistance = distance;
		  }

	  /**
	   * Returns 0 when the table is empty.
	   */
	  public static int bestDistance() {
		    return scoreTable[0].length > 0 ? scoreTable[0][0] : 0;
		  }

	  /**
	   * Enters a run where it ranks among the best 10 by distance; true when it is the new best.
	   */
	  public static boolean submitScore(int distance, int altitude, int bike) {
		    // rank stops at the first row with a strictly smaller distance, so a tie goes below
		    // existing equal rows. For distances 50, 30, 20 and a new 30, rank is 2 and the table
		    // becomes 50, 30, 30, 20.
		    int rows = scoreTable[0].length;
		    int rank = 0;
		    while (rank < rows && scoreTable[0][rank] >= distance)
		      rank++;
		    // When the table holds 10 rows and its last row is at least as far, the table is left
		    // unchanged.
		    if (rank >= 10)
		      return false;
		    // Grows by one row up to 10. At 10 rows the copy after the insert is one element
		    // shorter, so the old last row drops out; all three rows keep the same length.
		    int[][] table = new int[3][Math.min(rows + 1, 10)];
		    int[] row = { distance, altitude, bike };
		    for (int c = 0; c < 3; c++) {
		      System.arraycopy(scoreTable[c], 0, table[c], 0, rank);
		      table[c][rank] = row[c];
		      System.arraycopy(scoreTable[c], rank, table[c], rank + 1, table[c].length - rank - 1);
		    }
		    scoreTable = table;
		    // Also true for the first score in an empty table. Nothing is saved here, so the
		    // caller must call saveProgress.
		    return rank == 0;
		  }

	  /**
	   * bike must be 0 to 3 to index rankTotals.
	   */
	  public static void recordRun(int bike) {
		    rankTotals[bike]++;
		    saveProgress();
		  }

	  public static void markRatePrompted() {
		    rated = true;
		    saveProgress();
		  }

	  private static Preferences progress() {
		    return Gdx.app.getPreferences("progress");
		  }

	  public static void saveProgress() {
		    // Each call rewrites every key, and flush writes them to storage.
		    Preferences prefs = progress();
		    prefs.putInteger("money", money);
		    prefs.putFloat("totalDistance", totalDistance);
		    prefs.putFloat("recordedDistance", recordedDistance);
		    for (int c = 0; c < 3; c++)
		      prefs.putString("scoreTable" + c, join(scoreTable[c]));
		    prefs.putString("rankTotals", join(rankTotals));
		    prefs.putBoolean("rated", rated);
		    prefs.putInteger("continues", continues);
		    prefs.putString("vehicleUnlocked", join(vehicleUnlocked));
		    prefs.putString("charactersUnlocked", join(charactersUnlocked));
		    prefs.putString("achievements", join(AchievementScreen.unlocked));
		    prefs.putInteger("coinCount", coinCount);
		    prefs.putInteger("lapCount", lapCount);
		    prefs.putInteger("bonusCoins", bonusCoins);
		    prefs.putLong("playTimeMs", playTimeMs);
		    prefs.flush();
		  }

	  /**
	   * Missing keys fall back to defaults: empty score rows, four zero run totals and three
	   * continues. Malformed numbers in saved text make Integer.parseInt throw
	   * NumberFormatException.
	   */
	  public static void loadProgress() {
		    Preferences prefs = progress();
		    money = prefs.getInteger("money", 0);
		    totalDistance = prefs.getFloat("totalDistance", 0);
		    recordedDistance = prefs.getFloat("recordedDistance", 0);
		    for (int c = 0; c < 3; c++)
		      scoreTable[c] = ints(prefs.getString("scoreTable" + c, ""));
		    rankTotals = ints(prefs.getString("rankTotals", "0,0,0,0"));
		    rated = prefs.getBoolean("rated", false);
		    continues = prefs.getInteger("continues", 3);
		    flags(prefs.getString("vehicleUnlocked", ""), vehicleUnlocked);
		    flags(prefs.getString("charactersUnlocked", ""), charactersUnlocked);
		    flags(prefs.getString("achievements", ""), AchievementScreen.unlocked);
		    coinCount = prefs.getInteger("coinCount", 0);
		    lapCount = prefs.getInteger("lapCount", 0);
		    bonusCoins = prefs.getInteger("bonusCoins", 0);
		    playTimeMs = prefs.getLong("playTimeMs", 0);
		  }

	  public static void saveSettings() {
		    Preferences prefs = Settings.preferences();
		    prefs.putBoolean("sound", Settings.isSoundOn());
		    prefs.putBoolean("voice", Settings.isVoiceOn());
		    prefs.putInteger("mode", Settings.mode);
		    prefs.flush();
		  }

	  /**
	   * For example, {5, 0, 12} becomes 5,0,12, and an empty array becomes an empty string, which
	   * ints reads back as an empty array.
	   */
	  private static String join(int[] values) {
		    StringBuilder text = new StringBuilder();
		    for (int i = 0; i < values.length; i++)
		      text.append(i == 0 ? "" : ",").append(values[i]);
		    return text.toString();
		  }

	  /**
	   * One character per flag, so true, false, false, false becomes 1000.
	   */
	  private static String join(boolean[] values) {
		    StringBuilder text = new StringBuilder();
		    for (boolean value : values)
		      text.append(value ? '1' : '0');
		    return text.toString();
		  }

	  private static int[] ints(String text) {
		    if (text.isEmpty())
		      return new int[0];
		    String[] parts = text.split(",");
		    int[] values = new int[parts.length];
		    for (int i = 0; i < parts.length; i++)
		      values[i] = Integer.parseInt(parts[i]);
		    return values;
		  }

	  /** Keeps the defaults where nothing was saved. */
	  private static void flags(String text, boolean[] values) {
		    // Reads at most as many characters as there are flags. Saved text 10 sets flag 0 to
		    // true and flag 1 to false and leaves the others unchanged.
		    for (int i = 0; i < text.length() && i < values.length; i++)
		      values[i] = text.charAt(i) == '1';
		  }
}
