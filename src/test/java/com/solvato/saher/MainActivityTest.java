/*
 * Robolectric tests of MainActivity as a user drives it: each test opens the app through
 * Launch.start(), taps list rows or the previous, play and next buttons, and moves the main
 * looper's clock. They then check the player that the app created last, the title, the time
 * labels, the seek bar and the button icon. Launch.player and Launch.controller are static and
 * shared with Launch, so each test reopens the activity in open() and close() tears it down.
 */
package com.solvato.saher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ListView lv;
	ImageButton prev, play, next;
	TextView name, currentTime, duration;
	SeekBar sb;

	@Before
	public void open() throws Exception {
		activity = Launch.start();
		lv = activity.findViewById(R.id.lv);
		prev = activity.findViewById(R.id.imageButton_prev);
		play = activity.findViewById(R.id.imageButton_play);
		next = activity.findViewById(R.id.imageButton_next);
		name = activity.findViewById(R.id.name);
		currentTime = activity.findViewById(R.id.textViewCurrentTime);
		duration = activity.findViewById(R.id.textViewDuration);
		sb = activity.findViewById(R.id.seekBar);
	}

	@After
	public void close() {
		if (!activity.isDestroyed()) {
			// backStopsPlayerAndTimerAndLeaves has already destroyed the activity through the
			// controller, so the check skips a second destroy.
			Launch.controller.destroy();
		}
	}

	void idle(long seconds) {
		// Moving the main looper's clock also moves the shadow player's position while it plays,
		// so idle(10) during playback advances it by 10000 ms.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	int icon(View button) {
		// Reads which drawable resource the button's background was inflated from, so that the
		// play and pause icons can be told apart.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	void assertPlays(int track, String length) {
		assertEquals(DataSource.toDataSource(activity.songs_urls[track]), shadowOf(Launch.player).getDataSource());
		assertTrue(Launch.player.isPlaying());
		assertEquals(activity.songs_name[track], name.getText().toString());
		// Launch.length sets track i to (i + 1) * 61000 ms, so the seek bar's maximum is the whole
		// track in ms: track 3 gives 244000.
		assertEquals(Launch.length(track), sb.getMax());
		assertEquals(length, duration.getText().toString());
	}

	@Test
	public void openShowsTracksControlsAndAds() {
		// There are 66 tracks, indices 0 to 65. The next and previous tests wrap around at these
		// ends.
		assertEquals(66, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("مدينة الحب", ((TextView) row.findViewById(R.id.tx)).getText().toString());
		assertEquals(android.R.drawable.ic_media_play, icon(play));
		// A ColorDrawable background shows that AdView.loadAd ran, since it only sets a solid
		// color.
		assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
		assertTrue(activity.mInterstitialAd.isLoaded());
		assertEquals("0:00", currentTime.getText().toString());
		// With the field set directly and one second idled, the label must read 65000 ms as 1:05.
		// This shows the timer rereads currentPosition on the main looper.
		activity.currentPosition = 65000;
		idle(1);
		assertEquals("1:05", currentTime.getText().toString());
	}

	@Test
	public void listTapPlaysThatTrack() {
		shadowOf(lv).performItemClick(3);
		assertPlays(3, "4:04");
		assertEquals(android.R.drawable.ic_media_pause, icon(play));
		assertTrue(activity.updateSeekBar.isAlive());
		shadowOf(lv).performItemClick(4);
		assertPlays(4, "5:05");
		// a track that can't be fetched doesn't play, and the button offers play
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[5]), new IOException());
		shadowOf(lv).performItemClick(5);
		assertFalse(Launch.player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, icon(play));
	}

	@Test
	public void nextPlaysFollowingAndWrapsToFirst() {
		next.performClick();
		assertPlays(1, "2:02");
		// 65 is the last index, so the following next must wrap to track 0.
		shadowOf(lv).performItemClick(65);
		next.performClick();
		assertPlays(0, "1:01");
	}

	@Test
	public void previousPlaysOneBeforeAndWrapsToLast() {
		// Before any track is chosen, previous wraps from 0 to 65, whose length is 66 * 61 = 4026
		// s, that is 1 h 7 min 6 s. Hours and minutes are unpadded, so the label reads "1:7:06".
		prev.performClick();
		assertPlays(65, "1:7:06");
		prev.performClick();
		assertPlays(64, "1:6:05");
	}

	@Test
	public void playPausesAndResumesTheSameTrack() {
		play.performClick();
		assertPlays(0, "1:01");
		assertEquals(android.R.drawable.ic_media_pause, icon(play));
		idle(10);
		play.performClick();
		assertFalse(Launch.player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, icon(play));
		// Saved while paused, so that ten idle seconds can be shown to leave the position
		// unchanged after resuming.
		int at = Launch.player.getCurrentPosition();
		idle(10);
		play.performClick();
		assertPlays(0, "1:01");
		assertEquals(android.R.drawable.ic_media_pause, icon(play));
		assertEquals(at, Launch.player.getCurrentPosition());
	}

	@Test
	public void seekMovesPlaybackAndLabel() {
		shadowOf(lv).performItemClick(1);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(sb).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(sb);
		sb.setProgress(90000);
		drag.onStopTrackingTouch(sb);
		// Runs the main-looper tasks already queued, with no time passing, so the seek and label
		// update take effect.
		idle(0);
		assertEquals(90000, Launch.player.getCurrentPosition());
		assertEquals("1:30", currentTime.getText().toString());
	}

	/** Waits for the poll to move the seek bar to where the player stands. */
	void awaitPoll() throws InterruptedException {
		int at = Launch.player.getCurrentPosition();
		// The poll runs off the main thread, so this waits up to 100 * 50 ms = 5 s for it to catch
		// up.
		for (int i = 0; i < 100 && sb.getProgress() != at; i++) {
			Thread.sleep(50);
		}
		assertEquals(at, sb.getProgress());
	}

	@Test
	public void pollMovesSeekBarAndTimerShowsIt() throws InterruptedException {
		shadowOf(lv).performItemClick(0);
		idle(30);
		// paused, the position stays at 0:30 for both the poll and the timer
		play.performClick();
		awaitPoll();
		idle(1);
		assertEquals("0:30", currentTime.getText().toString());
		// the poll goes on after track 0 ends, and through a longer track
		play.performClick();
		// Track 0 lasts 61 s, so 30 + 40 s passes its end.
		idle(40);
		awaitPoll();
		shadowOf(lv).performItemClick(1);
		// Track 1 lasts 122 s, so 90 s stays inside it.
		idle(90);
		play.performClick();
		awaitPoll();
	}

	@Test
	public void timerShowsHoursOnlyWhenThereAreSomeAndPadsSeconds() {
		assertEquals("1:05", activity.milliSecondsToTimer(65000));
		assertEquals("10:10", activity.milliSecondsToTimer(610000));
		assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
	}

	@Test
	public void backStopsPlayerAndTimerAndLeaves() {
		shadowOf(lv).performItemClick(0);
		activity.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(Launch.player).getState());
		currentTime.setText("");
		idle(2);
		// The label stays empty after 2 s, so the back press also stopped the timer.
		assertEquals("", currentTime.getText().toString());
		assertTrue(activity.isFinishing());
		// once the activity is gone, the poll has stopped and the player is released
		Launch.controller.destroy();
		assertFalse(activity.updateSeekBar.isAlive());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Launch.player).getState());
	}

	@Test
	public void trackChangeShowsLoadedInterstitialAndRequestsNew() {
		final InterstitialAd ad = activity.mInterstitialAd;
		final int loads[] = {0};
		// Wraps the loaded interstitial to count loadAd calls, passing each call through.
		activity.mInterstitialAd = new InterstitialAd(activity) {
			@Override
			public boolean isLoaded() {
				return ad.isLoaded();
			}

			@Override
			public void show() {
				ad.show();
			}

			@Override
			public void loadAd(AdRequest request) {
				loads[0]++;
				ad.loadAd(request);
			}
		};
		// In InterstitialAd as defined here, show() unloads the ad and calls onAdClosed at once,
		// so the count includes the reload made from the listener.
		next.performClick();
		// one load when the shown ad closes, one after the show
		assertEquals(2, loads[0]);
		assertTrue(ad.isLoaded());
	}
}
