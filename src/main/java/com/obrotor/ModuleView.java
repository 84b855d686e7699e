/*
 * Shows a learning module one item at a time: the item's image scaled to the screen height, its
 * text, and its spoken word. Play tries a recorded file first, then a bundled raw clip, then
 * text-to-speech, and disables the Prev, Play, Next and Record buttons while audio runs. The
 * buttons come back through the completion callbacks, onPlayingComplete from SFXManager and
 * SayCompleted from TTS, which may first chain the item's sound effect. CheckHasSFX marks that the
 * clip now ending was the word, so that effect plays once. Flings and second-finger taps also step
 * through items, and the mute flag is shared through Main.MuteAudio and stored with Prefs.
 */
package com.obrotor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrotor.toddlerworld.modules.ModuleCounting;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ModuleView extends BaseActivity implements ITTS,SFXManager.OnPlayingCompleteListener, AudioRecorder.OnAudioInfoListener{

	/**
	 * Current module; its Item is the entry on screen, and next and prev move it.
	 */
	LearningModule	Module ; 
	ImageView		MainImage;
	Animation		loadAnimation;
	Resources		res;
	AudioManager	audioManager;
	Toast			mToast;
	View			volumeView;
	ProgressBar		volumeProgressBar;
	ImageButton 	volumeUpButton;
	ImageButton 	volumeDownButton;
	private GestureDetector	mGestureDetector;
	RelativeLayout	MainLayout;
	LayoutInflater 	inflater;
	private TTS tts = null;
	SFXManager 		sfxManager=null;
	AudioRecorder	recorder=null;
	/**
	 * Set when a word clip starts through SFXManager, so its completion chains the item sound;
	 * cleared once used and again on resume.
	 */
	private boolean CheckHasSFX = false;

	/**
	 * True between onPause and onResume; it stops completion callbacks from starting the item
	 * sound.
	 */
	boolean	paused = false;
	TextView Word;
	int 	height;
	int 	width;
	ImageButton 	PrevButton;
	ImageButton 	PlayButton;
	ImageButton 	NextButton;
	ImageButton 	RecordButton;
	ImageButton 	StopButton;
	ImageButton 	BackButton;
	TouchButtonHandler touchButtonHandler;
	boolean audioPlayed=false;
	Prefs prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// adView is a BaseActivity field; the layout and that view are in place before
		// super.onCreate runs.
		setContentView(R.layout.moduleview);
		
		 adView = (AdView) this.findViewById(R.id.adView);
		 
		 super.onCreate(savedInstanceState);
		

		width = getWidth(this);
		height = getHeight(this);

		res = getResources();
		// Uses the module picked on the main screen, or counting when none is set. The static is
		// kept, so a re-created screen shows the same module.
		if (Main.SelectedModule != null){
			Module = Main.SelectedModule;
		}
		else{
			Module = new ModuleCounting();
		}
		
		FlurryAgent.logEvent(Module.GetModuleName());
		MainImage = (ImageView) findViewById(R.id.MainImage);			
		Word = (TextView) findViewById(R.id.WordTextView);
		MainLayout = (RelativeLayout) findViewById(R.id.ModuleViewLayout);
		PrevButton = (ImageButton) findViewById(R.id.PrevButton);
		PlayButton = (ImageButton) findViewById(R.id.PlayImage);
		NextButton = (ImageButton) findViewById(R.id.NextButton);
		BackButton = (ImageButton) findViewById(R.id.BackButton);
		volumeUpButton = (ImageButton) findViewById(R.id.VolumeUpButton);
		volumeDownButton = (ImageButton) findViewById(R.id.VolumeDownButton);


		// Only these six views answer a second-finger tap through onTouchEvent.
		touchButtonHandler = new TouchButtonHandler(this, new ArrayList<View>(Arrays.asList(PrevButton, PlayButton,NextButton,BackButton,volumeUpButton, volumeDownButton)));
		
		
		setTitle(Module.Title);

		if (Module.Background != null)
		{
			Drawable bg = res.getDrawable(Module.Background);
			// Alpha 180 of 255 lets some of the layout show through. mutate gives this drawable
			// its own state, so other drawables loaded from the same resource keep full alpha.
			bg.mutate().setAlpha(180);
			MainLayout.setBackgroundDrawable(bg);
		}
		else{
			MainLayout.setBackgroundDrawable(res.getDrawable(R.drawable.background));
		}	
		
		Word.setTextColor(Module.textColor);
		// Shadow of radius 2, offset 2 pixels left and up, in the module's colour.
		Word.setShadowLayer(2, -2, -2, Module.shadowColor);

		CustomGestureListener cgl = new CustomGestureListener();
		cgl.addClickListener(new FlingListener() {
			
			@Override
			public void OnFling(CustomGestureListener.DIR dir) {
				
 				// Flings are ignored while PlayButton is disabled, that is while audio plays or a
 				// recording runs; a left fling goes forward and a right fling goes back.
 				if (PlayButton.isEnabled()==true ){
 					if (dir==CustomGestureListener.DIR.LEFT){
						Next(null);
			 		}
			 		else if (dir==CustomGestureListener.DIR.RIGHT){
 						Prev(null);
 						
			 		}
 				}
			}
		});
		//Handles onFLing events
		mGestureDetector = new GestureDetector(this,cgl );
		
		loadAnimation = AnimationUtils.loadAnimation(this,R.anim.module_image_load); 
		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		volumeView = inflater.inflate(R.layout.volume, null);
		volumeProgressBar = (ProgressBar)volumeView.findViewById(R.id.progressBar1);
		// The bar's maximum equals the stream's maximum, so showVolumeAdjustToast can use the raw
		// volume as progress.
		volumeProgressBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Hardware volume keys now change the same stream that the on-screen buttons adjust.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mToast = new Toast(this);

		sfxManager = new SFXManager(this);
		sfxManager.SetCompleteListener(this);

		// This activity is both activity and listener: the voice data check result comes to
		// onActivityResult, and a successful engine start calls onInit, which plays the item.
		tts = new TTS(this, this, this);
		 
		// The first item is shown silently; its audio starts from onInit once speech is ready.
		DisplayModule( PlayButton, false);
		  
		RecordButton = (ImageButton) findViewById(R.id.RecordButton);
		StopButton = (ImageButton) findViewById(R.id.StopButton);

		StopButton.setVisibility(View.INVISIBLE);
		// Recording needs the SD card, so the Record button stays hidden without one.
		if (AudioRecorder.GetSDCardMounted() == false){
			RecordButton.setVisibility(View.INVISIBLE);
		}
		prefs = new Prefs(this);
		
		// Reads false when the key was never written.
		Main.MuteAudio = prefs.ReadBoolean(Prefs.AudioMutedString);
	 
	}


	/**
	 * Scales the image by screen height over 800, capped at 1.5. On a 1280-pixel-high screen, 1.6
	 * becomes 1.5, so a 300-pixel drawable is shown 450 high; on a 480-pixel screen the ratio is
	 * 0.6, giving 180.
	 */
	private void DisplayModule(View view, boolean playAudio) {
		Drawable d = getResources().getDrawable(Module.Item.DisplayImage);
		
		float ratio = height / 800f;
		if (ratio > 1.5f ){
			ratio = 1.5f;
		}
		int h = (int)(d.getIntrinsicHeight()*ratio) ;
		int w = (int)(d.getIntrinsicWidth()*ratio) ;
		
		try {
			MainImage.setBackgroundDrawable(d);
			MainImage.startAnimation(loadAnimation); 
		} catch (Resources.NotFoundException e) {
			Log.e("com.obrotor","Image not found in module viewer, module " + Module.GetModuleName() + ", id " + Module.Item.DisplayImage);
		}
		
		
		MainImage.getLayoutParams().height = h; 
		MainImage.getLayoutParams().width = w; 

		Word.setText(Module.Item.DisplayText());
		// Audio plays only when asked: onCreate passes false, while Next and Prev go through the
		// overload that passes true.
		if (playAudio){
			Play(view);
		}
	}
	private void DisplayModule( View view) {
		DisplayModule(view,true);
	}
 
	public void Next(View view) {

		// The module moves first, so DisplayModule and Play read the new Item.
		Module.next();
 		DisplayModule(  view);
	}
 
	public void Prev(View view) {
		Module.prev();
  		DisplayModule( view);
	}


	public void SayWord(String word) {
		tts.Say(word);
	}
	
	
	@Override
	protected void onPause() {

		// The speech engine is shut down, any recording is stopped, and every sound player is
		// stopped and released; then paused is set so that no later callback chains an item sound.
		tts.Pause();
		stopRecordingAudio(null);
		sfxManager.StopAll();
 		paused = true;
		super.onPause();
		
		showInter();
		
	}
	
	
	@Override
	protected void onResume() {
		// toggle button to correct state
		ToggleUIEnabled(true);
		// Playback stopped in onPause sends no completion callback, so the buttons are re-enabled
		// here and the stale word flag is cleared.
		CheckHasSFX = false;
		// Builds a new speech engine; when it initializes, onInit plays the current item again.
		tts.Resume(); 
		paused = false;
 		super.onResume();
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// A finger that lands on a button while another finger is down becomes a click on that
		// button.
		touchButtonHandler.performClick(event);
		super.onTouchEvent(event);
		// Returning true keeps the activity receiving the rest of each gesture.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the gesture detector before the views get it, so a fling that starts
		// on a button still moves between items.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}
	
	public void Play(View view) {

		// The recorded word file is used first unless audio is muted.
		File file = Module.GetWordAudioFile();
		audioPlayed = false;
		if (file.exists() && Main.MuteAudio == false){
			// Marks a word clip, so onPlayingComplete plays the item sound after it.
			CheckHasSFX  = true;
			sfxManager.PlaySound(file.getAbsolutePath(),false);
			audioPlayed= true;
		}

		if (audioPlayed==false){

			// Example: item text "Ice Cream" gives the resource name "speech_icecream".
			// getIdentifier returns 0 when no raw resource has that name, and speech is used
			// instead.
			String soundName = "speech_" + Module.Item.DisplayText.toLowerCase(Locale.ROOT).replaceAll(" ", "");
			int soundId = getResources().getIdentifier(soundName, "raw", getPackageName());
			if (soundId != 0){
	
				CheckHasSFX  = true;
				sfxManager.PlaySound(soundId, false);
			}
			else{
				if (tts.isActive()  && tts.tts_supported){
					SayWord(Module.Item.Speak());
				}
				else {
					// Nothing could play, so the buttons stay enabled. On the other paths they
					// stay off until a completion callback arrives.
					return;
				}
			}
		}
		ToggleUIEnabled(false);
	}
	
	/**
	 * Back and volume buttons are never disabled. RecordButton is looked up after the first
	 * DisplayModule in onCreate, hence its null check.
	 */
	public void ToggleUIEnabled(Boolean enable) {
		PrevButton.setEnabled(enable);
		PlayButton.setEnabled(enable);
		NextButton.setEnabled(enable);
		if (RecordButton != null){
			RecordButton.setEnabled(enable);
		}		
	}
	
	@Override
	protected void onDestroy() {

		MainImage = null;
		MainLayout = null; 

		super.onDestroy();
	}
	public void back(View view) {
		finish();	
	}

	public void volumeUp( View view) {
		// FLAG_SHOW_UI also brings up the system volume panel, alongside this screen's toast.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI);
		showVolumeAdjustToast();
	}
	
	public void volumeDown( View view) {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		showVolumeAdjustToast();
	}
	
	private void showVolumeAdjustToast() {
		// Progress is the raw stream volume against the maximum set in onCreate; for example, 7 of
		// 15 fills about half the bar.
		volumeProgressBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		mToast.setView(volumeView);
		mToast.setGravity(Gravity.CENTER, 0, 0);

		mToast.setDuration(2000);
		mToast.show();	
	}
	
	@Override
	public void onPlayingComplete(MediaPlayer mp) {
		// Trace: a word clip ends with CheckHasSFX true. The flag is cleared and, if the module
		// has a sound and the screen is not paused, that sound starts and the method returns with
		// the buttons still off. When that sound ends the flag is false, so the buttons are
		// re-enabled. If the sound fails to start, they are re-enabled at once.
		if (CheckHasSFX ){
			CheckHasSFX  = false;
			if (Module.HasSFX()   && paused == false ){
				Boolean success = sfxManager.PlaySound(Module.Item.Sound, false);
				if (success){
					return;
				}
			}
		}
		ToggleUIEnabled(true);

 	}

	public void recordAudio(View view)  {
		FlurryAgent.logEvent("RecordAudio");
		// Only one recording runs at a time; tapping Record again during a recording does nothing.
		if (recorder == null){
			recorder = new AudioRecorder(Module.GetAudioFilename());
			recorder.SetOnInfoListener(this);
			try {
				recorder.start();
			} catch (IOException e) {
				Log.e(Main.LogTag, e.getMessage());
			} catch (IllegalStateException e) {
				Log.e(Main.LogTag, e.getMessage());
			}
			// Record is swapped for Stop, and navigation stays disabled until stopRecordingAudio
			// or MaxDurationReached.
			RecordButton.setVisibility(View.INVISIBLE);
			StopButton.setVisibility(View.VISIBLE);
			ToggleUIEnabled(false);
		}
	}

	public void stopRecordingAudio(View view) {
		
		// Also called from onPause with a null view; does nothing when no recording is running.
		if (recorder != null){
			try {
				recorder.stop();
			} catch (IOException e) {
				Log.e(Main.LogTag, e.getMessage());
			}
			recorder = null;
			RecordButton.setVisibility(View.VISIBLE);
			StopButton.setVisibility(View.INVISIBLE);
			ToggleUIEnabled(true);
		}
	}	
	public void muteAudio(MenuItem item){
		// Takes effect on the next Play; onCreate reads the stored value back.
		Main.MuteAudio = !Main.MuteAudio;
		prefs.WriteBoolean( Main.MuteAudio,Prefs.AudioMutedString);
	}

	@Override
	public void MaxDurationReached() {
		// Resets the same UI as stopRecordingAudio, but calls no stop on the recorder.
		recorder = null;
		RecordButton.setVisibility(View.VISIBLE);
		StopButton.setVisibility(View.INVISIBLE);
		ToggleUIEnabled(true);
	}

	@Override
	public void SDCardNotMounted() {
		 
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=false;
		if (item.getItemId() == R.id.menu_mute_audio){
			muteAudio(item);
			ret=true;
		}
		else{
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem mi = menu.findItem(R.id.menu_mute_audio);
		// The title shows the action a tap will take: unmute while muted, mute otherwise.
		if (Main.MuteAudio){
			mi.setTitle(R.string.menu_unmute_audio);
		}
		else{
			mi.setTitle(R.string.menu_mute_audio);
		}
		return super.onPrepareOptionsMenu(menu);
		 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the voice data check started by TTS. When voice data is missing, a dialog
		// that closes only through OK opens the speech data installer.
		if (requestCode == tts.MY_DATA_CHECK_CODE)  {
			if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)  {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.TTS_Download_Message)
 		    	.setCancelable(false)
 		    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		           
 					@Override
 		    		public void onClick(DialogInterface dialog, int id) {
 						Intent installIntent = new Intent();
 		                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
 		                FlurryAgent.logEvent("No TTS Data");
 		                startActivity(installIntent); 
 		           }   
 		       });
 		AlertDialog alert = builder.create();
 		alert.show();

 			}
		}
 		
	}

	@Override
	public void SayCompleted() {

 		// The utterance callback may arrive off the main thread, and views must be changed on the
 		// UI thread.
 		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Same chaining as onPlayingComplete, for speech: when the item sound starts, its
				// completion (with CheckHasSFX false) re-enables the buttons.
				if (Module.HasSFX() && paused == false){
					Boolean success = sfxManager.PlaySound(Module.Item.Sound,false);
					Log.i(Main.LogTag, "Playing sound, result: " + success);
					if (!success){
						ToggleUIEnabled(true);
					}
				}
				else{
					ToggleUIEnabled(true);
				}
				
			}
		});
		
	}

	@Override
	public void onInit(int status) {
		// Each engine start, including the one after every resume, replays the current item.
		if (status != TextToSpeech.ERROR){
			Play(null);
		}
	 
		
	}
	
	  @Override
      protected void onStart() {
           super.onStart();
           // The analytics session spans onStart to onStop; the module-name event logged in
           // onCreate is ended on stop.
           FlurryAgent.onStartSession(this, Main.FlurryAppKey);
       
      }

      @Override
      protected void onStop() {
           super.onStop();
           FlurryAgent.onEndSession(this);
           if (Module != null){
        	   FlurryAgent.endTimedEvent(Module.GetModuleName());
           }
           
      }
	
	public static int getHeight(Context mContext){  
	       int height=0;
	    WindowManager wm = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);  
	    Display display = wm.getDefaultDisplay();  
	    // HONEYCOMB_MR1 is API 12, so API 13 and later use getSize, and older versions fall back
	    // to the deprecated getter.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) 
	    {
	        Point size = new Point();
	        display.getSize(size);
	        height = size.y;

	    } else {
	 
	        height = display.getHeight();  // deprecated
	    }
	    return height;  
	}  
	
	public static int getWidth(Context mContext){  
	       int width=0;
	    WindowManager wm = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);  
	    Display display = wm.getDefaultDisplay();  
	    // Same version check as getHeight, reading x.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) 
	    {
	        Point size = new Point();
	        display.getSize(size);
	        width = size.x;

	    } else {
	 
	        width = display.getWidth();  // deprecated
	    }
	    return width;  
	}   
}
