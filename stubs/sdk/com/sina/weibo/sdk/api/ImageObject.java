// Stand-in for the Weibo SDK's image object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap bitmap;
	public String actionUrl;
	public String description;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
