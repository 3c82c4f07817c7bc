/*
 * Reaches the works gallery (Work) and the works list (WorkList) through TopMenu touches in the
 * default language. It checks that all 33 pictures show their b_N or s_N drawables and that clicks
 * start ZoomLandScape or ZoomPortrait with the matching Picture extra. The zoom screens must load
 * that picture's HTML into a WebView with zoom enabled. PictureXML must return its entries in
 * document order. assertOpensZoom takes the next started intent and hands it back, so a test can
 * start the zoom screen exactly as it was requested.
 */
package net.oblavik.uchiikeimageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The works gallery, the works list and the zoom screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WorksTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen of the top menu's box with these factors, in a language other than ja. */
	private static <T extends Activity> T fromMenu(Class<T> screen, double left, double right,
			double top, double bottom) {
		TopMenu menu = Robolectric.buildActivity(TopMenu.class).setup().get();
		// Only News reports its touch as consumed, so these boxes expect false.
		Intent intent = TopMenuTest.touchBox(menu, left, right, top, bottom, false);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The started intent is passed on so the screen receives whatever extras the menu set.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private int drawable(String name) {
		// Names are resolved at runtime so loops can build b_N and s_N ids; a missing name gives
		// 0, which fails the later equality.
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	private static int resIdOf(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The zoom screen and picture that a click started. */
	private Intent assertOpensZoom(Class<?> zoom, String filenameMain) {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(zoom.getName(), started.getComponent().getClassName());
		// The picture travels as the serializable PICTURE extra, and filename_main identifies it.
		assertEquals(filenameMain, ((Picture) started.getSerializableExtra("PICTURE")).filename_main);
		return started;
	}

	private static void assertCloseFinishes(Activity screen) {
		// The first Button in the window is taken as the close button; these screens already show
		// it without a tap, since a null here would throw.
		ScreenTaps.findButton(screen.getWindow().getDecorView()).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void galleryShowsEveryPictureAndOpensItsZoom() {
		Work work = fromMenu(Work.class, 2.42, 1.08, 4.12, 2.74);
		ViewGroup main = work.findViewById(R.id.worklist_linear_main);
		Gallery gallery = (Gallery) ((ViewGroup) main.getChildAt(0)).getChildAt(0);
		assertEquals(33, gallery.getAdapter().getCount());
		for (int i = 0; i < 33; i++) {
			// A null convertView makes the adapter build a fresh item for every position,
			// including ones off screen.
			ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			// Position i shows b_(i+1), so position 0 shows b_1.
			assertEquals(drawable("b_" + (i + 1)), resIdOf(item));
		}
		// Clicking positions 0 and 1 reaches both zoom screens, landscape and then portrait; the
		// view argument is null.
		gallery.performItemClick(null, 0, 0);
		assertOpensZoom(ZoomLandScape.class, "b_1");
		gallery.performItemClick(null, 1, 1);
		assertOpensZoom(ZoomPortrait.class, "b_2");
		assertCloseFinishes(work);
	}

	@Test
	public void listShowsEveryPictureAndOpensItsZoom() {
		WorkList list = fromMenu(WorkList.class, 2.94, 1.27, 2.44, 2.01);
		ViewGroup main = list.findViewById(R.id.worklist_linear_main);
		// The rows are the single LinearLayout inside the ScrollView, one row per picture.
		LinearLayout rows = (LinearLayout) ((ScrollView) main.getChildAt(0)).getChildAt(0);
		assertEquals(33, rows.getChildCount());
		for (int i = 0; i < 33; i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			assertEquals(drawable("s_" + (i + 1)), resIdOf((ImageView) row.getChildAt(0)));
			// Only the title line is checked for every row; the full text format is pinned below
			// for the last row.
			assertTrue(((TextView) row.getChildAt(1)).getText().toString().startsWith("Work " + (i + 1) + "\n"));
		}
		assertEquals("Work 33\nNo. 33\nSize: 93 x 73\nMaterial: Oil on canvas",
				((TextView) ((ViewGroup) rows.getChildAt(32)).getChildAt(1)).getText().toString());
		// Index 32 is the 33rd picture; clicking the row itself, not its image, must open the
		// zoom.
		rows.getChildAt(32).performClick();
		assertOpensZoom(ZoomLandScape.class, "b_33");
		rows.getChildAt(31).performClick();
		assertOpensZoom(ZoomPortrait.class, "b_32");
		assertCloseFinishes(list);
	}

	private void assertZoomLoads(Class<? extends Activity> zoom, Intent intent, String img) {
		Activity screen = Robolectric.buildActivity(zoom, intent).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		WebView web = (WebView) content.getChildAt(0);
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		// The base URL points into the app's drawable resources, so the relative img src in the
		// HTML resolves there.
		assertEquals("file:///android_res/drawable/", loaded.baseUrl);
		// The loaded HTML is the failure message. The landscape and portrait needles differ by a
		// space, so each one matches only its own screen's markup.
		assertTrue(loaded.data, loaded.data.contains(img));
		assertTrue(web.getSettings().supportZoom());
		assertTrue(web.getSettings().getBuiltInZoomControls());
		assertCloseFinishes(screen);
	}

	@Test
	public void zoomScreensLoadThePictureStartedFromTheGallery() {
		Work work = fromMenu(Work.class, 2.42, 1.08, 4.12, 2.74);
		Gallery gallery = (Gallery) ((ViewGroup) ((ViewGroup) work.findViewById(R.id.worklist_linear_main))
				.getChildAt(0)).getChildAt(0);
		gallery.performItemClick(null, 2, 2);
		// The intent checked by assertOpensZoom is then used to start the zoom screen, as the
		// gallery would.
		assertZoomLoads(ZoomLandScape.class, assertOpensZoom(ZoomLandScape.class, "b_3"), "<img src='b_3.jpg'");
		gallery.performItemClick(null, 3, 3);
		assertZoomLoads(ZoomPortrait.class, assertOpensZoom(ZoomPortrait.class, "b_4"), "<img src= 'b_4.jpg'");
	}

	private static void assertPicture(Picture p, String title, String number, int width, int height,
			String material, String orientation, String main, String thumbnail) {
		assertEquals(title, p.title);
		assertEquals(number, p.number);
		assertEquals(width, p.width);
		assertEquals(height, p.height);
		assertEquals(material, p.material);
		assertEquals(orientation, p.orientation);
		assertEquals(main, p.filename_main);
		assertEquals(thumbnail, p.filename_thumbnail);
	}

	@Test
	public void pictureListReadsEveryEntryInDocumentOrder() {
		List<Picture> pictures = new PictureXML(app).getPictureList();
		assertEquals(33, pictures.size());
		// The arguments are title, number, width, height, material, orientation, main file and
		// thumbnail file; the first and last entries pin both ends of the document order.
		assertPicture(pictures.get(0), "Work 1", "1", 61, 41, "Oil on canvas", "landscape", "b_1", "s_1");
		assertPicture(pictures.get(32), "Work 33", "33", 93, 73, "Oil on canvas", "landscape", "b_33", "s_33");
	}
}
