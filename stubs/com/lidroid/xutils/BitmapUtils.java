/*
 * Stand-in for xUtils 2's BitmapUtils, which no registry serves: display loads an image from a file
 * path or a URL on a thread of its own and shows it on the main thread; one that can't be read
 * leaves the view as it is.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView imageView, final String uri) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream in = new File(uri).isFile() ? new FileInputStream(uri) : new URL(uri).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						main.post(new Runnable() {

							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
