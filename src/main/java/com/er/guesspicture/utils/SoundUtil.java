/*
 * Plays one asset sound per call on a new MediaPlayer, unless sound is switched off in the menu's
 * setting.
 */
package com.er.guesspicture.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.er.guesspicture.GameMenuActivity;

import java.io.IOException;

/**
 * 播放assets中的声音，声音关闭时不播放
 */
public class SoundUtil {

	public static void play(Context context, String assetPath){
		if(!GameMenuActivity.isSoundOn()){
			return;
		}
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// Once the data source is set, the player no longer needs the asset descriptor, so it
			// is closed.
			fd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each player releases itself when playback ends.
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
