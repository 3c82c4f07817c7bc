/*
 * Lists every Picture from PictureXML as a scrollable column of white cells above a close button.
 * Each cell holds a thumbnail and four lines of details. Tapping a cell opens ZoomLandScape or
 * ZoomPortrait with that Picture under "PICTURE". Each cell keeps its list index as a string tag,
 * and the shared click handler parses the tag back to find the entry.
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class WorkList extends Activity {
	
	private final static int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final static int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * This is filled once in onCreate. The cell tags are indices into this list, so its order has
	 * to stay the same while the cells exist.
	 */
	private ArrayList<Picture> pictureList; 
	private static int height;
	private static Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PictureXML p = new PictureXML(this.getApplicationContext());
		pictureList = p.getPictureList();
		
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.height = metrics.heightPixels;
		
		setContentView(R.layout.worklist);
		LinearLayout layout_button = (LinearLayout)findViewById(R.id.worklist_linear_main);
		
		// linearlayout
		LinearLayout layout = new LinearLayout(this);
		// With the 1-pixel margin around each cell, this grey shows as thin lines around and
		// between the white cells.
		layout.setBackgroundColor(Color.rgb(100, 100, 100));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams cellparam = new LinearLayout.LayoutParams(FP, WC);
		// The bottom margin is 9 percent of the screen height, which is 72 pixels at a height of
		// 800.
		cellparam.setMargins(0, 0, 0, (int)(this.height*0.09));
		layout.setLayoutParams(cellparam);
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(FP, WC);
		// This one LayoutParams object is shared by every cell.
		layoutparam.setMargins(1, 1, 1, 1);
		
		for (int i = 0; i < pictureList.size(); i++) {
			Picture picture = pictureList.get(i);
			
			LinearLayout cell = new LinearLayout(this);
			cell.setBackgroundColor(Color.rgb(255, 255, 255));
			cell.setOrientation(LinearLayout.HORIZONTAL);
			cell.setLayoutParams(layoutparam);
			cell.setPadding(2, 2, 2, 2);
			// The index is stored as a String because the handler casts getTag() to String before
			// parsing it.
			cell.setTag(Integer.toString(i));
			
			cell.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Every cell runs this same code, and the tag tells which picture was tapped:
					// the cell tagged "3" opens pictureList.get(3).
					int index = Integer.parseInt((String)v.getTag());
					Picture p = pictureList.get(index);
					// Only "landscape" leads to ZoomLandScape; every other orientation goes to
					// ZoomPortrait.
					if (pictureList.get(index).orientation.equals("landscape")) {
						intent = new Intent(WorkList.this, ZoomLandScape.class);
						intent.putExtra("PICTURE", p);
						startActivityForResult(intent, 0);
					} else {
						intent = new Intent(WorkList.this, ZoomPortrait.class);
						intent.putExtra("PICTURE", p);
						startActivityForResult(intent, 0);
					}
				}
			});
			
			layout.addView(cell);

			// The thumbnail drawable is looked up by name from filename_thumbnail, separate from
			// the main image used by the zoom screens.
			int res = getResources().getIdentifier(picture.filename_thumbnail, "drawable", getPackageName());
			ImageView image = new ImageView(this);
			image.setImageResource(res);
			image.setLayoutParams(new LinearLayout.LayoutParams(WC, WC));
			cell.addView(image);
			
			TextView tv = new TextView(this);
			StringBuilder str = new StringBuilder();
			
			str.append(picture.title).append("\n");
			// Number, size and material come from format strings with placeholders; the size
			// string receives width first, then height.
			str.append(getString(R.string.list_number, picture.number)).append("\n");
			str.append(getString(R.string.list_size, picture.width, picture.height)).append("\n");
			str.append(getString(R.string.list_material, picture.material));
			
			tv.setText(str.toString());
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(15);
			
			cell.addView(tv);
		}
		
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollparam = new LinearLayout.LayoutParams(FP, WC);
		// This 8 percent bottom margin leaves a gap that the button fills through its equal
		// negative top margin. At a height of 800 both are 64 pixels.
		scrollparam.setMargins(0, 0, 0, (int)(this.height*0.08));
		scrollView.setLayoutParams(scrollparam);
		scrollView.addView(layout);
		layout_button.addView(scrollView);
		
		// button
		Button button = new Button(this);
		button.setText(getString(R.string.window_close));
		LinearLayout.LayoutParams buttonparam = new LinearLayout.LayoutParams(FP, WC);
		buttonparam.setMargins(0, (int)(-this.height*0.08), 0, 0);
		button.setLayoutParams(buttonparam);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_button.addView(button);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
}
