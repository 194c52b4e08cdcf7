/*
 * Shows a web page whose URL and title come from the launching intent, and turns the page's custom
 * link schemes (push, photo, jump, video, login, filter, logout) into moves between activities.
 * The page reports data back through JavaScript alerts: onJsAlert either stores filter parameters
 * in params or parses login JSON into the application's user fields. Screens are tracked in the
 * application's backlist of intents, which onBackPressed pops to relaunch the previous screen;
 * most moves start a new instance and finish this one. The image and video flags, set when a child
 * activity is opened, make onRestart replace this screen with a fixed listing page, and getPop
 * builds the share popup for Weibo and WeChat.
 */
package com.intel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends FragmentActivity {
	private ImageView back, share, select, home;
	private DisplayMetrics dm;

	private IntelApplication application;

	private PopupWindow popupWindow;

	private String selectUrl = "";
	private String webTitle;
	/**
	 * Request code for ImageViewActivity; onActivityResult compares against it to set the image
	 * flag.
	 */
	private static final int IMAGE = 10;

	/**
	 * Set when the page follows filter:filter; from then on onJsAlert stores alert text in params
	 * instead of parsing login data.
	 */
	private boolean selected;

	private String url = null;
	private String name = null;
	private TextView title = null;
	private WebView web = null;
	private ImageView loading = null;
	private boolean image = false;
	private boolean video = false;
	/**
	 * Read from the launching intent; onBackPressed puts true into the intent it relaunches.
	 */
	private boolean isback = false;
	/**
	 * Set by onReceivedError and consumed once by onPageFinished, which then blanks the view.
	 */
	private boolean error = false;
	/**
	 * Guards the filter branch so only one script call and one waiting thread start per activity.
	 */
	private boolean run = false;

	private String method = null;
	/**
	 * Written on the UI thread by onJsAlert and read by the background thread in the filter
	 * branch, hence volatile; null means the alert has not arrived yet.
	 */
	private volatile String params = null;

	/**
	 * Prefix joined with the text after "video:" to form the URL handed to VideoView.
	 */
	private String youku = "http://player.youku.com/embed/";

	/**
	 * Reads url and name from the intent, adjusts the URL, configures the WebView and its two
	 * clients, then starts loading; the clients must be set before loadUrl so the first page's
	 * links and alerts are handled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selected = false;

		application = (IntelApplication) getApplication();
		setContentView(R.layout.web);

		// 初始化控件
		this.back = (ImageView) findViewById(R.id.back);
		this.share = (ImageView) findViewById(R.id.share);
		this.select = (ImageView) findViewById(R.id.select);
		this.home = (ImageView) findViewById(R.id.home);
		initListener();

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String screenInfo = "手机屏幕分辨率为:" + dm.widthPixels + "* " + dm.heightPixels;

		loading = (ImageView) findViewById(R.id.loadimage);

		web = (WebView) findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.title);
		Intent i = getIntent();
		isback = i.getBooleanExtra("isback", false);
		loading.setVisibility(View.VISIBLE);

		url = i.getStringExtra("url");
		name = i.getStringExtra("name");

		title.setText(name);

		web = (WebView) findViewById(R.id.webview);

		// Form pages (reg, login, survey, profile, but not weibo) get a width parameter instead of
		// an initial scale; "…/login" becomes "…/login?w=450" and "…/login?x=1" becomes
		// "…/login?x=1&w=450".
		if ((url.contains("reg") || url.contains("login") || url.contains("survey")
				|| url.contains("profile")) && !url.contains("weibo")) {
			if (url.contains("?")) {
				url += "&w=450";
			} else {
				url += "?w=450";
			}

		} else {
			// Initial scale in percent from the screen width: a 720-pixel screen gives 720 / 10 -
			// 2 = 70.
			web.setInitialScale(dm.widthPixels / 10 - 2);
		}

		WebSettings webSettings = web.getSettings();
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);

		// Low density uses CLOSE and high uses FAR; every other density keeps the MEDIUM default.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			density = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			density = WebSettings.ZoomDensity.FAR;
			break;
		default:
			break;
		}
		web.setBackgroundColor(0);
		web.getBackground().setAlpha(0);
		webSettings.setDefaultZoom(density);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(false);
		webSettings.setSavePassword(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Reaching 50 percent shows the page early, before onPageFinished runs.
				if (newProgress >= 50) {
					loading.setVisibility(View.GONE);
					web.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// webTitle becomes the share title: URLs without "?id=" get a fixed title, others
				// use the page title.
				if (!url.contains("?id=")) {
					webTitle = "英特尔®智能零售与数字标牌解决方案专区";
				} else {
					webTitle = title;
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// In filter mode the alert text is the query fragment; storing it releases the
				// waiting thread, and confirming the result suppresses the dialog.
				if (selected) {
					params = message;
				} else {

					// A message containing "username" is read as JSON with id, username and
					// remember_login; on success it goes back to the needurl page (set by the
					// login:needlogin branch) with uid appended, or else to MainActivity. A
					// JSONException falls through to the default alert.
					if (message.contains("username")) {
						try {
							JSONObject obj = new JSONObject(message);
							int id = obj.getInt("id");
							String username = obj.getString("username");
							boolean remember_login = obj.getBoolean("remember_login");
							application.userid = String.valueOf(id);
							application.username = username;

							if (remember_login) {
								UserUtils.save(username, String.valueOf(id));
							}

							String needUrl = getIntent().getStringExtra("needurl");
							if (needUrl != null) {
								Intent next = new Intent(WebActivity.this, WebActivity.class);
								next.putExtra("url", needUrl + "&uid=" + id);
								next.putExtra("name", getIntent().getStringExtra("needname"));
								startActivity(next);
								overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
								finish();
							} else {
								Intent next = new Intent(WebActivity.this, MainActivity.class);
								startActivity(next);
								overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
								finish();
							}
							result.confirm();
							return true;
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					return super.onJsAlert(view, url, message, result);
				}

				result.confirm();
				return true;
			}
		});

		web.setWebViewClient(new WebViewClient() {

			// Returning true stops the WebView from loading the URL itself; only host or weibo
			// URLs are loaded here, and every other URL that reaches the end is consumed.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("push")) {
					String newUrl = url.substring(5) + "&uid=" + application.userid;
					Intent i = new Intent(WebActivity.this, WebActivity.class);
					i.putExtra("url", newUrl.toString());
					i.putExtra("name", name.toString());
					application.backlist.addLast(i);
					startActivity(i);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
					finish();

					return true;
				} else if (url.startsWith("photo")) {
					// substring(6) drops "photo:"; the result request makes onActivityResult set
					// image, so onRestart replaces this screen afterwards.
					if (url.substring(5).length() > 0) {
						String newUrl = url.substring(6);
						Intent next = new Intent(WebActivity.this, ImageViewActivity.class);
						next.putExtra("url", newUrl.toString());
						next.putExtra("name", name.toString());
						startActivityForResult(next, IMAGE);
						overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
						return true;
					} else {
						return true;
					}
				}

				// The jump target, with uid appended, goes to an outside ACTION_VIEW handler
				// through a one-shot Timer after 1 ms, which cancels itself after starting the
				// activity.
				if (url.startsWith("jump")) {
					if (url.substring(5).length() > 0) {
						String newUrl = url.substring(5) + "&uid=" + application.userid;

						Uri uri = Uri.parse(newUrl);

						final Intent it = new Intent(Intent.ACTION_VIEW, uri);
						final Timer timer = new Timer();
						TimerTask task = new TimerTask() {
							public void run() {
								startActivity(it);
								timer.cancel();
							}
						};

						timer.schedule(task, 1l);
					}

				} else if (url.equals("login:success")) {
					// Asks the page to alert loginData, which onJsAlert then parses as login JSON.
					web.loadUrl("javascript:alert(loginData)");
				} else if (url.equals("filter:filter")) {
					// selected must be set before the script runs so the resulting alert lands in
					// params.
					selected = true;

					if (!run) {
						run = true;
						new Handler().post(new Runnable() {
							public void run() {
								web.loadUrl("javascript:alert(getFilter());");
							}
						});

						// wait for the page's filter alert to fill params, then open the search result
						new Thread(new Runnable() {
							public void run() {
								while (params == null) {

								}

								runOnUiThread(new Runnable() {
									public void run() {
										Intent i = new Intent(WebActivity.this, WebActivity.class);
										// params is joined straight before "uid=", so the page's
										// text supplies its own separator: "a=1&" with userid 42
										// gives "…search?a=1&uid=42".
										String url = application.host + "embedded/retail/apiv1/search?" + params + "uid="
												+ application.userid;
										i.putExtra("url", url.toString());
										i.putExtra("name", "筛选结果");

										i.putExtra("url", url.toString());
										application.backlist.add(i);
										finish();
										startActivity(i);
										overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);

									}
								});

							}
						}).start();
					}
				} else {
					// Opens the login page and passes the current url and name as needurl and
					// needname so onJsAlert can return here; w is the screen width in pixels.
					if (url.equals("login:needlogin")) {
						Intent next = new Intent(WebActivity.this, WebActivity.class);
						next.putExtra("needurl", WebActivity.this.url);
						next.putExtra("needname", WebActivity.this.name);
						next.putExtra("name", "登录");
						// This reassigns the local url, so the checks below see the login address.
						url = application.host + "embedded/retail/apiv1/login?w=" + WebActivity.this.dm.widthPixels;
						next.putExtra("url", url.toString());
						finish();
						startActivity(next);
						overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
					}

					// substring(6) drops "video:"; the video flag makes onRestart replace this
					// screen with the video listing.
					if (url.startsWith("video")) {
						String newUrl = url.substring(6);
						newUrl = youku + newUrl;
						Intent next = new Intent(WebActivity.this, VideoView.class);
						next.putExtra("url", newUrl.toString());
						video = true;

						startActivity(next);
					} else {

						// Clears the user in both the application and UserUtils before returning
						// to MainActivity.
						if (url.equals("logout:logout")) {
							application.userid = "";
							application.username = "";
							UserUtils.logout();

							Intent i = new Intent(WebActivity.this, MainActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
							finish();
						}

						// Links to reg or login pages get a w=500 width parameter, using "&" or
						// "?" as the URL requires.
						if (url.contains("reg") || url.contains("login")) {
							url = url + (url.contains("?") ? "&w=500" : "?w=500");
						}

						if (url.contains(application.host) || url.contains("weibo")) {

							web.loadUrl(url);

							return false;
						}
					}
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Hidden until progress reaches 50 or the page finishes, so partial or error pages
				// are not shown.
				web.setVisibility(View.GONE);

			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
				web.setVisibility(View.VISIBLE);

				// After an error the failed page is replaced by an empty document; resetting the
				// flag limits this to one load.
				if (error == true) {
					web.loadData("", "text/html", "utf-8");
					error = false;
				}

			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				web.setVisibility(View.GONE);
				error = true;
			}

		});

		// A timestamp is added only to URLs with no query; URLs already holding "?", including the
		// w=450 ones, load unchanged.
		if (!url.contains("?")) {
			url = url + "?d=" + System.currentTimeMillis();
		}

		System.out.println(url);

		web.loadUrl(url);

		// Built up front; the share button rebuilds it before each show.
		popupWindow = getPop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (web != null) {
			web.stopLoading();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// image replaces the last backlist entry with the conferences listing and restarts; video
		// restarts on the video listing without touching backlist.
		if (image) {
			image = false;
			Intent next = new Intent(WebActivity.this, WebActivity.class);
			String url = application.host + "embedded/retail/apiv1/conferences?uid=" + application.userid;
			application.backlist.removeLast();
			application.backlist.addLast(next);
			next.putExtra("name", "市场活动");
			next.putExtra("url", url);
			finish();
			startActivity(next);
			overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
		} else if (video) {
			video = false;
			Intent next = new Intent(WebActivity.this, WebActivity.class);
			String url = application.host + "embedded/retail/apiv1/videos";
			next.putExtra("name", "精彩视频");
			next.putExtra("url", url);
			finish();
			startActivity(next);
			overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (web != null) {
			web.destroy();
		}
	}

	/**
	 * super.onBackPressed runs first. With more than one backlist entry the current one is dropped
	 * and the previous intent relaunched with isback true; otherwise MainActivity opens. Reg and
	 * login pages use the vertical animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (application.backlist.size() > 1) {
			application.backlist.removeLast();

			Intent i = application.backlist.getLast();
			i.putExtra("isback", true);

			startActivity(i);

			if (!url.contains("reg") && !url.contains("login")) {
				overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
			} else {
				overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
			}

			finish();
		} else {
			Intent i = new Intent(WebActivity.this, MainActivity.class);
			startActivity(i);

			if (!url.contains("reg") && !url.contains("login")) {
				overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
			} else {
				overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
			}

			finish();
		}
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow = getPop();

				application.shareTitle = webTitle;

				// For article pages the share URL keeps everything before the first "uid", with
				// the apiv1 path swapped for the index path; other pages share a fixed download
				// link.
				if (url.contains("http://retail-app.example/embedded/retail/apiv1/article?id=")) {
					application.shareUrl = url.split("uid")[0].replace("/retail/apiv1/", "/retail/index/");
				} else {
					application.shareUrl = "http://retail-app.example/embedded/retail/uploads/app_embedded.apk";
				}

				int[] location = new int[2];
				share.getLocationOnScreen(location);

				// Places the popup above the share button: half a button width left of its left
				// edge, and its height minus 2 above its top.
				popupWindow.showAtLocation(share, Gravity.LEFT | Gravity.TOP, location[0] - share.getWidth() / 2,
						location[1] - popupWindow.getHeight() + 2);

				System.out.println("show");
				popupWindow.setFocusable(true);
			}
		});

		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WebActivity.this, WebActivity.class);
				// Opens the filter page, whose filter:filter link later drives the search branch.
				String url = application.host + "embedded/retail/apiv1/filter";
				i.putExtra("name", "筛选");
				i.putExtra("url", url);
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WebActivity.this, MainActivity.class);
				startActivity(i);

				finish();

				if (!url.contains("login") && !url.contains("reg")) {
					overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
				} else {
					overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
				}
			}
		});
	}

	/**
	 * Creates a new popup on each call, stores it in the field and returns it; its size comes from
	 * the background bitmap, and a touch on its left half shares to Weibo and on the right half to
	 * WeChat.
	 */
	public PopupWindow getPop() {
		popupWindow = new PopupWindow(this);
		TextView image = new TextView(this);
		image.setText("微博 | 微信");
		image.setGravity(Gravity.CENTER);
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();

				// left half shares to Weibo, right half to WeChat
				if (x < popupWindow.getWidth() / 2) {
					Intent next = new Intent(WebActivity.this, WebActivity.class);
					next.putExtra("name", "分享");

					// When "uid" appears past index 0, the text from the character before it is
					// cut: "…?id=3&uid=9" becomes "…?id=3".
					if (application.shareUrl.indexOf("uid") > 0) {
						application.shareUrl = application.shareUrl.substring(0, application.shareUrl.indexOf("uid") - 1);
					}

					// Opens the Weibo share page in a new WebActivity with the title and URL
					// encoded as query values.
					next.putExtra("url", "http://service.weibo.com/share/mobile.php?title=" + Uri.encode(application.shareTitle)
							+ "&url=" + Uri.encode(application.shareUrl));
					finish();
					startActivity(next);
					overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
				} else {
					WXTextObject textObj = new WXTextObject();

					if (application.shareUrl.indexOf("uid") > 0) {
						application.shareUrl = application.shareUrl.substring(0, application.shareUrl.indexOf("uid") - 1);
					}

					textObj.text = application.shareTitle + "  " + application.shareUrl;

					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = application.shareTitle;

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("intelwx");
					req.message = msg;
					// Posts the text to the WeChat timeline through the application's api; the
					// text is the title, two spaces, then the URL.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;

					application.api.sendReq(req);

					System.out.println("send");
				}
				// Any touch event, including the first down event, dismisses the popup after
				// acting.
				popupWindow.dismiss();
				return false;
			}
		});

		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.share_pop_bg);
		image.setBackgroundDrawable(drawable);
		Bitmap bit = drawable.getBitmap();
		int w = bit.getWidth();
		int h = bit.getHeight();
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		popupWindow.setWidth(w);
		popupWindow.setHeight(h);

		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(true);

		popupWindow.setContentView(image);
		return popupWindow;
	}

	/**
	 * Gives a unique transaction id: "intelwx" followed by the current milliseconds, or the
	 * milliseconds alone when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for the IMAGE request sets image, whatever the result code.
		if (requestCode == IMAGE) {
			image = true;
		}
	}
}
