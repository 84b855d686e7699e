/*
 * Wraps the text-to-speech engine for the given activity. Construction creates the engine and
 * launches the voice data check. onInit picks US English when available, tells the listener, and
 * hooks utterance completion to SayCompleted. Pause shuts the engine down and drops it; Resume
 * builds a new one, which runs onInit again.
 */
package com.obrotor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class TTS implements TextToSpeech.OnInitListener {

	/**
	 * Static, so one engine is shared by every instance; Pause on any instance drops it for all.
	 */
	static TextToSpeech tts;

	public boolean tts_supported = true;
	/**
	 * Matched against requestCode in the activity's onActivityResult.
	 */
	public int MY_DATA_CHECK_CODE = 23322;
	private Context context;
	private ITTS listener;

	public TTS(Activity activity, Context context, ITTS listener) {
		this.context = context;
		this.listener = listener;
		tts = new TextToSpeech(context, this);
		// The activity's onActivityResult gets the answer of the voice data check.
		activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), MY_DATA_CHECK_CODE);
	}

	public TextToSpeech getTTS() {
		return tts;
	}

	public void Say(String word) {
		// The default rate and volume add no markup.
		Say(word, 1, 100);
	}

	public void Say(String word, int rate, int volume) {
		if (tts != null && tts_supported) {
			
			HashMap<String, String> params = new HashMap<String, String >();
			// An utterance id is needed for the completion listener to be called; without it,
			// SayCompleted never arrives.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dummyparam") ;
			
			// Rate takes precedence over volume: Say("cat", 2, 50) speaks <prosody
			// rate="2">cat</prosody> and drops the volume.
			if (rate != 1){
				 word = String.format( "<prosody rate=\"%d\">%s</prosody>",rate,word);
			}
			else if (volume != 100 ){
				 word = String.format( "<prosody volume=\"%d\">%s</prosody>",volume,word);
			}
			// QUEUE_FLUSH drops any speech still queued.
			tts.speak(word, TextToSpeech.QUEUE_FLUSH,  params);
		}
	}
	
	public void Pause(){
		if (tts != null){
			tts.stop();
			tts.shutdown();
			tts = null;
		}
	}
	
	public void Resume(){

		// When tts_supported is false, no engine is built, so isActive stays false and Play skips
		// speech.
		if (tts_supported ){
			tts = new TextToSpeech(context, this);
		}
	}
	
	public Boolean isActive(){
		return (tts != null) ? true : false;
	}
	
	@Override
	public void onInit(int status) {
		//TTS is successfully initialized
		if (status != TextToSpeech.ERROR) {
			if (status == TextToSpeech.SUCCESS) {
				// Pause may have dropped the engine before initialization finished.
				if (tts != null){
					int langAvailable = tts.isLanguageAvailable(Locale.US);
					if (langAvailable == TextToSpeech.LANG_AVAILABLE
							|| langAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
						tts.setLanguage(Locale.US);
					}
				}
				if (listener != null && tts != null){
					listener.onInit(status);
				}
				// The completion listener is hooked only after a successful start.
				setCompletedListener();
			}
		}
	}
	
	public void setCompletedListener(){
		if (tts  != null){
			tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
				
				@Override
				public void onUtteranceCompleted(String utteranceId) {
					if (listener != null){
						listener.SayCompleted();
					}
				}
			});
		}
	}
}
