/*
 * Shows a logo as a full-screen splash, then after 2500 ms opens TopMenu and closes itself. The
 * bitmap is kept in a static field: onResume decodes it only when it is null or recycled, onStop
 * recycles it and onDestroy clears it. onPause cancels the timer and finishes, so leaving the
 * screen before the delay ends closes the splash without opening TopMenu.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Logo extends Activity {

	private static ImageView image;
	private static Bitmap bmp;
	private Timer mTimer;
	private static int height;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトル非表示
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.logo);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Resources r = getResources();

		// The static bitmap is recycled in onStop, so it is decoded again whenever a later resume
		// finds it recycled.
		if (bmp == null || bmp.isRecycled()) {
			bmp = BitmapFactory.decodeResource(r, R.drawable.logo);
		}

		image = new ImageView(this);
		image.setImageBitmap(bmp);
		image.setAdjustViewBounds(true);
		image.setLayoutParams(new ViewGroup.LayoutParams(WC,
				height));

		// Timerを使って、一定秒数で画面遷移させる
		mTimer = new Timer(true);
		// The task runs on the timer's own background thread; the timer is a daemon thread, so it
		// does not keep the process alive.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// メイン画面に遷移する
				startActivity(new Intent(getApplicationContext(),TopMenu.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				Logo.this.finish();
			}
		}, 2500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 何かしら他のActivityに遷移する場合Timer()を止める
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Finishing on every pause means this screen is never resumed again; a return to the app
		// does not show the splash a second time.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The bitmap is recycled when the screen is no longer visible, which frees its pixel
		// memory before onDestroy runs.
		bmp.recycle();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bmp = null;
		image = null;

		// GC(ガベージ・コレクション)を可能な限り実行
		System.gc();
	}

}
