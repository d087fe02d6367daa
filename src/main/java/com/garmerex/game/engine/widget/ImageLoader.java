package com.garmerex.game.engine.widget;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garmerex.game.framework.res.ImageResources;

/**
 * An Android drawable as a libGDX region: the image file's bytes (ImageResources) decoded into a
 * texture of its own.
 */
public class ImageLoader {
	public static TextureRegion load(int drawableId) {
		if (ImageResources.get(drawableId) == null) {
			ImageResources.preload(drawableId, (Context)Gdx.app);
		}

		byte[] bytes = ImageResources.get(drawableId);
		Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return new TextureRegion(texture);
	}
}
