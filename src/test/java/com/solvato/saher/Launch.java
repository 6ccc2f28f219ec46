package com.solvato.saher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device's launcher does, with Robolectric as the device, and writes its
 * screen to target/screen.png: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/** The player that the app created last. */
	static MediaPlayer player;
	/** Drives the activity that start() opened. */
	static ActivityController<? extends Activity> controller;

	/** Track i plays for (i + 1) * 61 s, so that each track has its own length. */
	static int length(int track) {
		return (track + 1) * 61000;
	}

	/**
	 * The device's part: a new player answers getDuration() with 0 before any track is set, each
	 * track URL has a length (no stream can be fetched here), and the launch intent starts the
	 * activity that it names.
	 */
	static MainActivity start() throws ClassNotFoundException {
		final DataSource none = DataSource.toDataSource("");
		ShadowMediaPlayer.addMediaInfo(none, new MediaInfo(0, 0));
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
				player = mediaPlayer;
				shadow.doSetDataSource(none);
			}
		});
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		final String urls[] = ((MainActivity) controller.get()).songs_urls;
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public MediaInfo get(DataSource source) {
				for (int i = 0; i < urls.length; i++) {
					if (source.equals(DataSource.toDataSource(urls[i]))) {
						return new MediaInfo(length(i), 0);
					}
				}
				return null;
			}
		});
		return (MainActivity) controller.setup().get();
	}

	@Test
	public void screen() throws Exception {
		View decor = start().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(file.getAbsolutePath());
	}
}
