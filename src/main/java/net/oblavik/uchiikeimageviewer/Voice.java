/*
 * Shows a full-screen image and, once it is touched, a close button laid over its bottom. onCreate
 * records the display size and finds the main layout. Each onResume decodes the bitmap again if
 * onStop recycled it, puts a fresh ImageView into that layout, and builds a new overlay holding
 * the button. onTouch then steps click_flag through its states: it attaches the overlay once, and
 * afterwards hides and shows the button in turn. The bitmap and every view field are static, so
 * they outlive a single instance until onDestroy clears them.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Voice extends Activity implements View.OnTouchListener {

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static Bitmap bmp = null;
	/**
	 * click_flag holds INITIAL, EXIST_BTN or NO_BTN. onResume builds a new, unattached overlay and
	 * resets it to INITIAL, and so does the close button.
	 */
	private static int width, height, click_flag = 0;
	private static ImageView image;
	private static Button button;
	private static LinearLayout linear, over_linear;
	
	private static final int INITIAL   = 0;
	private static final int EXIST_BTN = 1;
	private static final int NO_BTN    = 2;
	
	// 画面を作成(startした時ではないので注意
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバーを非表示
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// ステータスバーを非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.voice);
		
		// The layout is kept static so that onResume and onTouch reach the same container;
		// onDestroy sets it to null.
		linear = (LinearLayout) findViewById(R.id.voice_linear_main);
		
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
			bmp = BitmapFactory.decodeResource(r, R.drawable.voice_main);
		}
		// The image of an earlier resume is replaced; onStop may have recycled its bitmap.
		linear.removeView(image);
		image = new ImageView(this);
		image.setImageBitmap(bmp);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_START);
		// The width is the measured screen width in pixels. FIT_START with adjustViewBounds keeps
		// the picture's aspect ratio and anchors it at the top left.
		image.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		
		linear.addView(image);
		
		((ViewGroup) findViewById(android.R.id.content)).removeView(over_linear);
		click_flag = INITIAL;
		button = new Button(this);
		button.setText(getString(R.string.window_close));
		
		over_linear = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = 
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		over_linear.setLayoutParams(layoutParams);
		over_linear.setOrientation(LinearLayout.VERTICAL);
		// A top padding of 92 percent of the screen height pushes the button near the bottom; at a
		// height of 800 the padding is 736 pixels.
		over_linear.setPadding(0, (int) (height * 0.92), 0, 0);
		over_linear.setGravity(Gravity.BOTTOM);
		
		// The listener is set on every resume, and the overlay it adds is the one built in this
		// resume, which replaced the old one above.
		linear.setOnTouchListener(this);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				click_flag = INITIAL;
				finish();
			}
		});
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// The switch ignores the event's action, so each event delivered here moves one step.
		// INITIAL attaches the overlay and becomes EXIST_BTN, and then EXIST_BTN and NO_BTN
		// alternate as the button is hidden and shown.
		switch(click_flag) {
			case INITIAL:
				// The button joins this resume's overlay only here, and leaving INITIAL keeps this
				// from running twice for the same overlay.
				over_linear.addView(button);
				addContentView(over_linear, new ViewGroup.LayoutParams(FP, WC));
				click_flag = EXIST_BTN;
				break;
			case EXIST_BTN:
				click_flag = NO_BTN;
				button.setVisibility(View.GONE);
				break;
			case NO_BTN:
				click_flag = EXIST_BTN;
				button.setVisibility(View.VISIBLE);
				break;
		}
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}
	
	// 画面に表示されなくなったならリソース解放
	protected void onStop() {
		super.onStop();
		// Recycling here is why onResume checks isRecycled before reusing the static bitmap.
		bmp.recycle();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		bmp = null;
		image = null;
		linear = null;
		button = null;
		over_linear = null;
		System.gc();
	}

}
