/*
 * Reads each sheet twice. getDependencies collects every distinct texture file name, so the
 * AssetManager loads those textures before load runs. load then turns each line into a named
 * TextureRegion cut from the loaded textures. Both passes go through parts(), which trims each
 * line and drops blank lines and comment lines.
 */
package com.garmerex.game.engine.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.garmerex.game.framework.anim.data.AnimationData;

/**
 * Loads a sprite-part sheet (AnimationData): a text file with one part a line,
 * "name textureFile x y width height" (single spaces, y from the top of the texture); lines
 * starting with # are comments. The texture files are loaded first, as dependencies.
 */
public class AnimationDataLoader extends SynchronousAssetLoader<AnimationData, AssetLoaderParameters<AnimationData>> {
	public AnimationDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<AnimationData> parameter) {
		Array<AssetDescriptor> textures = new Array<AssetDescriptor>();
		Array<String> names = new Array<String>();
		// contains with false compares by equals, so parts that name the same file add only one
		// descriptor.
		for (String[] part : parts(file)) {
			if (!names.contains(part[1], false)) {
				names.add(part[1]);
				textures.add(new AssetDescriptor<Texture>(part[1], Texture.class));
			}
		}

		return textures;
	}

	@Override
	public AnimationData load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<AnimationData> parameter) {
		ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();
		for (String[] part : parts(file)) {
			// manager.get works here because getDependencies declared this texture; a later line
			// with the same part name replaces the earlier region.
			Texture texture = manager.get(part[1], Texture.class);
			// Example: "wheel bike.png 0 32 16 16" gives a 16x16 region at (0, 32). A line with
			// fewer than six fields throws ArrayIndexOutOfBoundsException, and a non-numeric field
			// throws NumberFormatException.
			regions.put(part[0], new TextureRegion(texture, Integer.parseInt(part[2]), Integer.parseInt(part[3]), Integer.parseInt(part[4]), Integer.parseInt(part[5])));
		}

		return new AnimationData(regions);
	}

	private static Array<String[]> parts(FileHandle file) {
		Array<String[]> parts = new Array<String[]>();
		// Splitting on \n leaves any \r behind, and trim removes it. split(" ") turns a double
		// space into an empty field, which shifts the numbers.
		for (String line : file.readString().split("\n")) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				parts.add(line.split(" "));
			}
		}

		return parts;
	}
}
