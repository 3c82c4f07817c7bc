/*
 * Shows the top menu full screen and turns taps on it into navigation. onCreate hides the title
 * and status bars and records the display size in static fields. onTouchEvent compares each
 * ACTION_DOWN point with rectangles given as fractions of that size: one table is used for a
 * Japanese locale and another for all other locales. onResume decodes the menu bitmap again once
 * onStop has recycled it, then picks the root background through checkNewNews. Each hit opens its
 * screen with startActivityForResult and request code 0.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.oblavik.uchiikeimageviewer.util.NewNewsUtil;

public class TopMenu extends Activity {

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private static Bitmap bmp = null;
	private static Intent intent;
	private static ImageView image;
	/**
	 * These are static, so every instance shares the last display size measured in onCreate, and
	 * all touch rectangles are computed from them.
	 */
	private static int width, height;

	// 画面を作成(startした時ではないので注意
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバーを非表示
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// ステータスバーを非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.topmenu);
		
		// 端末のwidthとheightの大きさ取得
		DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
	}

	// onCreateした後呼ばれる
	public void onResume() {
		super.onResume();
		
		Resources r = getResources();
		// 参照はstaticになっているからOSが解除しない限りはリソースチェックで
		// おちないのでおちるときは参照先が無いときのみ
		// ただうまくいかなかったからnullチェックに変更リソースがあたえらればなにも処理しない
		if (bmp == null || bmp.isRecycled()) {
			// The isRecycled test pairs with onStop, which recycles this shared bitmap, so coming
			// back from another screen decodes the resource again.
			bmp = BitmapFactory.decodeResource(r, R.drawable.topmenu);
		}
		image = new ImageView(this);
		image.setImageBitmap(bmp);
		image.setAdjustViewBounds(true);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
		
		// This runs on every resume, so the background is chosen again each time the menu comes
		// back into view.
		checkNewNews();
	}

	// 画面に表示されなくなったならリソース解放
	protected void onStop() {
		super.onStop();
		// The field still holds the recycled bitmap object, and onResume detects this with
		// isRecycled.
		bmp.recycle();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		bmp = null;
		image = null;
		System.gc();
	}

	
	// タッチされたときの処理
	public boolean onTouchEvent(MotionEvent event) {
		
		// Xとｙの値が変わるAction(押した時、離した時を取得するためactionがaction_upでも取得する
		Log.v("X : ", Float.toString(event.getX()));
		Log.v("Y : ", Float.toString(event.getY()));

		// Only ACTION_DOWN is matched here; every other action falls to default and returns true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Resources resource = getResources();
			// The language code of the current configuration selects the table. "ja" uses the
			// seven rectangles below, and any other language uses the five in the else branch,
			// which have no Concept or Voice entry.
			if (resource.getConfiguration().locale.getLanguage().equals("ja")) {
				Log.v("japanese : ", "true");
				// Each bound is the screen size divided by a constant and cut to an int, and both
				// ends are inclusive. On a 480x800 display this Work rectangle spans x 211 to 400
				// (480/2.27 = 211.45, 480/1.2 = 400) and y 215 to 276 (800/3.72 = 215.05, 800/2.89
				// = 276.8).
				if ((int)(this.width / 2.27) <= event.getX() && event.getX() <= (int)(this.width / 1.2)) {
					if ((int)(this.height / 3.72) <= event.getY() && event.getY() <= (int)(this.height / 2.89)) {
						intent = new Intent(this, Work.class);
						startActivityForResult(intent, 0);
					}
				}
				// The checks are separate ifs rather than else-ifs, so a point inside more than
				// one rectangle starts each matching screen.
				if ((int)(this.width / 2.56) <= event.getX() && event.getX() <= (int)(this.width / 1.22)) {
					if ((int)(this.height / 2.63) <= event.getY() && event.getY() <= (int)(this.height / 2.30)) {
						intent = new Intent(this, WorkList.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 3.33) <= event.getX() && event.getX() <= (int)(this.width / 1.36)) {
					if ((int)(this.height / 1.94) <= event.getY() && event.getY() <= (int)(this.height / 1.78)) {
						intent = new Intent(this, Concept.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 4.92) <= event.getX() && event.getX() <= (int)(this.width / 1.36)) {
					if ((int)(this.height / 1.64) <= event.getY() && event.getY() <= (int)(this.height / 1.51)) {
						intent = new Intent(this, Profile.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 6.04) <= event.getX() && event.getX() <= (int)(this.width / 1.37)) {
					if ((int)(this.height / 1.36) <= event.getY() && event.getY() <= (int)(this.height / 1.28)) {
						intent = new Intent(this, Voice.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 2.87) <= event.getX() && event.getX() <= (int)(this.width / 1.81)) {
					if ((int)(this.height / 1.26) <= event.getY() && event.getY() <= (int)(this.height / 1.101)) {
						intent = new Intent(this, Question.class);
						startActivityForResult(intent, 0);
					}
				}
				// News sits beside Question on the same rows. At 480x800, News covers x 37 to 145
				// and y 634 to 733, while Question covers x 167 to 265 and y 634 to 726.
				if ((int)(this.width / 12.64) <= event.getX() && event.getX() <= (int)(this.width / 3.3)) {
					if ((int)(this.height / 1.26) <= event.getY() && event.getY() <= (int)(this.height / 1.09)) {
						intent = new Intent(this, News.class);
						startActivityForResult(intent, 0);
						// Only a News hit leaves the switch and returns true. A tap anywhere else,
						// even one that started a screen above, reaches return false.
						break;
					}
				}
				// ニュース以外の領域ではfalseを返す
				return false;
			} else {
				Log.v("japanese : ", "false");
				if ((int)(this.width / 2.42) <= event.getX() && event.getX() <= (int)(this.width / 1.08)) {
					if ((int)(this.height / 4.12) <= event.getY() && event.getY() <= (int)(this.height / 2.74)) {
						intent = new Intent(this, Work.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 2.94) <= event.getX() && event.getX() <= (int)(this.width / 1.27)) {
					if ((int)(this.height / 2.44) <= event.getY() && event.getY() <= (int)(this.height / 2.01)) {
						intent = new Intent(this, WorkList.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 4.85) <= event.getX()	&& event.getX() <= (int)(this.width / 1.27)) {
					if ((int)(this.height / 1.79) <= event.getY() && event.getY() <= (int)(this.height / 1.46)) {
						intent = new Intent(this, Profile.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 2.44) <= event.getX()	&& event.getX() <= (int)(this.width / 1.68)) {
					if ((int)(this.height / 1.33) <= event.getY() && event.getY() <= (int)(this.height / 1.18)) {
						intent = new Intent(this, Question.class);
						startActivityForResult(intent, 0);
					}
				}
				if ((int)(this.width / 7.11) <= event.getX() && event.getX() <= (int)(this.width / 2.91)) {
					if ((int)(this.height / 1.33) <= event.getY() && event.getY() <= (int)(this.height / 1.17)) {
						intent = new Intent(this, News.class);
						startActivityForResult(intent, 0);
						break;
					}
				}
				// ニュース以外の領域ではfalseを返す
				return false;
			}
		default:
			break;
		}
		return true;
	}
	
	/**
	 * 新ニュースボタンを表示する
	 */
	private void checkNewNews() {
		// Sets the background of the root layout: topmenu_new while NewNewsUtil.isNewNewsSengoNo3
		// reports true for the application context, and topmenu otherwise.
		LinearLayout root = (LinearLayout)findViewById(R.id.topmenu_root_layout);
		if (NewNewsUtil.isNewNewsSengoNo3(getApplicationContext())) {
			root.setBackgroundResource(R.drawable.topmenu_new);
		} else {
			root.setBackgroundResource(R.drawable.topmenu);
		}
	}
		
}
