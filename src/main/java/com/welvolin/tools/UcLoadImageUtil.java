/*
 * Downloads an image on an AsyncTask worker thread, decodes it into a Drawable and passes it to
 * the subclass's onReceived on the UI thread. The whole response is buffered in memory in 4 KB
 * reads before decoding. Any failure, including a bad URL, an I/O error or a content object that
 * is not a stream, is printed and gives a null result. A subclass supplies onReceived and starts
 * the work with execute().
 */
package com.welvolin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class UcLoadImageUtil extends AsyncTask<Void, Void, Drawable> {

	private String url;

	public UcLoadImageUtil(String url) {
		this.url = url;
	}

	@Override
	protected Drawable doInBackground(Void... params) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			is = (InputStream) conn.getContent();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 4];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			byte[] byteData = bos.toByteArray();

			// decodeByteArray returns null for data it cannot decode.
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, 0,
					byteData.length);

			drawable = new BitmapDrawable(bitmap);
			is.close();
			bos.close();
		} catch (Throwable t) {
			t.printStackTrace();
			if (is != null) {
				try { is.close(); } catch (IOException e) { }
			}
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, so onReceived can touch views but must
		// accept a null drawable.
		onReceived(result);
	}

	public abstract void onReceived(Drawable drawable);
}
