/*
 * Drives MainActivity's radio group, seek bar and save button, then checks what lands in
 * Settings.System under one key and which toasts appear. Together the cases pin the mapping: seek
 * position p saves (p+1)*1000, always on saves -1, always off saves 0 and the default option saves
 * 1500. Restoring a stored value must select the matching option and seek position without
 * toasting.
 */
package com.garnoro.galaxybuttonlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String KEY = "button_key_light";

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
	}

	private static String stored() {
		return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), KEY);
	}

	/**
	 * Checks the option, clicks save, then returns the stored setting as a raw string, or null if
	 * nothing was written.
	 */
	private static String save(MainActivity activity, RadioButton option) {
		option.setChecked(true);
		activity.saveButton.performClick();
		return stored();
	}

	@Test
	public void startsWithNothingStoredAndNoOptionChosen() {
		MainActivity activity = start();
		// A RadioGroup reports -1 when no button in it is checked.
		assertEquals(-1, activity.buttonGroup.getCheckedRadioButtonId());
		// Max 9 gives positions 0 to 9, which the save test maps to 1 to 10 seconds.
		assertEquals(9, activity.timeDisplay.getMax());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void savesEachOptionWithItsToast() {
		MainActivity activity = start();
		activity.timeDisplay.setProgress(3);
		// Position 3 means 4 seconds, stored as 4000 milliseconds.
		assertEquals("4000", save(activity, activity.secondsButton));
		assertEquals("按键灯时间: 4 秒", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", save(activity, activity.alwaysOnButton));
		assertEquals("按键灯为一直开启", ShadowToast.getTextOfLatestToast());
		assertEquals("0", save(activity, activity.alwaysOffButton));
		assertEquals("按键灯为一直关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("1500", save(activity, activity.defaultButton));
		assertEquals("按键灯时间为1.5秒", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void seekBarToastsEachMoveButNotARestore() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.create().start().resume();
		MainActivity activity = controller.get();
		// Moving the bar toasts the seconds at once: position 5 shows 6 秒.
		activity.timeDisplay.setProgress(5);
		assertEquals("6 秒", ShadowToast.getTextOfLatestToast());
		Toast first = ShadowToast.getLatestToast();
		assertEquals("6000", save(activity, activity.secondsButton));
		activity.timeDisplay.setProgress(7);
		assertEquals("8 秒", ShadowToast.getTextOfLatestToast());
		// The text changed to 8 秒, yet the latest toast is the same object, so the activity reuses
		// one Toast rather than making a new one per move.
		assertSame(first, ShadowToast.getLatestToast());
		int shown = ShadowToast.shownToastCount();
		// Resuming reloads the saved 6000 and sets position 5, dropping the unsaved 7 without
		// adding a toast.
		controller.pause().resume();
		assertEquals(5, activity.timeDisplay.getProgress());
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void restoresEachStoredValue() {
		// Both -1 and 0 are expected to leave the bar at position 4, while 1500 restores position
		// 1 and 7000 restores position 6 (7 seconds minus one).
		assertRestores(-1, R.id.radioButton2, 4);
		assertRestores(0, R.id.radioButton3, 4);
		assertRestores(1500, R.id.radioButton4, 1);
		assertRestores(7000, R.id.radioButton1, 6);
		// None of the four restores above may show a toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private static void assertRestores(int value, int option, int position) {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), KEY, value);
		MainActivity activity = start();
		assertEquals(option, activity.buttonGroup.getCheckedRadioButtonId());
		assertEquals(position, activity.timeDisplay.getProgress());
	}

	@Test
	public void saveWithNoOptionShowsErrorAndWritesNothing() {
		start().saveButton.performClick();
		assertEquals("出现错误", ShadowToast.getTextOfLatestToast());
		// Reading a key that was never written returns null.
		assertNull(stored());
	}
}
