// Stand-in for the 2D engine: sound calls open their raw resource and are remembered; nothing is heard.
package com.wiyun.engine.sound;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

public final class AudioManager
{
	private static volatile int backgroundMusic;
	private static volatile int lastEffect;

	private AudioManager()
	{
	}

	public static void playEffect(int resId)
	{
		open(resId);
		lastEffect = resId;
	}

	public static void playBackgroundMusic(int resId, int format, int loops)
	{
		open(resId);
		backgroundMusic = resId;
	}

	public static void stopBackgroundMusic()
	{
		backgroundMusic = 0;
	}

	/** The raw resource id of the background music playing, or 0. */
	public static int getBackgroundMusic()
	{
		return backgroundMusic;
	}

	/** The raw resource id of the last effect played, or 0. */
	public static int getLastEffect()
	{
		return lastEffect;
	}

	private static void open(int resId)
	{
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, playing " + resId);
		try (InputStream in = c.getResources().openRawResource(resId)) {
			// opened to check it is there
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
