/*
 * Shows one bundled picture full screen and a close button that appears when the screen is
 * touched. onCreate decodes the drawable into an image sized to 95% of the display height and
 * builds an overlay holding the button, but does not attach the overlay. onTouch attaches the
 * overlay on the first call and then toggles the button's visibility on each later call, using a
 * three-state flag. The button resets that flag and finishes the activity. Every view field is
 * static, so all instances of this activity share them.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Concept extends Activity implements OnTouchListener{

	private static Button button;
	private static ImageView image;
	private static Bitmap bmp;
	private static LinearLayout linear;
	private static LinearLayout click_window;
	private static LinearLayout over_linear;

	/**
	 * Display height in pixels, read once in onCreate and used for the image height and the
	 * overlay padding.
	 */
	private static int height;
	/**
	 * Static; onCreate builds a new, unattached overlay and resets it to INITIAL, and so does the
	 * close button.
	 */
	private static int click_flag = 0;
	
	private static final int INITIAL = 0;
	private static final int EXIST_BTN = 1;
	private static final int NO_BTN = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトル非表示
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.concept);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.concept_5color);
		
		linear = (LinearLayout) findViewById(R.id.linear_horizon);
		image = new ImageView(this);
		// The height is 95% of the display, so a 1280-pixel display gives (int)(1280*0.95) = 1216
		// pixels; the width follows the bitmap's aspect ratio because view bounds are adjusted.
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(height*0.95)));
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_START);
		image.setImageBitmap(bmp);
		linear.addView(image);
		
		button = new Button(this);
		// ボタンのメッセージを変更
		button.setText(getString(R.string.window_close));
		over_linear = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        over_linear.setLayoutParams(layoutParams);
        over_linear.setOrientation(LinearLayout.VERTICAL);
        // The top padding of 92% of the height pushes the button to the bottom: on 1280 pixels
        // that is 1177 pixels of padding.
        over_linear.setPadding(0, (int) (height * 0.92), 0, 0);
        over_linear.setGravity(Gravity.BOTTOM);
        over_linear.addView(button);
		// The overlay built above is not attached yet, so the flag must start at INITIAL for the
		// first touch to attach it.
		click_flag = INITIAL;
		
		// タッチイベントを登録
		click_window = (LinearLayout) findViewById(R.id.click_window);
		// Both the click_window and linear layouts feed the same handler, so a touch on either one
		// advances the button state.
		click_window.setOnTouchListener(this);
		linear.setOnTouchListener(this);
		
		button.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				click_flag = INITIAL;
				finish();
			}
			
		});

	}
	
	 /**
     * タッチしたときに呼び出されます.
     * 
     * @param v
     *            このォメントのView
     * @param event
     *            タッチイベント
     * @return このイベントを処理した場合はtrue、そうでない場合はfalse
     */
	@Override
	public boolean onTouch(View v, MotionEvent event){

		// The event action is not checked, so every event delivered here advances the state:
		// INITIAL attaches the overlay and shows the button, then the state alternates between
		// EXIST_BTN (shown) and NO_BTN (gone).
		if(click_flag == INITIAL){
	        addContentView(over_linear, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
			click_flag = EXIST_BTN;
		}else if(click_flag == EXIST_BTN){
			click_flag = NO_BTN;
			button.setVisibility(View.GONE);
		}else{
			click_flag = EXIST_BTN;
			button.setVisibility(View.VISIBLE);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// GC(ガベージ・コレクション)を可能な限り実行
		System.gc();
	}
}
