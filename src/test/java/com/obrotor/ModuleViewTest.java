/*
 * Robolectric tests of the module screen. Opening a row shows its first item and plays it: an own
 * recording or else the spoken word, then the item's sound, with the audio buttons disabled until
 * playback ends. Other tests cover stepping and wrapping through items by buttons, flings and a
 * second finger, and recording and replaying a word. They also cover recreation, the mute menu
 * item kept in prefs, the volume buttons and the speech engine's voice-data check. Media lengths
 * come from playableMedia, and the main looper is idled to finish utterances and sounds.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModuleViewTest {

	@Before
	public void setUp() {
		// MuteAudio is static and the mute test leaves it changed, so each test starts unmuted.
		Main.MuteAudio = false;
	}

	private static void playableMedia() {
		// Every media source reports a 100 ms length and no preparation delay; without this the
		// shadow player starts no sound at all.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private static void assertAudioButtonsEnabled(ModuleView view, boolean enabled) {
		// These four buttons are enabled and disabled together around playback.
		for (View button : new View[] { view.PrevButton, view.PlayButton, view.NextButton, view.RecordButton }) {
			assertEquals(enabled, button.isEnabled());
		}
	}

	private static File recording(String module, String word) throws Exception {
		File file = LearningModule.GetWordAudioFile(module, word);
		file.getParentFile().mkdirs();
		// An empty file at the word's recording path is enough for the screen to find the
		// recording and play it.
		new FileOutputStream(file).close();
		return file;
	}

	@Test
	public void moduleRowShowsItsFirstItemAndSaysItThenItsSound() {
		ModuleView view = Screens.open("Animals - Farm");
		assertEquals("Horse", view.Word.getText().toString());
		assertEquals("Animals - Farm", view.getTitle().toString());
		assertEquals(R.drawable.module_animals_farm_horse, shadowOf(view.MainImage.getBackground()).getCreatedFromResId());

		playableMedia();
		TextToSpeech engine = Screens.speechReady();
		// The word is spoken once the speech engine reports that it is ready.
		assertEquals("Horse", shadowOf(engine).getLastSpokenText());
		assertAudioButtonsEnabled(view, false);

		Screens.idle(); // the utterance ends
		assertEquals(R.raw.horse, shadowOf(view.sfxManager.mp).getSourceResId());
		// After the utterance the item sound starts, and the buttons stay disabled.
		assertAudioButtonsEnabled(view, false);

		// 200 ms outlasts the 100 ms sound, so playback ends and the buttons come back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the sound ends
		assertAudioButtonsEnabled(view, true);
	}

	@Test
	public void buttonsComeBackWhenTheItemSoundCannotStart() {
		ModuleView view = Screens.open("Animals - Farm");
		Screens.speechReady();
		Screens.idle(); // no media can be played, so the horse sound does not start
		// No media info was set, so the sound never starts and the player stays null, yet the
		// buttons still come back.
		assertNull(view.sfxManager.mp);
		assertAudioButtonsEnabled(view, true);
	}

	@Test
	public void ownRecordingPlaysFirstAndThenTheItemSoundUnlessMuted() throws Exception {
		File file = recording("AnimalsFarm", "Horse");
		playableMedia();
		ModuleView view = Screens.open("Animals - Farm");
		TextToSpeech engine = Screens.speechReady();
		// The own recording replaces the spoken word. After 150 ms, past the recording's 100 ms
		// length, the item sound follows.
		assertNull(shadowOf(engine).getLastSpokenText());
		assertEquals(file.getAbsolutePath(), shadowOf(view.sfxManager.mp).getSourceUri().getPath());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(R.raw.horse, shadowOf(view.sfxManager.mp).getSourceResId());

		new Prefs(view).WriteBoolean(true, Prefs.AudioMutedString);
		// With muting saved in prefs, the next screen opened speaks the word instead of playing
		// the recording.
		Screens.open("Animals - Farm");
		engine = Screens.speechReady();
		assertEquals("Horse", shadowOf(engine).getLastSpokenText());
		file.delete();
	}

	@Test
	public void aRecreatedScreenKeepsItsModuleAndItem() {
		ActivityController<ModuleView> screen = Robolectric.buildActivity(ModuleView.class, Screens.tap(Screens.menu(), "Animals - Farm")).setup();
		screen.get().NextButton.performClick();
		assertEquals("Cow", screen.get().Word.getText().toString());
		// Recreation keeps both the module and the current item.
		ModuleView view = screen.recreate().get();
		assertEquals("Animals - Farm", view.getTitle().toString());
		assertEquals("Cow", view.Word.getText().toString());
	}

	@Test
	public void itemsWrapAroundWithButtonsAndFlingsButNotWhilePlaying() {
		ModuleView view = Screens.open("Counting");
		Screens.speechReady();
		Screens.idle();
		view.PrevButton.performClick();
		Screens.idle();
		// Prev on the first item wraps to the last, and Next on the last wraps back to the first.
		assertEquals("Twenty", view.Word.getText().toString());
		view.NextButton.performClick();
		Screens.idle();
		assertEquals("Zero", view.Word.getText().toString());

		// A drag from x 250 to 40 moves left and gives the next item; a drag from 40 to 250 gives
		// the previous one.
		fling(view, 250, 40); // to the left: next
		assertEquals("One", view.Word.getText().toString());
		fling(view, 40, 250); // to the right: previous
		fling(view, 40, 250);
		assertEquals("Twenty", view.Word.getText().toString());

		// Play disables the buttons while the word is said, and a fling then changes nothing.
		view.PlayButton.performClick(); // Twenty is being said
		fling(view, 250, 40);
		assertEquals("Twenty", view.Word.getText().toString());
	}

	private static void fling(ModuleView view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = 240;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves at 10 ms steps cover the drag in even quarters at a fixed height, and the
			// up event ends it at 50 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
		// Enabled buttons mean no new word is being said. Otherwise idling lets the utterance
		// finish, so the next fling is accepted.
		if (view.PlayButton.isEnabled()) {
			return;
		}
		Screens.idle(); // the word of the new item is said
	}

	@Test
	public void recordStartsTheWordsRecordingAndStopEndsItThenPlayPlaysIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ModuleView view = Screens.open("Counting");
		view.RecordButton.performClick();
		ShadowMediaRecorder recorder = shadowOf(view.recorder.recorder);
		// The recording goes to the module-and-word file under AudioPath and is capped at 10,000
		// ms.
		assertEquals(AudioRecorder.AudioPath + "Counting_Zero.mp4", recorder.getOutputPath());
		assertEquals(10000, recorder.getMaxDuration());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(View.VISIBLE, view.StopButton.getVisibility());
		// Record and Stop swap visibility while recording.
		assertEquals(View.INVISIBLE, view.RecordButton.getVisibility());

		view.StopButton.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(View.VISIBLE, view.RecordButton.getVisibility());
		assertEquals(View.INVISIBLE, view.StopButton.getVisibility());

		view.RecordButton.performClick(); // the recorder stops itself after 10 s
		MediaRecorder second = view.recorder.recorder;
		// Fires the recorder's max-duration notice by hand, as the device would after 10 s. The
		// screen then releases and drops the recorder and restores its buttons.
		shadowOf(second).getInfoListener().onInfo(second, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
		assertNull(view.recorder);
		assertEquals(View.VISIBLE, view.RecordButton.getVisibility());
		assertAudioButtonsEnabled(view, true);

		File file = recording("Counting", "Zero"); // what the device's recorder wrote
		playableMedia();
		view.PlayButton.performClick();
		// Play now finds the recording and plays it instead of speaking.
		assertEquals(file.getAbsolutePath(), shadowOf(view.sfxManager.mp).getSourceUri().getPath());
		file.delete();
	}

	@Test
	public void recordIsOfferedOnlyWhenTheCardIsMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Each opening checks the storage state, so the same module shows Record only while
		// storage is mounted.
		assertEquals(View.INVISIBLE, ((ModuleView) Screens.open("Counting")).RecordButton.getVisibility());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(View.VISIBLE, ((ModuleView) Screens.open("Counting")).RecordButton.getVisibility());
	}

	@Test
	public void aRecorderThatCannotStartLeavesTheScreenUsable() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ModuleView view = Screens.open("Counting");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		view.RecordButton.performClick();
		// Storage is removed after the screen opened, so the recorder is made but never starts.
		// Stop still restores the button, and the items still step.
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(view.recorder.recorder).getState());
		view.StopButton.performClick();
		assertEquals(View.VISIBLE, view.RecordButton.getVisibility());
		view.NextButton.performClick();
		assertEquals("One", view.Word.getText().toString());
	}

	@Test
	public void menuItemMutesRecordingsAndTheNextScreenKeepsIt() {
		ModuleView view = Screens.open("Counting");
		Menu menu = new RoboMenu(view);
		view.onCreateOptionsMenu(menu);
		view.onPrepareOptionsMenu(menu);
		// While unmuted, the menu item offers to mute.
		assertEquals(view.getString(R.string.menu_mute_audio), menu.findItem(R.id.menu_mute_audio).getTitle());

		assertTrue(view.onOptionsItemSelected(menu.findItem(R.id.menu_mute_audio)));
		// Selecting the item sets the static flag, and the next prepare shows the unmute title.
		assertTrue(Main.MuteAudio);
		view.onPrepareOptionsMenu(menu);
		assertEquals(view.getString(R.string.menu_unmute_audio), menu.findItem(R.id.menu_mute_audio).getTitle());

		Main.MuteAudio = false;
		Screens.open("Colors");
		// The flag is cleared by hand, and opening another screen sets it again from prefs;
		// selecting the item once more clears the stored value.
		assertTrue(Main.MuteAudio);

		view.onOptionsItemSelected(menu.findItem(R.id.menu_mute_audio));
		assertFalse(new Prefs(view).ReadBoolean(Prefs.AudioMutedString));
	}

	@Test
	public void volumeButtonsChangeTheMusicStreamAndShowItsLevel() {
		ModuleView view = Screens.open("Counting");
		AudioManager audio = (AudioManager) view.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		view.volumeUpButton.performClick();
		// Each press changes the music stream by one step and shows the level in a toast's
		// progress bar, whose maximum is the stream's maximum.
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		ProgressBar bar = ShadowToast.getLatestToast().getView().findViewById(R.id.progressBar1);
		assertEquals(6, bar.getProgress());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());

		view.volumeDownButton.performClick();
		view.volumeDownButton.performClick();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Two presses down lower 6 to 4, and the bar fetched earlier shows 4, so the same toast
		// view is updated.
		assertEquals(4, bar.getProgress());
	}

	@Test
	public void aSecondFingerPressesTheButtonUnderIt() {
		ModuleView view = Screens.open("Counting");
		Screens.speechReady();
		Screens.idle();
		Rect next = new Rect();
		view.NextButton.getGlobalVisibleRect(next);

		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 10;
		coords[0].y = 200;
		coords[1].x = next.centerX();
		coords[1].y = next.centerY();
		long t = SystemClock.uptimeMillis();
		// The action is pointer-down with index 1 in its pointer bits, so the second finger,
		// placed on Next, is the one that went down.
		int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		MotionEvent secondFinger = MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.onTouchEvent(secondFinger);
		// The first finger, at (10, 200), touches no button; Next is pressed and the item becomes
		// One.
		assertEquals("One", view.Word.getText().toString());
		Screens.idle(); // the word is said

		Rect prev = new Rect();
		view.PrevButton.getGlobalVisibleRect(prev);
		coords[0].x = prev.centerX(); // the first finger rests on Prev
		coords[0].y = prev.centerY();
		// Even with the first finger resting on Prev, only the finger that went down counts, so
		// Next gives Two.
		view.onTouchEvent(MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals("Two", view.Word.getText().toString());

		view.ToggleUIEnabled(false);
		// With the UI disabled, the same touch changes nothing.
		view.onTouchEvent(secondFinger);
		assertEquals("Two", view.Word.getText().toString());
	}

	@Test
	public void speechWithoutAListenerEndsQuietly() {
		// With a null listener, the end of an utterance must still pass without error.
		TTS tts = new TTS(Screens.open("Counting"), RuntimeEnvironment.getApplication(), null);
		TextToSpeech engine = Screens.speechReady();
		tts.Say("Zero");
		Screens.idle(); // the utterance ends
		assertEquals("Zero", shadowOf(engine).getLastSpokenText());
	}

	@Test
	public void aFailedVoiceDataCheckOffersTheInstall() {
		ModuleView view = Screens.open("Counting");
		ShadowActivity.IntentForResult check = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		// Drops the next started activity, so the read after the positive button sees the install
		// request.
		shadowOf(view).getNextStartedActivity();

		shadowOf(view).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// A passed check shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(view).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(view.getString(R.string.TTS_Download_Message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		// A failed check shows the download dialog, and its positive button starts the voice-data
		// install.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(view).getNextStartedActivity().getAction());
	}
}
