/*
 * Shows a question image full screen, at the display width and aligned to the top, with the same
 * touch-driven close button as the other image screens. onCreate looks up the container and reads
 * the display width and height. onResume rebuilds the image, the button and the overlay each time
 * the screen returns, removing the previous overlay from the content view first. On the first
 * touch the button is put into the overlay and the overlay goes on screen; later touches toggle
 * the button. The static bitmap is recycled in onStop and decoded again on the next resume, and
 * onDestroy clears the static references.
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

public class Question extends Activity implements OnTouchListener {

	private static ImageView image;
	private static Bitmap bmp;
	private static Button button;
	private static LinearLayout linear;
	private static LinearLayout over_linear;

	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * Display width and height in pixels, read in onCreate: the width sets the image width and the
	 * height sets the button padding.
	 */
	private static int width;
	private static int height;
	/**
	 * Static. Its values are INITIAL, EXIST_BTN or NO_BTN; onResume builds a new, unattached
	 * overlay and resets it to INITIAL, and so does the close button.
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
		setContentView(R.layout.question);
		
		linear = (LinearLayout) findViewById(R.id.question_linear_main);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Resources r = getResources();
		
		// onStop recycles the bitmap, so each return to this screen decodes it again.
		if(bmp == null || bmp.isRecycled()){
			bmp = BitmapFactory.decodeResource(r,R.drawable.question);
		}

		// The image from the previous resume is removed first, so repeated resumes do not stack
		// images in the container.
		linear.removeView(image);
		image = new ImageView(this);
		image.setImageBitmap(bmp);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_START);
		// The image is exactly the display width and fills the parent's height; FIT_START scales
		// the picture to fit and anchors it at the top left.
		image.setLayoutParams(new ViewGroup.LayoutParams(width,FP));
		linear.addView(image);
		
		// The overlay is rebuilt on every resume, replacing the old one.
		((ViewGroup) findViewById(android.R.id.content)).removeView(over_linear);
		// The new overlay is not attached yet, so the flag goes back to INITIAL and the next touch
		// attaches it.
		click_flag = INITIAL;
		button = new Button(this);
		// ボタンのメッセージを変更
		button.setText(getString(R.string.window_close));
		over_linear = new LinearLayout(this);
        // Unlike the other screens, the overlay asks to wrap its content, but addContentView in
        // onTouch passes its own fill-width, wrap-height parameters when attaching it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        over_linear.setLayoutParams(layoutParams);
        over_linear.setOrientation(LinearLayout.VERTICAL);
        // The top padding of 92% of the height pushes the button down: on an 800-pixel display,
        // (int)(800*0.92) = 736 pixels.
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

		// The action is not checked, so every event delivered here counts: INITIAL puts the button
		// into the new overlay and attaches it, then the state alternates between EXIST_BTN
		// (shown) and NO_BTN (gone).
		if(click_flag == INITIAL){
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
		// Returning false leaves the event unconsumed.
		return false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The bitmap is recycled each time the screen stops, and onResume relies on isRecycled()
		// to decode it again.
		bmp.recycle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static fields stops them from keeping the bitmap and this destroyed
		// activity's views.
		bmp = null;
		image = null;
		button = null;
		linear = null;
		over_linear = null;
		// GC(ガベージ・コレクション)を可能な限り実行
		System.gc();
	}
}
