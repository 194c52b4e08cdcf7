/*
 * Exercises WebActivity, the page screen that the home tiles and buttons open. Each test opens a
 * page, then drives it through the WebViewClient and WebChromeClient recorded by its
 * ShadowWebView: link() hands over a URL as a tap would, and alert() hands over a message as page
 * script's alert would. Prefixes such as push:, photo:, jump:, login:, filter:, video: and logout:
 * choose an action. Results are read from the last loaded URL, the next started intent,
 * IntelApplication's userid, username and backlist, and the saved user file.
 */
package com.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebActivityTest extends Portal {

	/**
	 * True means the page acted on the URL itself and the WebView does not load it.
	 */
	static boolean link(WebActivity page, String url) {
		WebViewClient client = shadowWeb(page).getWebViewClient();
		return client.shouldOverrideUrlLoading(web(page), url);
	}

	static boolean alert(WebActivity page, String message) {
		WebChromeClient client = shadowWeb(page).getWebChromeClient();
		// JsResult needs a receiver; an empty one is enough because these tests never confirm or
		// cancel.
		return client.onJsAlert(web(page), "", message, new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
			}
		}));
	}

	@Test
	public void pageLoadSetsTitleAndQuery() {
		WebActivity product = page(tile(0));
		assertEquals(application().getString(R.string.title_product),
				((TextView) product.findViewById(R.id.title)).getText().toString());
		// Logged out, the uid value is empty, and the page loads its URL as given.
		assertEquals(API + "product?uid=", shadowWeb(product).getLastLoadedUrl());

		home().findViewById(R.id.login).performClick();
		// The login page gets w=450 added with "?" because its URL has no query. Survey below
		// already has one, so it gets "&w=450".
		assertEquals(API + "login?w=450", shadowWeb(page(started())).getLastLoadedUrl());

		// Each tile() builds a new home screen, which restores this saved user, so survey gets
		// uid=42.
		remember("amy", "42");
		assertEquals(API + "survey?uid=42&w=450", shadowWeb(page(tile(6))).getLastLoadedUrl());

		// The product page is still open; its select button opens a filter URL that carries d=.
		product.findViewById(R.id.select).performClick();
		assertTrue(shadowWeb(page(started())).getLastLoadedUrl().startsWith(API + "filter?d="));
	}

	@Test
	public void pushOpensNextPageAndJoinsBackList() {
		WebActivity news = page(tile(2));
		// The push: prefix is dropped and uid is joined with "&" because the URL already has a
		// query. The next page keeps the current title, the backlist grows to 2, and the current
		// page finishes.
		assertTrue(link(news, "push:" + API + "article?id=5"));
		Intent next = started();
		assertEquals(API + "article?id=5&uid=", next.getStringExtra("url"));
		assertEquals(application().getString(R.string.title_news), next.getStringExtra("name"));
		assertEquals(2, application().backlist.size());
		assertTrue(news.isFinishing());
	}

	@Test
	public void photoOpensViewerAndComingBackReopensConferences() {
		// The controller is kept so that the test can drive the page's lifecycle later.
		ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, tile(4)).setup();
		WebActivity conferences = controller.get();
		assertTrue(link(conferences, "photo:http://portal.example/uploads/a.png"));
		// A photo link leaves the page's loaded URL as it was.
		assertEquals(API + "conferences?uid=", shadowWeb(conferences).getLastLoadedUrl());
		Intent viewer = started();
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("http://portal.example/uploads/a.png", viewer.getStringExtra("url"));

		// Stopping, delivering the viewer's result and restarting imitates coming back from the
		// viewer; the page then starts a new intent for itself and puts it at the end of the
		// backlist.
		controller.pause().stop();
		shadowOf(conferences).receiveResult(viewer, 0, null);
		controller.restart();
		Intent back = started();
		assertEquals(API + "conferences?uid=", back.getStringExtra("url"));
		assertEquals("市场活动", back.getStringExtra("name"));
		assertEquals(back, application().backlist.getLast());
	}

	@Test
	public void jumpOpensBrowserWithUid() throws InterruptedException {
		remember("amy", "42");
		WebActivity companies = page(tile(5));
		assertTrue(link(companies, "jump:http://www.partner.example/?p=1"));
		// The browser is started later, not at once, so the test polls for it.
		Intent browser = startedLater();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.partner.example/?p=1&uid=42", browser.getDataString());
	}

	@Test
	public void loginSuccessLogsInAndRemembers() {
		home().findViewById(R.id.login).performClick();
		WebActivity login = page(started());
		assertTrue(link(login, "login:success"));
		// login:success makes the page run script that alerts loginData; that alert's text reaches
		// onJsAlert, which the next call imitates.
		assertEquals("javascript:alert(loginData)", shadowWeb(login).getLastLoadedUrl());

		assertTrue(alert(login, "{\"id\":7,\"username\":\"amy\",\"remember_login\":true}"));
		assertEquals("7", application().userid);
		assertEquals("amy", application().username);
		// The user is saved as name, "@@" and id.
		assertEquals("amy@@7", UserUtils.findUser());
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void loginAlertRules() {
		home().findViewById(R.id.login).performClick();
		WebActivity login = page(started());
		// Text that is not JSON, and JSON with no remember_login, both return false and log nobody
		// in.
		assertFalse(alert(login, "hello"));
		assertFalse(alert(login, "{\"id\":7,\"username\":\"amy\"}"));
		assertEquals("", application().userid);
		assertNull(started());

		// The folder is made so that the missing user.dat below is due to remember_login being
		// false, not to a missing folder.
		new File(UserUtils.DB_PATH).mkdirs();
		assertTrue(alert(login, "{\"id\":7,\"username\":\"amy\",\"remember_login\":false}"));
		assertEquals("7", application().userid);
		assertFalse(new File(UserUtils.DB_PATH, "user.dat").exists());
	}

	@Test
	public void needLoginOpensLoginThenReturnsToThePage() {
		WebActivity news = page(tile(2));
		link(news, "login:needlogin");
		Intent login = started();
		assertEquals("登录", login.getStringExtra("name"));
		// The login page is asked for at the screen width, and needurl carries the page to return
		// to.
		assertEquals(API + "login?w=" + news.getResources().getDisplayMetrics().widthPixels,
				login.getStringExtra("url"));
		assertEquals(API + "news?uid=", login.getStringExtra("needurl"));

		WebActivity loginPage = page(login);
		// This URL already has "?w=", so the page appends "&w=450".
		assertEquals(login.getStringExtra("url") + "&w=450", shadowWeb(loginPage).getLastLoadedUrl());
		assertTrue(alert(loginPage, "{\"id\":7,\"username\":\"amy\",\"remember_login\":false}"));
		Intent back = started();
		// After login, the page named by needurl reopens with "&uid=7" appended, even though it
		// already has an empty uid.
		assertEquals(API + "news?uid=&uid=7", back.getStringExtra("url"));
		assertEquals(application().getString(R.string.title_news), back.getStringExtra("name"));
	}

	@Test
	public void filterOpensSearchResult() throws InterruptedException {
		WebActivity product = page(tile(0));
		product.findViewById(R.id.select).performClick();
		WebActivity filter = page(started());
		assertTrue(link(filter, "filter:filter"));
		// Two taps in a row. After the alert, one search result is expected, and the sleep and
		// idle below show that no second one follows.
		assertTrue(link(filter, "filter:filter"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:alert(getFilter());", shadowWeb(filter).getLastLoadedUrl());
		assertTrue(alert(filter, "type=2&"));
		Intent result = startedLater();
		assertEquals("筛选结果", result.getStringExtra("name"));
		// The alerted text "type=2&" is placed before "uid=", giving search?type=2&uid=.
		assertEquals(API + "search?type=2&uid=", result.getStringExtra("url"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());
	}

	@Test
	public void videoOpensPlayerAndComingBackReopensVideos() {
		ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, tile(3)).setup();
		// A stop and restart before any video link opens nothing, and the page stays open; the
		// reopen happens only after the player was started.
		controller.pause().stop().restart().start().resume();
		assertNull(started());
		assertFalse(controller.get().isFinishing());

		link(controller.get(), "video:XMTIzNDU2");
		Intent player = started();
		assertEquals(VideoView.class.getName(), player.getComponent().getClassName());
		assertEquals("http://player.youku.com/embed/XMTIzNDU2", player.getStringExtra("url"));

		controller.pause().stop().restart();
		Intent back = started();
		// Unlike conferences, the videos page comes back without a uid query.
		assertEquals(API + "videos", back.getStringExtra("url"));
		assertEquals("精彩视频", back.getStringExtra("name"));
	}

	@Test
	public void logoutForgetsUser() {
		remember("amy", "42");
		WebActivity profile = page(tile(8));
		link(profile, "logout:logout");
		assertEquals("", application().userid);
		// findUser answers "" once logout has removed the saved user.
		assertEquals("", UserUtils.findUser());
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void portalAndWeiboLinksLoadInPlaceOthersAreRefused() {
		WebActivity news = page(tile(2));
		// False means the WebView loads the URL in place, as the checks of the last loaded URL
		// show. A reg URL also gets "&w=500". Any other host returns true, is not loaded and
		// starts nothing.
		assertFalse(link(news, API + "article?id=3"));
		assertEquals(API + "article?id=3", shadowWeb(news).getLastLoadedUrl());
		assertFalse(link(news, API + "videos?uid="));
		assertEquals(API + "videos?uid=", shadowWeb(news).getLastLoadedUrl());
		assertFalse(link(news, API + "reg?from=news"));
		assertEquals(API + "reg?from=news&w=500", shadowWeb(news).getLastLoadedUrl());
		assertFalse(link(news, "http://weibo.example/t"));
		assertEquals("http://weibo.example/t", shadowWeb(news).getLastLoadedUrl());
		assertTrue(link(news, "http://elsewhere.example/x"));
		assertEquals("http://weibo.example/t", shadowWeb(news).getLastLoadedUrl());
		assertNull(started());
	}

	@Test
	public void backGoesToPreviousPageThenHome() {
		// Back on the article reopens news with isback set and shrinks the backlist to 1. Pressing
		// back on that first page opens the home screen.
		link(page(tile(2)), "push:" + API + "article?id=5");
		WebActivity article = page(started());
		article.findViewById(R.id.back).performClick();
		Intent news = started();
		assertEquals(API + "news?uid=", news.getStringExtra("url"));
		assertTrue(news.getBooleanExtra("isback", false));
		assertEquals(1, application().backlist.size());

		page(news).onBackPressed();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shareToWeiboOrWeChat() {
		WebActivity news = page(tile(2));
		String title = "英特尔®智能零售与数字标牌解决方案专区";
		String apk = "http://retail-app.example/embedded/retail/uploads/app_embedded.apk";

		// A touch at x 50 picks Weibo, which opens in a page with the title and the app link
		// encoded into the share URL.
		touchSharePopup(news, 50);
		Intent weibo = started();
		assertEquals("分享", weibo.getStringExtra("name"));
		assertEquals("http://service.weibo.com/share/mobile.php?title=" + Uri.encode(title) + "&url=" + Uri.encode(apk),
				weibo.getStringExtra("url"));

		// A fresh news page for the second share.
		news = page(tile(2));
		touchSharePopup(news, 150);
		Intent wechat = started();
		assertEquals(Intent.ACTION_SEND, wechat.getAction());
		assertEquals("com.tencent.mm", wechat.getPackage());
		// The WeChat share reaches WXAPIFactory's sendReq, which turns it into an ACTION_SEND for
		// package com.tencent.mm; the text joins title and link with two spaces.
		assertEquals(title + "  " + apk, wechat.getStringExtra(Intent.EXTRA_TEXT));
	}

	static void touchSharePopup(WebActivity page, float x) {
		// Gives the page a received title, as a loaded page would have, before the share button is
		// pressed.
		shadowWeb(page).getWebChromeClient().onReceivedTitle(web(page), "News");
		page.findViewById(R.id.share).performClick();
		PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (x, 10) is enough to pick an entry and dismiss the popup.
		popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		assertFalse(popup.isShowing());
	}

	@Test
	public void selectOpensFilter() {
		page(tile(1)).findViewById(R.id.select).performClick();
		Intent filter = started();
		assertEquals("筛选", filter.getStringExtra("name"));
		// From tile 1 the filter URL has no d= query, unlike the one from the product page.
		assertEquals(API + "filter", filter.getStringExtra("url"));
	}

	@Test
	public void homeButtonOpensHomeScreen() {
		page(tile(1)).findViewById(R.id.home).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void failedPageIsHiddenAndBlanked() {
		WebActivity news = page(tile(2));
		WebView web = web(news);
		WebViewClient client = shadowWeb(news).getWebViewClient();
		// Error code -2 hides the WebView; the page then finishing loads empty data in place of
		// the failed page.
		client.onReceivedError(web, -2, "offline", API + "news");
		assertEquals(View.GONE, web.getVisibility());
		client.onPageFinished(web, API + "news");
		assertEquals("", shadowWeb(news).getLastLoadData().data);
	}
}
