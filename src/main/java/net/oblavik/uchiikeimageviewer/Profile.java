/*
 * Shows a profile picture full screen, at the display height, with the same touch-driven close
 * button as the other image screens. onCreate looks up the container and reads the display height.
 * onResume rebuilds the image, the button and the overlay each time the screen returns, and
 * removes the old overlay from the content view. The button goes into the overlay and the overlay
 * goes on screen on the first touch; later touches toggle the button's visibility. The static
 * bitmap is recycled in onStop and decoded again on the next resume. onDestroy clears all static
 * view references.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Profile extends Activity implements OnTouchListener{

	private static ImageView image;
	private static Bitmap bmp;
	private static Button button;
	private static LinearLayout linear;
	private static LinearLayout over_linear;
	
	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * Display height in pixels, used for the image height and the button padding.
	 */
	private static int height;
	/**
	 * Static; onResume builds a new, unattached overlay and resets it to INITIAL, and so does the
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
		setContentView(R.layout.profile);
		
		linear = (LinearLayout) findViewById(R.id.profile_linear_main);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Resources r = getResources();
		
		// onStop recycles the bitmap, so each return to the screen finds it recycled and decodes
		// it again.
		if(bmp == null || bmp.isRecycled()){
			bmp = BitmapFactory.decodeResource(r,R.drawable.profile);
		}

		// The image from the previous resume is removed first, so repeated resumes do not stack
		// images in the container.
		linear.removeView(image);
		image = new ImageView(this);
		image.setImageBitmap(bmp);
		image.setAdjustViewBounds(true);
		// The image fills the parent's width and is exactly the display height, for example 1280
		// pixels tall on a 1280-pixel display.
		image.setLayoutParams(new ViewGroup.LayoutParams(FP, height));
		linear.addView(image);
		
		// The button and overlay are rebuilt on every resume, replacing the old overlay. The button
		// goes into the overlay only on the first tap.
		((ViewGroup) findViewById(android.R.id.content)).removeView(over_linear);
		// The new overlay is not attached, so the flag must be INITIAL for the next touch to
		// attach it; a stale EXIST_BTN would toggle a button that is not on screen.
		click_flag = INITIAL;
		button = new Button(this);
		// ボタンのメッセージを変更
		button.setText(getString(R.string.window_close));
		over_linear = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        over_linear.setLayoutParams(layoutParams);
        over_linear.setOrientation(LinearLayout.VERTICAL);
        // The top padding of 92% of the height places the button at the bottom: 1280 pixels gives
        // 1177 pixels of padding.
        over_linear.setPadding(0, (int) (height * 0.92), 0, 0);
        over_linear.setGravity(Gravity.BOTTOM);

		// タッチイベントを登録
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

		// The action is not checked, so each delivered event advances the state. INITIAL puts the
		// new button into the overlay and attaches it; after that the state alternates between
		// EXIST_BTN (shown) and NO_BTN (gone).
		if(click_flag == INITIAL){
			// The button is added only here, and only once per overlay, because the INITIAL state
			// is left right after.
			over_linear.addView(button);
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
		return false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The bitmap is recycled whenever the screen stops; onResume depends on isRecycled() to
		// decode it again.
		bmp.recycle();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields would otherwise keep views of this destroyed activity, and the bitmap,
		// reachable after it is gone.
		bmp = null;
		image = null;
		button = null;
		linear = null;
		over_linear = null;
		// GC(ガベージ・コレクション)を可能な限り実行
		System.gc();
	}
}
