package com.obrotor.toddlerworld.games.model;

import android.graphics.Typeface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialogs: the activity that shows them, and the typeface of their titles,
 * which stays the default while none is set.
 */
public class BaseDialog extends DialogFragment {

	/**
	 * What the dialogs' store buttons call; the menu screen implements it.
	 */
	public interface BaseDialogInterface {
		void openInStore(String packageName, String samsungPID);
	}

	static FragmentActivity baseActivity;
	static Typeface tf;
}
