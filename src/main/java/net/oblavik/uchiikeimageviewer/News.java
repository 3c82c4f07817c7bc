/*
 * Shows the news layout full screen and marks the latest news item as read when the screen is
 * created. The close button works as on the other image screens: onCreate builds an overlay
 * holding the button without attaching it. The first touch on the click window attaches the
 * overlay, and each later touch toggles the button between shown and gone. Pressing the button
 * resets the static state flag and finishes the activity. The read mark is written through
 * NewNewsUtil in the application context and is stored before any touch happens.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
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
import android.widget.LinearLayout;

import net.oblavik.uchiikeimageviewer.util.NewNewsUtil;

public class News extends Activity implements OnTouchListener {

	private static Button mButton;
	private static LinearLayout mClickWindow;
	private static LinearLayout mOverLinear;
	/**
	 * Static. Its values are INITIAL, EXIST_BTN or NO_BTN; onCreate builds a new, unattached
	 * overlay and sets it back to INITIAL, and so does the close button.
	 */
	private static int mClickFlag = 0;
	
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
		setContentView(R.layout.news);
		
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Local here, unlike the other screens, because the height is used only once to place the
		// button.
		final int height = dm.heightPixels;
		
		mButton = new Button(this);
		// ボタンのメッセージを変更
		mButton.setText(getString(R.string.window_close));
		mOverLinear = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mOverLinear.setLayoutParams(layoutParams);
        mOverLinear.setOrientation(LinearLayout.VERTICAL);
        // The top padding of 92% of the display height puts the button near the bottom: on an
        // 800-pixel display, (int)(800*0.92) = 736 pixels.
        mOverLinear.setPadding(0, (int) (height * 0.92), 0, 0);
        mOverLinear.setGravity(Gravity.BOTTOM);
        mOverLinear.addView(mButton);
        // The flag is static and may hold a state left by an earlier instance, so it is reset to
        // match the new overlay, which is not yet attached.
        mClickFlag = INITIAL;
		
		// タッチイベントを登録
		mClickWindow = (LinearLayout) findViewById(R.id.news_click_window);
		// Only the news click window drives the button state.
		mClickWindow.setOnTouchListener(this);
		
		mButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mClickFlag = INITIAL;
				finish();
			}
			
		});
		
		// 既読にする
		setAlreadyReadNews();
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
		// Every delivered event is counted, whatever its action: the first one attaches the
		// overlay, then the state alternates between EXIST_BTN (button visible) and NO_BTN (button
		// gone).
		if(mClickFlag == INITIAL){
	        addContentView(mOverLinear, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	        mClickFlag = EXIST_BTN;
		}else if(mClickFlag == EXIST_BTN){
			mClickFlag = NO_BTN;
			mButton.setVisibility(View.GONE);
		}else{
			mClickFlag = EXIST_BTN;
			mButton.setVisibility(View.VISIBLE);
		}
		// The event is left unconsumed so the view's normal touch handling continues.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// GC(ガベージ・コレクション)を可能な限り実行
		System.gc();
	}
	
	/**
	 * お知らせを既読にする
	 */
	private void setAlreadyReadNews(){
		// The flag is written only when it is currently set, so a repeat visit does not write
		// anything.
		if(NewNewsUtil.isNewNewsSengoNo3(getApplicationContext())){
			NewNewsUtil.setNewNewsSengoNo3(getApplicationContext(), false);
		}
		
	}
}
