/*
 * Shows every Picture parsed by PictureXML in a horizontal Gallery with a close button below it,
 * and opens a zoom screen for the tapped item. onCreate loads the list first, because the adapter
 * and the click listener both read pictureList by position. The item's orientation picks the zoom
 * activity. The Picture itself travels in the intent under the key "PICTURE".
 */
package net.oblavik.uchiikeimageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Work extends Activity {

	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static int height;
	private static Intent intent;
	private Gallery gallery;
	private ArrayList<Picture> pictureList;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		PictureXML p = new PictureXML(this.getApplicationContext());
		pictureList = p.getPictureList();
		
		// Window features have to be requested before setContentView, which is called further
		// down.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.height = metrics.heightPixels;
		
		// This reuses the worklist layout; its main LinearLayout receives the gallery row first
		// and then the button.
		setContentView(R.layout.worklist);
		LinearLayout layout_button = (LinearLayout)findViewById(R.id.worklist_linear_main);
		
		//set layout
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(Color.DKGRAY);
		LinearLayout.LayoutParams linearparam = createParam(FP, FP);
		linearLayout.setLayoutParams(linearparam);
		layout_button.addView(linearLayout);
		
		gallery = new Gallery(this);
		gallery.setBackgroundColor(Color.WHITE);
		gallery.setAdapter(new ImageAdapter(this));
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				Picture p = pictureList.get(position);
				// Only the exact string "landscape" opens ZoomLandScape. Any other value,
				// including other capitalisation, goes to ZoomPortrait.
				if (p.orientation.equals("landscape")) {
					intent = new Intent(Work.this, ZoomLandScape.class);
					intent.putExtra("PICTURE", p);
					startActivityForResult(intent, 0);
				} else {
					intent = new Intent(Work.this, ZoomPortrait.class);
					intent.putExtra("PICTURE", p);
					startActivityForResult(intent, 0);
				}
			}
		});
		
		linearLayout.addView(gallery, createParam(FP, FP));
		
		// button
		Button button = new Button(this);
		button.setText(getString(R.string.window_close));
		LinearLayout.LayoutParams buttonparam = createParam(FP, WC);
		// The negative top margin pulls the button up over the bottom of the gallery row; at a
		// height of 800 it is (int)(-64.0) = -64 pixels.
		buttonparam.setMargins(0, (int)(-height*0.08), 0, 0);
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_button.addView(button, buttonparam);
	}
	
	private LinearLayout.LayoutParams createParam(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gallery = null;
		System.gc();
	}
	
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Resource id of the theme's gallery item background, applied to every item view that
		 * getView builds.
		 */
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			// The default 0 means no background resource.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
			a.recycle();
		}

		public int getCount() {
			return pictureList.size();
		}

		public Object getItem(int position) {
			// The position itself serves as both item and id; the Picture is looked up in
			// pictureList where it is needed.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made on each call, and convertView is not reused.
			ImageView i = new ImageView(mContext);
			
			Picture p = pictureList.get(position);
			// The drawable is found at run time by the picture's filename_main. getIdentifier
			// returns 0 when no drawable has that name.
			int res = getResources().getIdentifier(p.filename_main, "drawable", getPackageName());
			i.setImageResource(res);

			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(FP, FP));
			i.setBackgroundResource(mGalleryItemBackground);

			return i;
		}
	}
}
