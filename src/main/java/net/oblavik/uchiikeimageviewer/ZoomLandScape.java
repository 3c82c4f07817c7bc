/*
 * Shows one Picture's main image in a zoomable WebView, with a close button laid over it. onCreate
 * reads the Picture from the "PICTURE" extra and builds a small HTML page whose img src is
 * filename_main plus ".jpg". It loads the page against the app's drawable resource folder, so that
 * relative name resolves there. The button sits in an overlay, added with addContentView after the
 * WebView has been set as content.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class ZoomLandScape extends Activity {
	
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static Button button;
	private static LinearLayout over_linear;
	/**
	 * This static display size is written in onCreate and used only for the button's padding.
	 */
	private static int width, height;
	
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
  
		// タイトルバーを非表示
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// ステータスバーを非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ZoomLandScape.width = metrics.widthPixels;
        ZoomLandScape.height = metrics.heightPixels;
        
        Intent i = getIntent();
        // This needs a Serializable Picture under "PICTURE", which is how Work and WorkList send
        // it.
        Picture p = (Picture)i.getExtras().getSerializable("PICTURE");
		WebView wv = new WebView(this);
        String imgStr = "<html><head></head><body><center><img src='" + p.filename_main + ".jpg'" +
        		" /></center></body></html>";
		// With this base URL, a src of name.jpg refers to a file among the drawable resources. The
		// mime type is text/html, and the encoding and history URL are left null.
		wv.loadDataWithBaseURL("file:///android_res/drawable/",imgStr, "text/html", null ,null);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        // The page opens at 65 percent scale, and the built-in zoom controls let the user change
        // it.
        wv.setInitialScale(65);
		
		this.setContentView(wv, new ViewGroup.LayoutParams(FP, FP));
		
		button = new Button(this);
		button.setText(getString(R.string.window_close));
		
		over_linear = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = 
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		over_linear.setLayoutParams(layoutParams);
		over_linear.setOrientation(LinearLayout.VERTICAL);
		// The padding places the button: on an 800x480 screen it sits 160 pixels from the left and
		// 412 from the top.
		over_linear.setPadding((int) (width * 0.2), (int) (height * 0.86), 0, 0);
		over_linear.setGravity(Gravity.BOTTOM);
		over_linear.addView(button);
		
		// addContentView puts the overlay on top of the WebView set just before, instead of
		// replacing it.
		addContentView(over_linear, new ViewGroup.LayoutParams(WC, WC));
		
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
