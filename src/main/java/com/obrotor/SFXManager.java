/*
 * Plays short clips from raw resource ids or file paths, with one new MediaPlayer per call. Live
 * players are kept in Players so StopAll can stop and release them. A player that finishes removes
 * and releases itself, then notifies the single completion listener.
 */
package com.obrotor;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;

public class SFXManager  {
	
	/**
	 * Last player created, whether or not it started.
	 */
	MediaPlayer mp;
	private Context context;
	private ArrayList<MediaPlayer> Players=  new ArrayList<MediaPlayer>();
	OnPlayingCompleteListener playingCompleteListener;
	public SFXManager(Context context){
		this.context = context;
  	}
	
	public Boolean PlaySound(int id, boolean loop ){
		mp = MediaPlayer.create(context, id);
		 
		return playSound(mp, loop);
	}
	public Boolean PlaySound(String path, boolean loop ){
		mp = MediaPlayer.create(context, Uri.parse(path));
		
		return playSound(mp, loop);
	}

	private Boolean playSound(MediaPlayer mp, boolean loop) {
		// MediaPlayer.create returns null when the source cannot be opened or prepared, so callers
		// get false.
		if (mp == null){
			return false;
		}
		else{
			Players.add(mp);
	    	mp.setLooping(loop);
	    	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        public void onCompletion(MediaPlayer mp) {
		        	// The player is released before the listener sees it, so the listener must not
		        	// use it.
		        	Players.remove(mp); 
 		            mp.stop();
		            mp.release();
		            if (playingCompleteListener != null){
		            	playingCompleteListener.onPlayingComplete(mp);
		            }
		        }
		    });
	    	if (mp.isPlaying() == false){
	    		mp.start();
	    		// Returns true only when start was called; a freshly created player is not yet
	    		// playing, so this is the usual path.
	    		return true;
	    	}
		}
		return false;
 	}
	
	public void SetCompleteListener(OnPlayingCompleteListener listener){
		this.playingCompleteListener = listener;
	}

	public void StopAll() {
		for (MediaPlayer player:Players){
			if (player.isPlaying()){
				player.stop();
			}
			// Released players fire no completion callback, so the listener is not called for
			// sounds stopped here.
			player.release();
		}
		Players.clear();
	}
	public void ResumeAll() {
		for (MediaPlayer player:Players){
			if (player.isPlaying()==false){
				player.start();
			}
		}
	}

	public interface OnPlayingCompleteListener {
		public void onPlayingComplete(MediaPlayer mp);
	}
}
