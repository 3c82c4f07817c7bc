/*
 * Runs TopMenu on a fixed 480x800 mdpi display, so the touch areas derived from the display size
 * land on known pixels. touch dispatches an ACTION_DOWN to the activity, checks the returned value
 * and takes the next started intent. touchBox turns four factors into the centre of a box.
 * assertBoxes runs one menu through a table of boxes for each language. openingNewsMarksItRead
 * follows the menu through a visit to News and checks that its background changes.
 */
package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import net.oblavik.uchiikeimageviewer.util.NewNewsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class TopMenuTest {

	/**
	 * These must match the qualifiers on the class and tests; at mdpi one dp is one pixel, so
	 * these are the pixel sizes the menu sees.
	 */
	private static final int WIDTH = 480, HEIGHT = 800;

	private static int backgroundOf(Activity menu) {
		return shadowOf(menu.findViewById(R.id.topmenu_root_layout).getBackground())
				.getCreatedFromResId();
	}

	private static Intent touch(Activity menu, float x, float y, boolean expectedResult) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		// The return value is checked as well as the start, so the test pins which touches the
		// menu reports as consumed.
		assertEquals(expectedResult, menu.dispatchTouchEvent(down));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Touches the centre of a box whose edges are the code's own factors of the display size, on a
	 * 480x800 display, and returns the intent of the screen that it starts.
	 */
	static Intent touchBox(Activity menu, double left, double right, double top, double bottom,
			boolean expectedResult) {
		// Dividing by a larger factor gives a smaller edge, and each edge is truncated before
		// averaging: for the en Work box, (int)(480/2.42)=198 and (int)(480/1.08)=444, so x=321,
		// and (int)(800/4.12)=194 and (int)(800/2.74)=291, so y=242.5.
		float x = ((int) (WIDTH / left) + (int) (WIDTH / right)) / 2f;
		float y = ((int) (HEIGHT / top) + (int) (HEIGHT / bottom)) / 2f;
		return touch(menu, x, y, expectedResult);
	}

	/**
	 * Touches the centre of each box and sees the right screen start; only News returns true. A
	 * touch outside starts nothing.
	 */
	private static void assertBoxes(Object[][] boxes) {
		TopMenu menu = Robolectric.buildActivity(TopMenu.class).setup().get();
		for (Object[] box : boxes) {
			Intent started = touchBox(menu, (double) box[1], (double) box[2], (double) box[3],
					(double) box[4], box[0] == News.class);
			// The screen's simple name is the failure message, so it names the box that started
			// nothing.
			assertNotNull(((Class<?>) box[0]).getSimpleName(), started);
			assertEquals(((Class<?>) box[0]).getName(), started.getComponent().getClassName());
		}
		// The point (2,2) lies outside every box in both tables, so it must start nothing and
		// return false.
		assertNull(touch(menu, 2, 2, false));
	}

	@Test
	@Config(qualifiers = "ja-w480dp-h800dp-mdpi")
	public void japaneseMenuOpensSevenScreens() {
		// Each row is the expected screen followed by the left, right, top and bottom factors.
		assertBoxes(new Object[][] {
				{Work.class, 2.27, 1.2, 3.72, 2.89},
				{WorkList.class, 2.56, 1.22, 2.63, 2.30},
				{Concept.class, 3.33, 1.36, 1.94, 1.78},
				{Profile.class, 4.92, 1.36, 1.64, 1.51},
				{Voice.class, 6.04, 1.37, 1.36, 1.28},
				{Question.class, 2.87, 1.81, 1.26, 1.101},
				{News.class, 12.64, 3.3, 1.26, 1.09}});
	}

	@Test
	@Config(qualifiers = "en-w480dp-h800dp-mdpi")
	public void otherLanguagesOpenFiveScreens() {
		assertBoxes(new Object[][] {
				{Work.class, 2.42, 1.08, 4.12, 2.74},
				{WorkList.class, 2.94, 1.27, 2.44, 2.01},
				{Profile.class, 4.85, 1.27, 1.79, 1.46},
				{Question.class, 2.44, 1.68, 1.33, 1.18},
				{News.class, 7.11, 2.91, 1.33, 1.17}});
	}

	/** The menu shows topmenu_new until News is opened, then topmenu. */
	@Test
	public void openingNewsMarksItRead() {
		ActivityController<TopMenu> controller = Robolectric.buildActivity(TopMenu.class).setup();
		// In a fresh application state, before News has ever been opened, the background is
		// topmenu_new.
		assertEquals(R.drawable.topmenu_new, backgroundOf(controller.get()));

		// The class-level qualifiers set no language, so this uses the same News factors as the en
		// test.
		Intent news = touchBox(controller.get(), 7.11, 2.91, 1.33, 1.17, true);
		// The menu is paused and stopped, as it would be while News is on top of it.
		controller.pause().stop();
		ActivityController<News> opened = Robolectric.buildActivity(News.class, news).setup();
		ScreenTaps.assertTapsToggleCloseButton(opened.get(), opened.get().findViewById(R.id.news_click_window));
		// The background is read only after restart and resume, so the menu must pick up the read
		// state when it returns.
		controller.restart().resume();
		assertEquals(R.drawable.topmenu, backgroundOf(controller.get()));
		// The NewNewsUtil flag must be cleared along with the background.
		assertFalse(NewNewsUtil.isNewNewsSengoNo3(controller.get()));
	}
}
