package net.oblavik.uchiikeimageviewer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PictureXML {

	private Context mContext;

	public PictureXML(Context context) {
		mContext = context;
	}
	/**
	 * Builds a Picture for each picture element, in document order. If the resource is missing or
	 * parsing fails, the catch clauses log the error and return whatever was collected so far,
	 * possibly an empty list.
	 */
	public ArrayList<Picture> getPictureList() {
		ArrayList<Picture> pictureList = new ArrayList<Picture>();
		try {
			XmlResourceParser xrp = mContext.getResources().getXml(
					R.xml.picture);

			InputStream in = null;
			try {
				// Replaces the parser input with the raw resource stream. If that fails, the error
				// is only logged, the unused stream is closed and parsing goes on with the parser as
				// it was obtained.
				in = mContext.getResources().openRawResource(R.xml.picture);
				xrp.setInput(in, null);
			} // Exceptions
			catch (Resources.NotFoundException ex) {
				Log.e("XML_ERROR1", ex.getMessage());
			} catch (XmlPullParserException ex) {
				Log.e("XML_ERROR2", ex.getMessage());
				in.close();
			}
			// From here the parser is read one event at a time until END_DOCUMENT.
			int eventType = xrp.getEventType();
			// Holds the name of the most recently started element; TEXT events are routed to a
			// field by this name, not by the enclosing element.
			String tagName = null;
			Picture picture = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name;

				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = xrp.getName();

					// A new object is started on each opening picture tag, and the following TEXT
					// events fill it.
					if (tagName.equals("picture")) {
						picture = new Picture();
					}
					break;

				case XmlPullParser.END_TAG:
					name = xrp.getName();

					if (name.equals("picture")) {
						// The object is added only when its closing tag is seen, so an entry cut
						// off by a parse error is never added.
						pictureList.add(picture);
					}
					break;

				case XmlPullParser.TEXT:
					if (tagName.equals("title")) {
						picture.title = xrp.getText();
					} else if (tagName.equals("number")) {
						picture.number = xrp.getText();
					} else if (tagName.equals("width")) {
						// A non-numeric value throws NumberFormatException, which none of the
						// catch clauses here handle, so it propagates out of the method.
						picture.width = Integer.parseInt(xrp.getText());
					} else if (tagName.equals("height")) {
						picture.height = Integer.parseInt(xrp.getText());
					} else if (tagName.equals("material")) {
						picture.material = xrp.getText();
					} else if (tagName.equals("orientation")) {
						picture.orientation = xrp.getText();
					} else if (tagName.equals("filename_main")) {
						picture.filename_main = xrp.getText();
					} else if (tagName.equals("filename_thumbnail")) {
						picture.filename_thumbnail = xrp.getText();
					}
				}
				eventType = xrp.next();
			}
		} catch (Resources.NotFoundException e) {
			Log.e("PictureXML",
					e.getClass().getName() + ": " + e.getMessage());
		} catch (XmlPullParserException e) {
			Log.d("PictureXML",
					e.getClass().getName() + ": " + e.getMessage());
		} catch (IOException e) {
			Log.d("PictureXML",
					e.getClass().getName() + ": " + e.getMessage());
		}
		return pictureList;
	}
}
