package com.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class ViewersTest extends Portal {

	/** Opens the picture viewer from a conferences page's photo link. */
	ImageViewActivity viewer(String url) throws InterruptedException {
		// Tile 4 is the conferences page; link feeds the URL to its WebViewClient as a tap would.
		WebActivityTest.link(page(tile(4)), "photo:" + url);
		ImageViewActivity viewer = open(ImageViewActivity.class, started());
		// The download finishes off the main thread, so each round sleeps and then idles the main
		// looper to run what it posted. The loop gives up after 100 rounds, about 5 seconds, and
		// the assert below then fails.
		for (int i = 0; i < 100 && viewer.findViewById(R.id.loadbar).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, viewer.findViewById(R.id.loadbar).getVisibility());
		return viewer;
	}

	static Bitmap shown(ImageViewActivity viewer) {
		ImageView image = (ImageView) viewer.findViewById(R.id.loadimage);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		// A null drawable means that no picture was shown.
		return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	HttpServer server;
	String uploads;

	/** Serves a 200x100 picture as wide.png, a 100x200 one as tall.png, and a page for anything else. */
	@Before
	public void serve() throws IOException {
		// Port 0 lets the system pick a free port, which is read back to build uploads.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				// Any path that contains "wide" gives a 200x100 picture; any other .png path gives
				// 100x200.
				boolean wide = path.contains("wide");
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if (path.endsWith(".png")) {
					ImageIO.write(new BufferedImage(wide ? 200 : 100, wide ? 100 : 200, BufferedImage.TYPE_INT_RGB), "png", body);
				} else {
					body.write("<html></html>".getBytes());
				}
				// The length must be sent before the body, so the body is built in memory first.
				exchange.sendResponseHeaders(200, body.size());
				OutputStream out = exchange.getResponseBody();
				out.write(body.toByteArray());
				out.close();
			}
		});
		server.start();
		uploads = "http://127.0.0.1:" + server.getAddress().getPort() + "/uploads/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void pictureIsScaledToTheScreen() throws Exception {
		ImageViewActivity wide = viewer(uploads + "wide.png");
		int width = wide.getWindowManager().getDefaultDisplay().getWidth();
		int height = wide.getWindowManager().getDefaultDisplay().getHeight();
		Bitmap landscape = shown(wide);
		// The 200x100 picture is scaled to the screen width and keeps its 2:1 ratio; for example,
		// a width of 480 gives a height of 240.
		assertEquals(width, landscape.getWidth());
		assertEquals(width / 2, landscape.getHeight());

		Bitmap portrait = shown(viewer(uploads + "tall.png"));
		// The 100x200 picture is scaled to the screen height instead, so its width is half of that
		// height.
		assertEquals(height / 2, portrait.getWidth());
		assertEquals(height, portrait.getHeight());
	}

	@Test
	public void failedDownloadLeavesViewerEmpty() throws Exception {
		// Binding and then closing yields a port where nothing listens, so the connection is
		// refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		assertNull(shown(viewer("http://127.0.0.1:" + port + "/uploads/a.png")));
		// A URL with no scheme fails too and leaves the viewer empty.
		assertNull(shown(viewer("uploads/a.png")));
		// as on a phone, what is not a picture decodes to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		assertNull(shown(viewer(uploads + "a.html")));
	}

	@Test
	public void videoPlayerLoadsYoukuEmbed() {
		WebActivityTest.link(page(tile(3)), "video:XMTIzNDU2");
		VideoView player = open(VideoView.class, started());
		// The player's WebView has no id, so it is found as the first child of the content frame.
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://player.youku.com/embed/XMTIzNDU2", shadowOf(web).getLastLoadedUrl());
	}
}
