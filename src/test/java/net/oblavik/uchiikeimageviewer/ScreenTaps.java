/*
 * Test helpers for the tap-to-show close button. findButton walks a view tree depth-first and
 * returns the first Button it meets. tap sends a single ACTION_DOWN, and
 * assertTapsToggleCloseButton combines both helpers to check the toggle sequence.
 */
package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** The tap and close behaviour that the Concept, Profile, Question, Voice and News screens share. */
final class ScreenTaps {

	private ScreenTaps() {
	}

	/**
	 * Pre-order, depth-first search that returns null when the tree holds no Button; callers use
	 * that null to check the button is absent.
	 */
	static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = findButton(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void tap(View view) {
		// Only a down event at (1,1) is sent, with no up event, so these assertions pass only if
		// the listener reacts to ACTION_DOWN alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * The first tap adds the close button, the second hides it, the third shows it again, and a
	 * click on it finishes the screen.
	 */
	static void assertTapsToggleCloseButton(Activity screen, View listened) {
		// Searching from the decor view finds the button wherever the screen adds it, not only
		// under the tapped view.
		View root = screen.getWindow().getDecorView();
		assertNull(findButton(root));
		tap(listened);
		Button close = findButton(root);
		assertNotNull(close);
		assertEquals(screen.getString(R.string.window_close), close.getText().toString());
		assertEquals(View.VISIBLE, close.getVisibility());
		tap(listened);
		assertEquals(View.GONE, close.getVisibility());
		tap(listened);
		assertEquals(View.VISIBLE, close.getVisibility());
		// performClick runs the click listener directly, without any touch events.
		close.performClick();
		assertTrue(screen.isFinishing());
	}
}
