/*
 * Streams a fixed playlist of remote audio tracks through one MediaPlayer, driven from a list and
 * from next, previous and play/pause buttons. To change tracks, a handler resets the player, sets
 * songs_urls[counter] as the source, prepares it synchronously and starts it, then sets the seek
 * bar maximum and the duration label from getDuration. The index counter is shared by all handlers
 * and picks both the URL and the name shown. A background thread copies the play position into
 * currentPosition and the seek bar, and a self-restarting CountDownTimer formats that value into
 * the time label. Ads load on create, and after a track action an interstitial is shown if one is
 * ready.
 */
package com.solvato.saher;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * Declares View.OnClickListener, but each button gets its own anonymous listener, and the onClick
 * here has an empty body.
 */
public class MainActivity extends Activity implements View.OnClickListener{
	 	AudioManager audioManager;
		/**
		 * Length of the current track in milliseconds, read from getDuration after each successful
		 * start and shown through milliSecondsToTimer.
		 */
		private int total;
		/**
		 * Filled in onCreate with the display name at each index; handlers read
		 * songs_title[counter] for the now-playing label, so its indexes must line up with
		 * songs_urls.
		 */
		public String songs_title[]={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
		"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		private MediaPlayer mediaPlayer;
		/**
		 * Written by the poll thread every half second and read on the main thread by the timer's
		 * onTick, so the time label shows a value up to one poll interval old.
		 */
		public int currentPosition;
		private TextView txt_song_title,name;
		SeekBar sb;
		Thread updateSeekBar;
		CountDownTimer timer;
		InterstitialAd mInterstitialAd;
		/**
		 * Playlist in play order; counter, list positions and the wrap-around limits in the next
		 * and previous handlers are all indexes into this array.
		 */
		final String songs_urls[] = {
				
				"http://audio.example/public/s/JWw/MiNDjmWmlNrenfwq0GUqbYbhx.mp3",
				"http://audio.example/public/s/GKB/9FYqODnDIDRLHbbs1xYuM-cnY.mp3",
				"http://audio.example/public/s/p7n/0176KpxI4dbR8cDCowxi4qp89.mp3",
				"http://audio.example/public/s/oh8/vl18IcAQd3zh2A4dUIsW0Aez8.mp3",
				"http://audio.example/public/s/c6L/H0Sh3DzPuxg1FsKO2CeRP3vDU.mp3",
				"http://audio.example/public/s/V3E/12MIrXP-AHGPvEgBTZlIpXDzi.mp3",
				"http://audio.example/public/s/9ak/jcqqdUVB223gWmQdWxZHMhzzv.mp3",
				"http://audio.example/public/s/T9k/-fboj7M9uuC8CtvVSNyvHvSdq.mp3",
				"http://audio.example/public/s/YXk/NXPD-fW9RUwNzwIVF3FBpoD1x.mp3",
				"http://audio.example/public/s/xqM/U7vtYGntMlQHz-vO38kVGAm2O.mp3",
				"http://audio.example/public/s/UcK/4rxxOBLFvSzdVrw7Xzq8DoCQh.mp3",
				"http://audio.example/public/s/ahb/Iie2pJO7UIsD7G3cYjn7GK0Of.mp3",
				"http://audio.example/public/s/ulL/TFDeHwLAYjfAfxiRebBitaVSL.mp3",
				"http://audio.example/public/s/At3/uZLz29BJ8IRc55BaaDLdRO9Fr.mp3",
				"http://audio.example/public/s/ove/GOpmgJICjyjDnT65tX2WeU-p3.mp3",
				"http://audio.example/public/s/6kh/-1QnGHQg6ZDa4TWWcBrAhvlCz.mp3",
				"http://audio.example/public/s/W-Y/jYbav9C8AGzYfQDtMsRQtNVe3.mp3",
				"http://audio.example/public/s/9ha/0bBqOvP9j1IaIBrOY0IlFr9n1.mp3",
				"http://audio.example/public/s/FZ7/Le0ImyiF5muFrQf2PN822lFip.mp3",
				"http://audio.example/public/s/im7/yhI1oeoqqQJlnqCNnB4yNX978.mp3",
				"http://audio.example/public/s/zFG/cAaAuhsa-kPBX-90I4DHuw45d.mp3",
				"http://audio.example/public/s/EPd/qTtdZBXTaXyweZKMl7DUXcqTF.mp3",
				"http://audio.example/public/s/Nng/9qaUG2Kyl4JGLK0ZisiYtNoek.mp3",
				"http://audio.example/public/s/lu8/sMgZYSNSJqQmzVn4xTnRXhyWV.mp3",
				"http://audio.example/public/s/W5S/c-hnVFaTTKHLtju8NEVKuvdLy.mp3",
				"http://audio.example/public/s/b4H/fmUm8U-VOEdkimxj3mEnqsJ4n.mp3",
				"http://audio.example/public/s/N6e/98TYMUXOwNAdRL164ypqiRu0j.mp3",
				"http://audio.example/public/s/mqG/SDtg8zlsJmsE32fkxoNr2uj2X.mp3",
				"http://audio.example/public/s/y-E/me2XfVYZkPgrJbkIx8DzogE1J.mp3",
				"http://audio.example/public/s/3iI/uRiVuTTLcqGogmZC93Cll5m9f.mp3",
				"http://audio.example/public/s/JB7/TuAn3wDfYYOL8TW7moOPxbhXq.mp3",
				"http://audio.example/public/s/4iJ/dGjVEluOkeSLUsOpQ2kVsOcYz.mp3",
				"http://audio.example/public/s/XUD/gkIyKOHieaMDUpCXE5hsKFPGg.mp3",
				"http://audio.example/public/s/kcK/00Uw0fBZE1yHcZyXCs9lvXRJ2.mp3",
				"http://audio.example/public/s/idZ/WYHI7BsLPc6HxrSWSiLQW2tWm.mp3",
				"http://audio.example/public/s/RBm/k8wSEFAYAp3t1WS96XZji86Tr.mp3",
				"http://audio.example/public/s/c4K/9iIVwsPqMTc8mOzIMmqo7Srm1.mp3",
				"http://audio.example/public/s/HxA/F09dH66DR-1XOJI8FR3r-6I-u.mp3",
				"http://audio.example/public/s/OeK/kvf8DxKsBg6QApxp8whYiDF4B.mp3",
				"http://audio.example/public/s/lJq/UpDhQvXzaNV0ILGZRTfs4LqMy.mp3",
				"http://audio.example/public/s/LJd/dcBIwHW2XaZ-MedSnVNNTy0rV.mp3",
				"http://audio.example/public/s/eoq/QWePejUpnHGuPb08GpAx7tPFi.mp3",
				"http://audio.example/public/s/X0g/kZTTv7haKC-Bo1E1nOJvP2eG9.mp3",
				"http://audio.example/public/s/awi/Sakk1B82xK9Fsrnn9SBJH08tb.mp3",
				"http://audio.example/public/s/kmK/woJg8sBXogcr8qrZDMyaMFaAm.mp3",
				"http://audio.example/public/s/lGJ/5OnmsOQnLNoW83L8UUO4cOEjo.mp3",
				"http://audio.example/public/s/AOT/M6HwNtTdvKDTMkEUiet3YMf3A.mp3",
				"http://audio.example/public/s/asi/unR-JT1-8pax90zTRqgPxHXBE.mp3",
				"http://audio.example/public/s/3Jc/Ap0KMpnsGR1jFMh6OM5T4T8VP.mp3",
				"http://audio.example/public/s/19z/QbvbsaujHsmgSdztjpb27uwMl.mp3",
				"http://audio.example/public/s/d4y/Y-iKZ5KzD2NbYRPfaP6Z3w2xv.mp3",
				"http://audio.example/public/s/VAx/txbWenOgtpDtuGaNm-I-frUc5.mp3",
				"http://audio.example/public/s/sEj/y00qjvTbQdHPnOkoA7GF5-yJR.mp3",
				"http://audio.example/public/s/44C/JbLQ13T0QO7ZisE92BB2lgOHO.mp3",
				"http://audio.example/public/s/bNc/Th2C9ov7DFkB80gZsgP5LAmxW.mp3",
				"http://audio.example/public/s/t8G/HA-UJfpoKEUHO2gOXqNb3DTiL.mp3",
				"http://audio.example/public/s/a1F/ZkSxfVAtUTsomeij7oXUkbq9i.mp3",
				"http://audio.example/public/s/TZ3/NqyRJQFvlWXy2IyhFKH1Hjkct.mp3",
				"http://audio.example/public/s/LA4/AfPecPfjpFb7XuEJnMS6NgNbk.mp3",
				"http://audio.example/public/s/LZr/MNHUuCuD5K7GfXOe-sHu2SesN.mp3",
				"http://audio.example/public/s/F0i/bicG2si0669dczWIY-hlDV93o.mp3",
				"http://audio.example/public/s/ESc/MQliXjUuzTanf3yFbBV8D8yVd.mp3",
				"http://audio.example/public/s/L0P/zY8mrM5r4-tjOAIeIKOtRlD2w.mp3",
				"http://audio.example/public/s/2n5/chPDSPP5GKoKdq99SYmnbq48s.mp3",
				"http://audio.example/public/s/up0/XLHx1L-yg42CqT-drKR4UT8j0.mp3",
				"http://audio.example/public/s/svN/xuPU5nsXwKyRYYP4xOsCbzceQ.mp3",

			}; 
		/**
		 * Names shown in the ListView, in the same order as songs_urls, so the row tapped at
		 * position p plays songs_urls[p].
		 */
		final String songs_name[] = {"حب","مدينة الحب","تحكي جد","يوميات رجل مهزوم","ذكرى","والدي الطيب","وعندك عين"

				,"رخصت دمعتي","مستقيل","ما اقدرش","من تكون","لا تتنهد","المستبدة","الحب المستحيل","اغازلك","واني احبك"

				,"تتبغدد علينا","تحركي","صغير و ملعب","ماشي بشارع","لك ايامي","هارب من احبابي"

				,"ارجع حبيبي","جيت لك ماشي","انتهى المشوار","إلى من كانت الاولى","حبيبتي مرت على بالي"

				,"يا سيدي المحترم","اثاري الزعل","السور","الحب","دلع النساء","جالسة لوحدك"

				,"حيارى يا زمن","خلاص اليوم","ما حبك بعد","يا بو العيون السود","ماذا بعد","لا تزيديه لوعة"

				,"مو طبيعي","المحكمة", "حبيبتي","الرسم بالكلمات","الجريدة","نمت وحلمت","اسكت","ستمية بوسة"

				,"وين الباب","تحبني","تحب تدلع", "صور", "صد\ufffd?","ام الشيلة" , "هاخد الروح", "انسى العالم","مع بغدادية" , "اخيراً", "هات حضنك", "علامك", "ست الحلوات", "اراضي خدودها", "اتحبني" , "بريد بيروت" , "اضحك", "انسى" , "غالي"};


		/**
		 * Index of the current track, from 0 to songs_urls.length - 1; set by a list tap and moved
		 * by next and previous with wrap-around.
		 */
		private int counter=0;  
		/**
		 * Holds 1 until the poll thread is first started, then 2; it keeps the thread from being
		 * started twice.
		 */
		private int updateSeekBarState=1;  

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			
			ImageButton btn_prev = findViewById(R.id.imageButton_prev);
			ImageButton btn_next = findViewById(R.id.imageButton_next);
			ImageButton btn_play = findViewById(R.id.imageButton_play);
			name=findViewById(R.id.name);
			final TextView textViewDuration=findViewById(R.id.textViewDuration);
			final TextView textViewCurrentTime=findViewById(R.id.textViewCurrentTime);
			
			 
			// The banner ad is requested once here; nothing else in the activity touches it.
			AdView mAdView = findViewById(R.id.adView);
		       // Create an ad request.
		       AdRequest adRequest = new AdRequest.Builder().build();  
		       
		       // Start loading the ad in the background.
		       mAdView.loadAd(adRequest);
		       // Interstitial shared by all the track handlers; the first request goes out before
		       // the close listener is set, and each close requests another ad so one can be ready
		       // for the next action.
		       mInterstitialAd = new InterstitialAd(this);			
		       		// Defined in res/values/strings.xml
				mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
				requestNewInterstitial();
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						requestNewInterstitial();
					}
				});
				
			sb = findViewById(R.id.seekBar);		
			// Polls the player position every half second and moves the seek bar, across tracks,
			// until onDestroy interrupts it
			updateSeekBar = new Thread() {
				@Override
				public void run() {       
					// Clears the shared position once, when the thread starts and before the first
					// poll.
					currentPosition = 0;
					while (!isInterrupted()) {
						try {
							sleep(500);
							// Reads the player from this background thread; the value stays the
							// same until the next poll half a second later.
							currentPosition = mediaPlayer.getCurrentPosition();
							sb.setProgress(currentPosition);
						}
						catch (InterruptedException e) {
							return;
						}
					}
				}
			};	
		
			// One player is reused for every track; the list, next and previous handlers call
			// reset before loading a new source.
			mediaPlayer = new MediaPlayer();
			// Plays on the music stream, so the device's media volume controls it.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			final ListView lv = findViewById(R.id.lv);
		
			// Each songs_title entry becomes the display name of the track at the same index:
			// replacing the whole URL with the name leaves just the name. Both songs_title and
			// songs_name must be at least as long as songs_urls, or this loop throws
			// ArrayIndexOutOfBoundsException.
			for(int i=0;i<songs_urls.length;i++){

				songs_title[i]=songs_urls[i].replace(songs_urls[i], songs_name[i]);


			}
			// The adapter shows songs_name directly, not songs_title; each row's text goes into
			// the view with id tx inside the text_style layout.
			final ListAdapter ayoubList= new ArrayAdapter<String>(this,R.layout.text_style,R.id.tx,songs_name);

			lv.setAdapter(ayoubList);
			sb.setMax(mediaPlayer.getDuration());  
			// onProgressChanged is empty, so the player only seeks when a touch starts and when it
			// ends.
			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {	
					// At touch start the bar still holds its position from before the drag, which
					// is where the poll thread last put it.
					mediaPlayer.seekTo(seekBar.getProgress());	
				}
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Seeks to where the drag ended and updates the time label at once, without
					// waiting for the next timer tick.
					mediaPlayer.seekTo(seekBar.getProgress());
					textViewCurrentTime.setText(milliSecondsToTimer(seekBar.getProgress()));
				}
			});

			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					
					// Storing the tapped row in counter lets next, previous and play carry on from
					// this track.
					counter=position;

						try {
							// reset returns the player to the idle state, which setDataSource
							// requires, whatever track was loaded before.
							mediaPlayer.reset();    			
							mediaPlayer.setDataSource(songs_urls[position]); 	
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							// On an IOException the play icon is shown and the handler stops; the
							// other exceptions are only logged, and the handler goes on to
							// prepare.
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						try {
							// prepare blocks until the stream is ready, and this call runs on the
							// UI thread inside the click handler.
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}							

						// The pause icon means a track is playing; the play/pause handler switches
						// it back when it pauses.
						btn_play.setBackgroundResource(android.R.drawable.ic_media_pause); 
						mediaPlayer.start();
						sb.setMax(mediaPlayer.getDuration());
						
						// getDuration is read after start; for a duration of 185,000 ms the label
						// becomes "3:05".
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
						// A Thread can be started only once; a second start() throws
						// IllegalThreadStateException. updateSeekBarState moves from 1 to 2 on the
						// first start, so later taps skip it.
						if(updateSeekBarState==1){				
						updateSeekBar.start();
						updateSeekBarState=2;  
						}
						// The label comes from songs_title at the tapped index, which onCreate
						// filled from songs_name.
						name.setText(songs_title[position]); 

						// The ad is shown only if it has finished loading; a new one is requested
						// right away, and onAdClosed requests again.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							requestNewInterstitial();
						}  

				}
			});  

			btn_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// With n URLs, any counter below n - 1 moves forward by one; at the last index
					// the else branch wraps to 0.
					if(counter < (songs_urls.length-1) ){  
						// play next song
						counter = counter+1;					

						try{
							// Errors from reset are ignored, so the handler still tries to load
							// the next source.
							mediaPlayer.reset(); 			

						}catch (Exception e) {
						}

						try {
							mediaPlayer.setDataSource(songs_urls[counter]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						try {
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						mediaPlayer.start(); 

						sb.setMax(mediaPlayer.getDuration());
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
					}else{		
						// play first song
						counter=0;

						// Same load sequence as the branch above, for index 0.
						try{    			
							mediaPlayer.reset(); 			

						}catch (Exception e) {
						}    				

						try {		
							mediaPlayer.setDataSource(songs_urls[counter]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						try {
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						mediaPlayer.start(); 

						sb.setMax(mediaPlayer.getDuration());
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
					}					

					// Icon and label are set after either branch, using the counter that branch
					// chose.
					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause); 
					name.setText(songs_title[counter]); 

					
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
					}

				}
			}); 

			btn_prev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any counter above 0 moves back by one; at index 0 the else branch wraps to
					// the last index, songs_urls.length - 1.
					if(counter> 0 ){
						// play previous song
						counter = counter-1;						

						try{
							mediaPlayer.reset(); 			
						}catch (Exception e) {
						}    				


						try {			
							mediaPlayer.setDataSource(songs_urls[counter]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						try {			
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						mediaPlayer.start(); 

						sb.setMax(mediaPlayer.getDuration());
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
					}else{
						// play last song
						counter=songs_urls.length-1;

						// Same load sequence as the branch above, for the last track.
						try{
							mediaPlayer.reset(); 			
						}catch (Exception e) {
						}    				

						try {								
							mediaPlayer.setDataSource(songs_urls[counter]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						try {			
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						mediaPlayer.start(); 

						sb.setMax(mediaPlayer.getDuration());
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
					}					

					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause); 
					name.setText(songs_title[counter]); 

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
					} 
				}
			});

			btn_play.setOnClickListener(new View.OnClickListener() {
				@Override    	
				public void onClick(View v) {

					// While playing, a tap pauses the player; otherwise it sets
					// songs_urls[counter] as the source, prepares it and starts it from the
					// beginning.
					if(mediaPlayer.isPlaying()){
						btn_play.setBackgroundResource(android.R.drawable.ic_media_play); 	
						mediaPlayer.pause();    			
					}else{
						btn_play.setBackgroundResource(android.R.drawable.ic_media_pause); 							

						try {   										
							mediaPlayer.setDataSource(songs_urls[counter]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}
							
						try {
							mediaPlayer.prepare(); 
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}


						mediaPlayer.start();   

						sb.setMax(mediaPlayer.getDuration());
						total = mediaPlayer.getDuration();
						textViewDuration.setText(milliSecondsToTimer(total));
						// The play button can be the first action, before any list tap, so it also
						// starts the poll thread once, using the same flag as the list handler.
						if(updateSeekBarState==1){
							updateSeekBar.start();  
							updateSeekBarState=2;    
						}   	    			
					}
					// Runs on pause as well as on play, so the label names the track at counter
					// either way.
					name.setText(songs_title[counter]); 

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
					} 
				}
			});

			// Restarts itself every second to refresh the current time label
			timer = new CountDownTimer(1000,1000)
			{
				public void onTick(long millisUntilFinished){
					// Formats the position last stored by the poll thread, not a fresh reading
					// from the player.
					textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));
				}
				public void onFinish(){
					// Restarting from onFinish turns the one-second countdown into a repeating
					// refresh that runs until cancel is called in onBackPressed or onDestroy.
					timer.start();
				}
			} ;
			timer.start();

		} 
		  
		/**
		 * Formats a millisecond count as minutes:seconds, adding an hours part only when there is
		 * at least one hour; seconds get two digits but minutes do not, so 65,000 ms gives "1:05"
		 * and 3,725,000 ms gives "1:2:05".
		 */
		public String milliSecondsToTimer(long milliseconds) {
	        String finalTimerString = "";
	        String secondsString = "";
	        // Integer division truncates, so each unit counts only whole units; the remainders
	        // pass what is left down to the next smaller unit.
	        int hours = (int) ( milliseconds / (1000*60*60));
	        int minutes = (int) ( milliseconds % (1000*60*60) / (1000*60));
	        int seconds = (int) ( ( milliseconds % (1000*60*60) ) % (1000*60) / 1000);
	        if(hours > 0){
	            finalTimerString = hours + ":";
	        }
	        // Pads seconds 0 to 9 to two digits; 0 ms gives "0:00".
	        if(seconds < 10){
	            secondsString = "0" + seconds;
	        }else{
	            secondsString = "" + seconds;
	        }
	        finalTimerString = finalTimerString + minutes + ":" + secondsString;
	        return finalTimerString;
	    }

	    @Override
		public void onClick(View v) {
			
		}
		 @Override
			public void onBackPressed() {    
				// Stops playback and the label timer before the default back handling finishes the
				// activity; the player is released later, in onDestroy.
				mediaPlayer.stop();     
				timer.cancel();
				super.onBackPressed();
				
			}

		 /**
		  * Stops the poll thread before the player that it reads is released.
		  */
		 @Override
			protected void onDestroy() {
				// interrupt wakes the thread from sleep and its catch returns; join then waits
				// until the thread has ended.
				updateSeekBar.interrupt();
				try {
					updateSeekBar.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Cancelling the timer ends the cycle in which onFinish restarts it.
				timer.cancel();
				// release comes last, after the poll thread has stopped reading the player.
				mediaPlayer.release();
				super.onDestroy();
			}

		 /**
		  * Builds a request that names a test device and starts loading the next interstitial;
		  * isLoaded in the handlers becomes true once the ad has arrived.
		  */
		 private void requestNewInterstitial() {
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("YOUR_DEVICE_HASH")
						.build();
				mInterstitialAd.loadAd(adRequest);
			}
}
