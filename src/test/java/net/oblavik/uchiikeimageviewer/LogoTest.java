/*
 * Checks under Robolectric that the launcher intent resolves to Logo, that Logo shows the logo
 * drawable, and that it later starts TopMenu with FLAG_ACTIVITY_CLEAR_TOP and finishes itself. It
 * also checks that pausing Logo early finishes it and starts nothing. launch() builds the activity
 * through to resume, and nextStartedWithin polls the application's queue of started activities
 * against the wall clock.
 */
package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<Logo> launch() {
		// The intent comes from the manifest's launcher entry, so the test also fails if Logo is
		// no longer the launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		assertEquals(Logo.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the timer is already counting when this
		// returns.
		return Robolectric.buildActivity(Logo.class, launch).setup();
	}

	/** Waits, past the 2500 ms timer that runs on real time, for the activity that it starts. */
	private Intent nextStartedWithin(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent started;
		// Each call removes the intent it returns from the queue; if nothing starts before the
		// deadline, the loop ends and null is returned.
		while ((started = shadowOf(app).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return started;
	}

	@Test
	public void launcherShowsLogoThenOpensTopMenu() throws Exception {
		ActivityController<Logo> controller = launch();
		Logo logo = controller.get();
		try {
			// The first child of the content frame is the view Logo set as its content.
			View shown = ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(R.drawable.logo, shadowOf(shown.getBackground()).getCreatedFromResId());
			Intent started = nextStartedWithin(10000);
			assertNotNull(started);
			assertEquals(TopMenu.class.getName(), started.getComponent().getClassName());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(logo.isFinishing());
		} finally {
			// Tearing down in finally means a failed assertion does not leave the activity alive
			// for the next test.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void leavingBeforeTheTimerFinishesAndOpensNothing() throws Exception {
		ActivityController<Logo> controller = launch();
		// Pausing stands for leaving the screen before the timer fires, and Logo must finish at
		// that point.
		controller.pause();
		assertTrue(controller.get().isFinishing());
		// Waiting 4000 ms outlasts the timer, so a null here means no start happened, not merely a
		// late one.
		assertNull(nextStartedWithin(4000));
		controller.stop().destroy();
	}
}
