/*
 * Holds the fields of one picture entry; PictureXML fills them from element text, parsing width
 * and height as integers, and the class is Serializable so instances can be passed whole.
 */
package net.oblavik.uchiikeimageviewer;

import java.io.Serializable;

public class Picture implements Serializable {
	/**
	 * serialVersion UID
	 */
	private static final long serialVersionUID = 4200117630046684787L;

	public String title;
	public String number;
	public int width;
	public int height;
	public String material;
	public String orientation;
	public String filename_main;
	public String filename_thumbnail;
}
