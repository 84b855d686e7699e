package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void listsRows() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.menuList);
		assertEquals(20, list.getAdapter().getCount());
		TextView t = list.getChildAt(0).findViewById(R.id.ModuleTitle);
		assertEquals("Counting", t.getText().toString());
		list.performItemClick(null, 19, 19);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
