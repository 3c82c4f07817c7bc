package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 to 9: each screen shows its image and shares the tap and close behaviour. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static int imageIn(Activity screen, int id) {
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(id)).getChildAt(0);
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	private static int backgroundOf(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void conceptShowsItsImageAndCloses() {
		Concept concept = Robolectric.buildActivity(Concept.class).setup().get();
		assertEquals(R.drawable.concept_5color, imageIn(concept, R.id.linear_horizon));
		ScreenTaps.assertTapsToggleCloseButton(concept, concept.findViewById(R.id.linear_horizon));
	}

	@Test
	public void profileShowsItsImageAndCloses() {
		Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
		assertEquals(R.drawable.profile, backgroundOf(profile, R.id.profile_linear_main));
		ScreenTaps.assertTapsToggleCloseButton(profile, profile.findViewById(R.id.profile_linear_main));
	}

	@Test
	public void questionShowsItsImageAndCloses() {
		Question question = Robolectric.buildActivity(Question.class).setup().get();
		assertEquals(R.drawable.question, backgroundOf(question, R.id.question_linear_main));
		ScreenTaps.assertTapsToggleCloseButton(question, question.findViewById(R.id.question_linear_main));
	}

	@Test
	public void voiceShowsItsImageAndCloses() {
		Voice voice = Robolectric.buildActivity(Voice.class).setup().get();
		assertEquals(R.drawable.voice_main, imageIn(voice, R.id.voice_linear_main));
		ScreenTaps.assertTapsToggleCloseButton(voice, voice.findViewById(R.id.voice_linear_main));
	}
}
