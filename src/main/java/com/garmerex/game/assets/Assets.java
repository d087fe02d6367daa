/*
 * Holds the game's shared textures, atlases and animation data, with helpers that queue them on
 * one static libGDX AssetManager or create them directly. The load methods only queue assets, and
 * the manager has to finish loading before getTexture, getAtlas or getAnimation can return them.
 * loadMenuAssets instead builds its atlases synchronously and stores them in the static fields the
 * text-drawing helpers read, so it has to run before any of those helpers. Which bike and rider
 * assets are queued follows GameData.selectedIndex and the GameData name tables.
 */
package com.garmerex.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.garmerex.game.borstmoto.BorstMotoActivity;
import com.garmerex.game.borstmoto.R;
import com.garmerex.game.engine.assets.loaders.AnimationDataLoader;
import com.garmerex.game.framework.anim.data.AnimationData;
import com.garmerex.game.framework.res.ImageResources;

public class Assets 
{
	/**
	 * The one manager that every load, get and unload in this class goes through.
	 */
	public static AssetManager manager = new AssetManager();
	static {
		// Registered before anything queues a sprite-part sheet.
		manager.setLoader(AnimationData.class, new AnimationDataLoader(new InternalFileHandleResolver()));
	}
	/**
	 * Regions taken from the atlases built by loadMenuAssets; null until it runs.
	 */
	public static Array<TextureAtlas.AtlasRegion> bottomRegions;
	public static TextureRegion bg2Region;
	public static TextureRegion rankBackground;
	public static TextureRegion loadingIcon;
	public static TextureRegion moneyIcon;
	public static TextureRegion menuBackground;
	public static TextureRegion titleRegion;
	/**
	 * Horizontal advance per glyph in drawWhiteText and drawCyanText. Each glyph is drawn 2 units
	 * wider than this, so neighbouring glyphs overlap by 2.
	 */
	public static float letterSpacing = 18.0F;
	public static TextureAtlas menuAtlas;
	public static TextureAtlas commonAtlas;
	public static TextureAtlas playAtlas;
	public static TextureAtlas s2Atlas;

	public static boolean isLoaded(String assetName)
	{
	    return manager.isLoaded(assetName);
	}
	
	
    public static Texture getTexture(String filename)
	{
	      return manager.get(filename, Texture.class);
	}
	
	/**
	 * Queues the texture with linear filtering and no mipmaps. loadTextureMipMap differs only in
	 * generating mipmaps and sampling them when the texture is minified.
	 */
	public static void loadTextureLinear(String path) {
		  TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		  param.minFilter = TextureFilter.Linear;
		  param.magFilter = TextureFilter.Linear;
	      param.genMipMaps = false;
		  manager.load(path, Texture.class, param);
	}
	
	public static void loadTextureMipMap(String path) {
		  TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		  param.minFilter = TextureFilter.MipMap;
		  param.magFilter = TextureFilter.Linear;
	      param.genMipMaps = true;
		  manager.load(path, Texture.class, param);
	}
	
	/**
	 * The IfMissing variants skip a path the manager has already finished loading.
	 */
	public static void loadTextureMipMapIfMissing(String path)
	{
	  if (!manager.isLoaded(path))
	    loadTextureMipMap(path);
	}
	
	public static void loadTextureLinearIfMissing(String path)
	{
	  if (!manager.isLoaded(path))
	    loadTextureLinear(path);
	}
	
	/**
	 * An atlas is keyed by the given name, which also serves as its file path; of these three,
	 * only loadPlayAtlas skips a name already loaded.
	 */
	public static void loadS2Atlas()
	{
	  loadAtlas("s2");
	}
	
	public static void loadMenuAtlas() {
	  loadAtlas("menu");
	}
	
	public static void loadPlayAtlas()
	{
	  loadAtlasIfMissing("play");
	}
	
	public static TextureAtlas getAtlas(String name) {
	   return manager.get(name, TextureAtlas.class);
	}
	
	public static void loadAnimationIfMissing(String name)
	{
	  if (!manager.isLoaded(name))
	    loadAnimation(name);
	}
	
	/**
	 * Loaded through the AnimationDataLoader registered in the static block.
	 */
	public static void loadAnimation(String name) {
		  manager.load(name, AnimationData.class);
	}
	
	public static void loadAtlasIfMissing(String name)
	{
	  if (!manager.isLoaded(name))
	    loadAtlas(name);
	}
	
	public static void loadAtlas(String name)
	{
	  manager.load(name, TextureAtlas.class);
	}
	
	
    /**
     * Draws each character as the play-atlas region named over followed by that character, so the
     * text 12 draws over1 and then over2, stepping x by width. playAtlas must be set first.
     */
    public static void drawOverTextSized(SpriteBatch batch, float x, float y, String text, float width, float height)
	    {
	      for (int i = 0; ; i++)
	      {
	        if (i >= text.length())
	          return;
	        batch.draw(getRegion(playAtlas, "over" + text.substring(i, i + 1)), x, y, width + 2.0F, height);
	        x += width;
	      }
	    }
	
	public static void drawWhiteText(SpriteBatch batch, float x, float y, String text) {
		for (int i = 0; ; i++) {
			if (i >= text.length()) {
				return;
			}
			batch.draw(getRegion(commonAtlas, "w" + text.substring(i, i + 1)), x, y, 2.0F + letterSpacing, 20.0F);
			x += letterSpacing;
		}
	}
	// Draws the text horizontally centred on x
	public static void drawWhiteTextSized(SpriteBatch batch, float x, float y, String text, float width, float height)
	  {
	    // Shifts x left by half the total width: 3 characters of width 20 start 30 units left of
	    // x.
	    x -= text.length() * width / 2.0F;
	    for (int i = 0; ; i++)
	    {
	      if (i >= text.length())
	        return;
	      batch.draw(getRegion(commonAtlas, "w" + text.substring(i, i + 1)), x, y, width + 2.0F, height);
	      x += width;
	    }
	  }
	
	  /**
	   * The food animation is queued after the cars.
	   */
	  public static void loadCars()
	  {
	    // Queues every car animation and then food, skipping any that are already loaded.
	    for (int i = 0; ; i++)
	    {
	      if (i >= GameData.carNames.length)
	      {
	        loadAnimationIfMissing("food");
	        return;
	      }
	      loadAnimationIfMissing(GameData.carNames[i]);
	    }
	  }
	  
	  /**
	   * Uses GameData.selectedIndex to pick both the rider texture and the rider animation.
	   */
	  public static void loadCharacter()
	  {
	    loadTextureMipMap(GameData.riderTextureFiles[GameData.selectedIndex]);
	    loadAnimation(GameData.riderNames[GameData.selectedIndex]);
	
	  }
	  
	  public static void drawMoneyHud(SpriteBatch batch) {
			// Drawn at a fixed position in cyan glyphs from s2Atlas, so s2Atlas must already be
			// set.
			drawCyanText(batch, 85.0F, 745.0F, "" + GameData.money);
		}
		
	
	/**
	 * Returns a new TextureRegion on each call, so a caller changing it never alters the atlas
	 * region itself.
	 */
	public static TextureRegion getRegion(TextureAtlas atlas, String name) {
	  return new TextureRegion(atlas.findRegion(name));
	}
	
	public static void drawCyanText(SpriteBatch batch, float x, float y, String text) {
		for (int i = 0; i < text.length(); i++)
		{
			batch.draw(getRegion(s2Atlas, "c" + text.substring(i, i + 1)), x, y, 2.0F + letterSpacing, 20.0F);
			x += letterSpacing;
		}
	}
	
	/**
	 * Guarded by isLoaded, so a name that is not loaded is skipped rather than passed to unload.
	 */
	public static void loseAtlas(String name) {
	  if (isLoaded(name)) {
	    manager.unload(name);
	  }
	}
	
	  /**
	   * Only queues the bike textures, rider, props and play atlas for GameData.selectedIndex.
	   */
	  public static void loadGameAssets()
	  {
	    loadGameTextures();
	    loadCharacter();
	    loadPropTextures();
	    loadPlayAtlas();
	  }
	
	  /**
	   * With selectedIndex 0 this queues Moto-2.jpg with mipmaps, then Shadow_1.png, tt12.png,
	   * tt22.png and tt32.png, then tt1.png to tt3.png with linear filtering, and last the moto2
	   * animation.
	   */
	  public static void loadGameTextures()
	  {
	    loadTextureMipMap(GameData.motoTextureFiles[GameData.selectedIndex]);
	    for (int i = 0; i < GameData.motoTextureSets[GameData.selectedIndex].length; i++)
	    {
	      for (int j = 0; j < GameData.motoTextureSets[GameData.selectedIndex][i].length; j++)
	        loadTextureLinear(GameData.motoTextureSets[GameData.selectedIndex][i][j]);
	    }
	    for (int i = 0; ; i++)
	    {
	      if (i >= GameData.ttTextureFiles.length)
	      {
	        loadAnimation(GameData.motoNames[GameData.selectedIndex]);
	        return;
	      }
	      loadTextureLinear(GameData.ttTextureFiles[i]);
	    }
	  }
	
	  /**
	   * The menu atlases and regions, then the selected bike's game assets (only queued).
	   */
	  public static void loadAll()
	  {
	    loadMenuAssets();
	    loadGameAssets();
	  }

	  public static void loadShine()
	  {
	    loadAnimationIfMissing("shine");
	  }
	  
	  /**
	   * Each entry is queued only if not already loaded, so repeated calls do not queue it again.
	   */
	  public static void loadPropTextures()
	  {
	    loadTextureMipMapIfMissing("Light.png");
	    loadTextureLinearIfMissing("prop.jpg");
	    loadClouds();
	    loadAnimationIfMissing("prop");
	  }
	  
	  public static void loadSkins()
	  {
	    for (int i = 0; ; i++)
	    {
	      if (i >= GameData.levelNames.length)
	        return;
	      loadAnimationIfMissing(GameData.levelNames[i]);
	    }
	  }
	  
	  private static void loadClouds() {
		    for (int i = 0; ; i++) {
		      if (i >= GameData.cloudTextureFiles.length) {
		        return;
		      }
		      loadTextureLinearIfMissing(GameData.cloudTextureFiles[i]);
		    }
		  }
	  
	  /**
	   * Built outside the manager, so the caller owns it and must dispose it. The true argument
	   * makes libGDX generate mipmaps, which the MipMap minification filter needs.
	   */
	  public static Texture createMipMapTexture(String path)
	  {
	    Texture texture = new Texture(Gdx.files.internal(path), true);
	    texture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
	    return texture;
	  }
	  
	  public static Texture createLinearTexture(String path)
	  {
	    Texture texture = new Texture(Gdx.files.internal(path));
	    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    return texture;
	  }
	  
	  public static AnimationData getAnimation(String name) {
			return manager.get(name, AnimationData.class);
		}
	  
	  /**
	   * Builds the s2, play, menu and common atlases synchronously, each before the regions read
	   * from it. It then preloads Android drawables through the application context. Gdx.app is
	   * cast to BorstMotoActivity, so a ClassCastException follows if another class is the running
	   * application.
	   */
	  public static void loadMenuAssets() {
			s2Atlas = newAtlas("s2");
			playAtlas = newAtlas("play");
			menuAtlas = newAtlas("menu");
			menuBackground = getRegion(menuAtlas, "background1");
			titleRegion = getRegion(menuAtlas, "title");
			commonAtlas = newAtlas("common");
			bg2Region = getRegion(s2Atlas, "bg2");
			bottomRegions = findRegions(s2Atlas, "bottom");
			rankBackground = getRegion(commonAtlas, "rankbg");
			loadingIcon = getRegion(commonAtlas, "loading");
			moneyIcon = getRegion(commonAtlas, "money");
			ImageResources.preload(R.drawable.all_page,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.over_page,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.shop_page,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.rank_page,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.ready_ok,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.sel_level,((BorstMotoActivity)Gdx.app).getApplicationContext());
			ImageResources.preload(R.drawable.loading,((BorstMotoActivity)Gdx.app).getApplicationContext());
		}
	  
		public static Array<TextureAtlas.AtlasRegion> findRegions(TextureAtlas atlas, String name) {
			return atlas.findRegions(name);
		}
		
		/**
		 * Created directly rather than through the manager, so the caller must dispose it.
		 */
		public static Sound loadSound(String path) {
			return Gdx.audio.newSound(Gdx.files.internal(path));
		}
	  
		public static Music loadMusic(String path) {
			return Gdx.audio.newMusic(Gdx.files.internal(path));
		}
		
		/**
		 * Loads the atlas file immediately; the manager does not track it, so isLoaded and
		 * loseAtlas do not see it.
		 */
		public static TextureAtlas newAtlas(String name) {
			return new TextureAtlas(name);
		}
}
