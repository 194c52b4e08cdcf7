/*
 * Shows one remote image full screen. onCreate reads the "url" extra, hides the image view behind
 * the progress bar and starts LoadImage. The task downloads and scales the picture through
 * returnBitMap into the shared bitmap field. onPostExecute, on the UI thread, then swaps the bar
 * for the image. Scaling uses the screen size captured in onCreate, so that size must be set
 * before the task starts.
 */
package com.intel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends Activity {

	private Bitmap bitmap;
	private int width;
	private int height;
	private ProgressBar bar;
	private String url;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are stored before the task starts, because returnBitMap reads them on
		// the background thread.
		height = display.getHeight();
		width = display.getWidth();
		setContentView(R.layout.image);
		bar = (ProgressBar) findViewById(R.id.loadbar);
		url = getIntent().getStringExtra("url");
		imageView = (ImageView) findViewById(R.id.loadimage);
		// The image stays hidden until onPostExecute makes it visible in place of the progress
		// bar.
		imageView.setVisibility(View.GONE);
		mAttacher = new PhotoViewAttacher(imageView);
		new LoadImage().execute();
	}

	class LoadImage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and hands its result through the bitmap field rather than the
			// return value. The field ends up null if the URL is malformed, decoding fails or an
			// IOException occurs.
			bitmap = returnBitMap(url);
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);
			bar.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmap);
		}
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;
	private PhotoViewAttacher mAttacher;


	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		Bitmap b1 = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap == null) {
				return null;
			}
			// With a 720x1280 screen, a 1600x900 image has ratio 1.78 and becomes 720x405. A
			// 600x900 image has ratio 0.667 and becomes 853x1280.
			float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
			// landscape images fit the screen width, others fit the screen height
			if (ratio > 1) {
				b1 = Bitmap.createScaledBitmap(bitmap, width, (int) (width / ratio),
						false);
			} else {
				b1 = Bitmap.createScaledBitmap(bitmap, (int) (height * ratio),
						height, false);
			}
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when an IOException was thrown before scaling finished.
		return b1;
	}
}
