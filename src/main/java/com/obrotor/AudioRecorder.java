package com.obrotor;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener
{
	/**
	 * Ends with a slash so a filename can be appended directly; LearningModule looks up word
	 * recordings under this same folder.
	 */
	public static final String AudioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com/obrotor/ToddlerWorld/recordings/";
	
	final String path;
	final MediaRecorder recorder = new MediaRecorder();
	private boolean recording;
	private final int MaxSeconds = 10;

    public interface OnAudioInfoListener{
		void MaxDurationReached();
		void SDCardNotMounted();
	}
	 
	private OnAudioInfoListener onInfo;
	
	public AudioRecorder(String filename)
	{
		this.path = AudioPath + filename;
		Log.i("AudioRecorder", "Path is " + path);
		recording = false;
	}
	
	public void start() throws IOException, IllegalStateException
	{		
		String state = android.os.Environment.getExternalStorageState();
		// The listener hears about the unmounted card first, and the caller still gets the
		// IOException.
		if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  
		{
			if (onInfo != null) onInfo.SDCardNotMounted();
            throw new IOException("SD Card is not mounted.  It is " + state + ".");
		}
		
		// make sure the directory we plan to store the recording in exists
		File directory = new File(path).getParentFile();
		// exists() comes first because mkdirs() returns false when the folder is already there.
		if ((directory.exists()) || (directory.mkdirs())) {
		
			// MediaRecorder needs this order: source, format, encoder and output file, then
			// prepare() before start().
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			// Milliseconds, so 10 seconds gives 10000.
			recorder.setMaxDuration(MaxSeconds*1000);
			recorder.setOnInfoListener(this);
			recorder.setOnErrorListener(this);
			recorder.prepare();
			recorder.start();
			recording = true;
		} else {
			throw new IOException("Path to file could not be created.");
		}
	}
	
	/**
	 * Stops a running recording. The recorder is released either way, also after a failed
	 * start, so each recording needs a new AudioRecorder.
	 */
	public void stop() throws IOException
	{
		if (recording)
		{
			//stop recording
			recorder.stop(); 
			recording = false;
		}
		recorder.release(); // now the object cannot be reused
	}
	
	public boolean Recording()
	{
		return recording;
	}

	// Max duration reached
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) 
	{
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
		{
			// Cleared before release so a later stop() skips calling stop() on the released
			// recorder.
			recording = false;
			recorder.release();
			if (onInfo != null)
			{
				onInfo.MaxDurationReached();
			}
		}
		
	}

	public void SetOnInfoListener(OnAudioInfoListener info) {
		onInfo = info;
	}
	
	/**
	 * Checks whether the SD card is mounted.
	 *
	 * @return Whether the SD card is mounted.
	 */
	public static Boolean GetSDCardMounted()
	{
	    String state = Environment.getExternalStorageState();
	    return (state.equals(Environment.MEDIA_MOUNTED));
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Goes through stop(), so an error after recording ended only releases the recorder again.
		try
		{
			stop();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
}
