/*
 * Stores and reads app settings, such as the mute flag, through SharedPreferences.
 */
package com.obrotor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Booleans and ints are stored in the SharedPreferences file "<package>_prefs", private to the
 * app. Each write commits synchronously.
 */
public class Prefs {
	
	public Context context;
	/**
	 * Every ReadBoolean call overwrites this with the value it just read, whatever the key.
	 */
	public Boolean Donated = false;
	static final String PrefSuffix = "_prefs";
	public static final String DonatedString = "Donated";
	public static final String AudioMutedString = "AudioMuted";
	public String PackageName;
	
	public Prefs(Context context){
		this.context=context;
		PackageName = context.getPackageName();
 	}
	/**
	 * The argument order is value then key, the reverse of WriteInt.
	 */
	public void WriteBoolean(Boolean val, String key){
	  	SharedPreferences.Editor prefsEditor = getSharedPrefsEditor();
	  	
		prefsEditor.putBoolean(key, val);
		
	    prefsEditor.commit();
 	}	
	public void WriteInt(String key, int val){
	  	SharedPreferences.Editor prefsEditor = getSharedPrefsEditor();
	  	
		prefsEditor.putInt(key, val);
		
	    prefsEditor.commit();
 	}	
	private SharedPreferences.Editor getSharedPrefsEditor(){
		return getSharedPrefs().edit();
	}

	private SharedPreferences getSharedPrefs() {
		// With the package name "com.example.app", the file is "com.example.app_prefs".
		return context.getSharedPreferences(PackageName + PrefSuffix, Context.MODE_PRIVATE);
	}
	public Boolean ReadBoolean(String key){
		// Returns false when the key is absent.
		Donated = getSharedPrefs().getBoolean(key,false);
		return Donated;
	}
	public int ReadInt(String key){
		// Returns 0 when the key is absent.
		return ReadInt(key,0);
	}
	public int ReadInt(String key , int defaultVal){
		return getSharedPrefs().getInt(key,defaultVal);
	}
}
