/*
 * Finds the app's launcher activity through the package manager, drives it through create, start,
 * resume and visible, then prints its title and a depth-first dump of the view tree under the
 * content frame. Each printed line shows the view's class, resource id, text, checked state or
 * seek position where these apply.
 */
package com.garnoro.galaxybuttonlights;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher activity under Robolectric, the phone's stand-in, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garnoro.galaxybuttonlights");
		// The launch intent names its component only as a class name string, so reflection turns
		// it into a class, and asSubclass throws if that class is not an Activity.
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, intent).create().start().resume().visible().get();
		System.out.println("title: " + activity.getTitle());
		print(activity.findViewById(android.R.id.content), "");
	}

	/**
	 * Prints one line per view, then recurses into children two spaces deeper, so a child of the
	 * root gets two spaces and a grandchild four.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			// getResourceEntryName throws if the id is not a resource id.
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		// CompoundButton extends TextView, so a check box or radio button prints both its text and
		// its checked state.
		if (view instanceof CompoundButton) {
			line.append(((CompoundButton) view).isChecked() ? " checked" : " unchecked");
		}
		if (view instanceof SeekBar) {
			line.append(" position ").append(((SeekBar) view).getProgress()).append(" of max ").append(((SeekBar) view).getMax());
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
