/*
 * Builds each image screen with Robolectric and checks which drawable its layout shows before
 * running the shared close-button sequence. imageIn reads the source resource id recorded by the
 * shadow bitmap of the layout's first ImageView. The helpers also cover two lifecycles: a fresh
 * instance after back, and a restart of the same instance after one tap. In both cases the tap
 * count must start over.
 */
package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each screen shows its image and shares the tap and close behaviour. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static int imageIn(Activity screen, int id) {
		// The image must be the first child of the layout with this id, and its drawable must be a
		// BitmapDrawable; otherwise the casts throw.
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(id)).getChildAt(0);
		// The shadow bitmap records the resource it was decoded from, so the result can be
		// compared with an R.drawable id.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** The screen shows the image in its layout, then its taps and close button work. */
	private static void assertShowsImageAndCloses(Class<? extends Activity> type, int linearId,
			int drawable) {
		// setup() runs through resume, so views that a screen builds on resume are present too.
		Activity screen = Robolectric.buildActivity(type).setup().get();
		assertEquals(drawable, imageIn(screen, linearId));
		ScreenTaps.assertTapsToggleCloseButton(screen, screen.findViewById(linearId));
	}

	/** Taps once, leaves with back, then opens the screen again: its taps must work as before. */
	private static void reopenAfterBack(Class<? extends Activity> type, int listenedId) {
		ActivityController<? extends Activity> first = Robolectric.buildActivity(type).setup();
		ScreenTaps.tap(first.get().findViewById(listenedId));
		// After one tap and back, a new instance must start with no button and show it on its
		// first tap, so nothing from the old tap may carry over.
		first.get().onBackPressed();
		first.pause().stop().destroy();
		Activity again = Robolectric.buildActivity(type).setup().get();
		ScreenTaps.assertTapsToggleCloseButton(again, again.findViewById(listenedId));
	}

	/** Taps once, leaves and comes back: one live image stays, and the taps work as before. */
	private static void resumeAfterTap(Class<? extends Activity> type, int linearId) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
		ViewGroup linear = controller.get().findViewById(linearId);
		ScreenTaps.tap(linear);
		// This is the leave-and-return lifecycle without destroy, so the same linear view object
		// stays and its children reveal whether resume appended a second image.
		controller.pause().stop().restart().start().resume();
		assertEquals(1, linear.getChildCount());
		// A recycled bitmap here would mean the shown image had been freed on stop and not
		// reloaded.
		assertFalse(((BitmapDrawable) ((ImageView) linear.getChildAt(0)).getDrawable()).getBitmap().isRecycled());
		ScreenTaps.assertTapsToggleCloseButton(controller.get(), linear);
	}

	@Test
	public void conceptShowsItsImageAndCloses() {
		assertShowsImageAndCloses(Concept.class, R.id.linear_horizon, R.drawable.concept_5color);
	}

	@Test
	public void profileShowsItsImageAndCloses() {
		assertShowsImageAndCloses(Profile.class, R.id.profile_linear_main, R.drawable.profile);
	}

	@Test
	public void questionShowsItsImageAndCloses() {
		assertShowsImageAndCloses(Question.class, R.id.question_linear_main, R.drawable.question);
	}

	@Test
	public void voiceShowsItsImageAndCloses() {
		assertShowsImageAndCloses(Voice.class, R.id.voice_linear_main, R.drawable.voice_main);
	}

	@Test
	public void closeButtonComesBackWhenAScreenIsReopenedAfterBack() {
		reopenAfterBack(Concept.class, R.id.linear_horizon);
		reopenAfterBack(Profile.class, R.id.profile_linear_main);
		reopenAfterBack(Question.class, R.id.question_linear_main);
		reopenAfterBack(Voice.class, R.id.voice_linear_main);
		// News has no image check above; its listened view is news_click_window rather than a
		// layout holding an image.
		reopenAfterBack(News.class, R.id.news_click_window);
	}

	@Test
	public void screensBuiltOnResumeComeBackWhole() {
		resumeAfterTap(Profile.class, R.id.profile_linear_main);
		resumeAfterTap(Question.class, R.id.question_linear_main);
		resumeAfterTap(Voice.class, R.id.voice_linear_main);
	}
}
