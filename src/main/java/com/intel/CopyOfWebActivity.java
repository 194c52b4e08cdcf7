/*
 * Hosts one WebView page and turns special URLs and alert() messages from that page into app
 * navigation: a fresh copy of this activity, an image viewer, a video player, an external viewer,
 * login, logout or sharing. onCreate reads the "url" and "name" extras, adds width and timestamp
 * query parameters, configures the WebView, and installs a chrome client for titles and alerts and
 * a view client for URL interception, load visibility and errors. Most navigation finishes this
 * activity and starts a new one with new extras. The application object holds the shared user id,
 * user name, host, share data and a backlist of Intents that onBackPressed replays. The image and
 * video flags are set before leaving and checked in onRestart to reopen a listing page.
 */
package com.intel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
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

public class CopyOfWebActivity extends FragmentActivity {
	private IntelApplication application;
	private ImageView back;
	private ImageView select;
	private ImageView home;
	private ImageView share;
	private ImageView loading;
	private PopupWindow popupWindow;
	private String selectUrl = "";
	private String url = null;
	private String name = null;
	private TextView title = null;
	private WebView web = null;
	/**
	 * Set by onActivityResult when the image viewer (request IMAGE) returns; onRestart clears it
	 * and reopens the conferences listing.
	 */
	private boolean image = false;
	/**
	 * Set when a video link starts the player; onRestart clears it and reopens the videos listing.
	 */
	private boolean video = false;
	private boolean isback = false;
	/**
	 * Set by onReceivedError; the next onPageFinished replaces the page content with empty HTML
	 * and clears it.
	 */
	private boolean error =false;
	/**
	 * Makes the filter request, the injected alert plus the waiting worker thread, start at most
	 * once per activity instance.
	 */
	private boolean run = false;
	private String method =null;
	/**
	 * Written on the UI thread by onJsAlert and polled by the worker thread started for
	 * filter:filter, hence volatile; it stays null until the page answers.
	 */
	private volatile String params =null;
	private DisplayMetrics dm;
	/**
	 * Prefix placed before the id that follows "video:" to build the player URL.
	 */
	private String youku = "http://player.youku.com/embed/";
	/**
	 * True once filter:filter has been intercepted; it switches onJsAlert from login handling to
	 * capturing the filter answer.
	 */
	private boolean selected;
/**
 * Request code for ImageViewActivity, matched in onActivityResult.
 */
private static final int IMAGE = 10;
	/**
	 * Page title captured in onReceivedTitle and used as the share title.
	 */
	private String webTitle;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selected = false;
		application = (IntelApplication) this.getApplication();
		this.setContentView(R.layout.web);
		// The popup is built up front so the share button only has to position and show it.
		popupWindow = getPop();
		back = (ImageView) this.findViewById(R.id.back);
		share = (ImageView) this.findViewById(R.id.share);
		select = (ImageView) findViewById(R.id.select);
		home = (ImageView) this.findViewById(R.id.home);
		initListener();

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String str = "手机屏幕分辨率为:" + dm.widthPixels + "* " + dm.heightPixels;
		loading = (ImageView) findViewById(R.id.loadimage);
		web = (WebView) findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.title);
		final Intent i = this.getIntent();
		isback = i.getBooleanExtra("isback", false);
		loading.setVisibility(View.VISIBLE);
		url = i.getStringExtra("url");
		name = i.getStringExtra("name");
		title.setText(name);

		web = (WebView) findViewById(R.id.webview);
		// The "url" extra must be present, otherwise contains throws a NullPointerException.
		// Account-style pages (reg, login, survey, profile, unless weibo appears) get w=450,
		// appended with & when a query exists, e.g. ".../login" becomes ".../login?w=450". Every
		// other page gets an initial scale from the screen width, e.g. 1080 px gives 1080/10 - 2 =
		// 106.
		if ((url.contains("reg") || url.contains("login")
				|| url.contains("survey") || url.contains("profile"))
				&& url.contains("weibo") == false) {
			System.out.println("add");
			if (url.contains("?")) {
				url += "&w=" + "450";
			} else {
				url += "?w=" + "450";
			}
			
		} else {
			Log.i("sdf", "scale");
			web.setInitialScale(dm.widthPixels /10 - 2);
		}
		
		System.out.println(url);
		Log.i("sdf", "load:" + url);
		WebSettings webSettings = web.getSettings();
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
        webSettings.setLoadWithOverviewMode(true);  
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        // High density maps to FAR, medium to MEDIUM and low to CLOSE; any other density keeps the
        // MEDIUM default.
        switch (mDensity) {
        case DisplayMetrics.DENSITY_HIGH:
            zoomDensity =  ZoomDensity.FAR;
            break;

        case DisplayMetrics.DENSITY_MEDIUM:
            zoomDensity =  ZoomDensity.MEDIUM;
            break;

        case DisplayMetrics.DENSITY_LOW:
            zoomDensity =  ZoomDensity.CLOSE;
            break;
        }
        
		System.out.println(web.getScale());
        // A transparent background lets the layout behind the WebView show through while the page
        // paints.
        web.setBackgroundColor(0);
        web.getBackground().setAlpha(0);
        webSettings.setDefaultZoom(zoomDensity);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setPluginState(PluginState.ON);
        // Cached copies are used whenever present; the d= timestamp added before the first load
        // gives that URL a distinct value each time.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setNeedInitialFocus(true);
        web.requestFocus();
        web.requestFocus(View.FOCUS_DOWN);
        web.requestFocusFromTouch();
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
					// On every progress step, focus moves to the loading image and then back to
					// the WebView.
					loading.requestFocus();
					web.requestFocus();
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
				web.setInitialScale(10);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The url here is the activity field, since the title parameter shadows the field
				// name. Only detail pages (URLs with ?id=) use the document title; all others get
				// a fixed title.
				if(url.contains("?id=")){
					webTitle = title;
				}else{
					webTitle = "英特尔®智能零售与数字标牌解决方案专区";
				}
				
			}

			// The page reports filter parameters and login data through alert()
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Log.i("sdf", "selec："+selected);
				// In filter mode the message is the article type and the filter joined by '?'. It
				// is stored in params for the waiting worker, and confirm() dismisses the alert
				// without showing it.
				if(selected){
					params = message;
					result.confirm();
					return true;
				}else{
					System.out.println(message);
					// A message containing "username" is parsed as JSON with an int id and a
					// string username, stored on the application and persisted through UserUtils.
					// If this login page was opened with needurl, that page is reopened with
					// &uid=<id> and its needname title; otherwise the app returns to MainActivity.
					// A parse failure falls through to default alert handling.
					if(message.contains("username")){
							try {
								JSONObject json = new JSONObject(message);
								int id = json.getInt("id");
								String name = json.getString("username");
								application.userid = id+"";
								application.username = name;
								UserUtils.save(name, id+"");
								String needUrl = getIntent().getStringExtra("needurl");
								if(needUrl!=null){
									
									Intent i = new Intent(CopyOfWebActivity.this,
											CopyOfWebActivity.class);
									needUrl +="&uid="+id;
									i.putExtra("url", needUrl.toString());
									i.putExtra("name", getIntent().getStringExtra("needname"));
									startActivity(i);
									overridePendingTransition(R.anim.in_from_top,
											R.anim.out_from_bottom);
									finish();
									result.confirm();
									return true;
								}else{
									Intent i = new Intent(CopyOfWebActivity.this,
											MainActivity.class);
									startActivity(i);
									overridePendingTransition(R.anim.in_from_top,
											R.anim.out_from_bottom);
									finish();
									result.confirm();
									return true;
								}
								} catch (JSONException e) {
									e.printStackTrace();
								}
						
							
					        
					}
				}
				
				// Messages not handled above get the default WebChromeClient behaviour, which
				// returns false so the WebView shows its own dialog.
				return super.onJsAlert(view, url, message, result);
			}
		});
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("sdf", url);
				if (url.startsWith("push")) {
					url = url.substring(5) + "&uid=" + application.userid;
					Intent i = new Intent(CopyOfWebActivity.this,
							CopyOfWebActivity.class);
					i.putExtra("url", url.toString());
					i.putExtra("name", name.toString());
					application.backlist.addLast(i);
					 
					startActivity(i);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_from_left);
					finish();
					return true;
				} else if (url.startsWith("photo")) {
					
					// Anything after the five letters "photo" opens the viewer on the text after
					// "photo:". startActivityForResult makes onActivityResult set the image flag
					// on return.
					if (url.substring(5).length() > 0) {
						String photoUrl = url.substring(6);
						Intent i = new Intent(CopyOfWebActivity.this,
								ImageViewActivity.class);
						i.putExtra("url", photoUrl.toString());
						i.putExtra("name", name.toString());
						startActivityForResult(i, IMAGE);
						overridePendingTransition(R.anim.in_from_bottom,
								R.anim.out_from_top);
						return true;
					} else {
						return true;
					}
				}
				// "jump" links drop "jump:", get the uid appended and open through ACTION_VIEW
				// from a one-shot Timer thread after 1 ms; the task cancels its timer once it has
				// started the activity. The method then reaches the final return true.
				if (url.startsWith("jump")) {
					if (url.substring(5).length() > 0) {
						url = url.substring(5) + "&uid=" + application.userid;
						Uri uri = Uri
								.parse(url);
						final Intent it = new Intent(Intent.ACTION_VIEW, uri);
						final Timer timer = new Timer();
						TimerTask task = new TimerTask() {
							
							@Override
							public void run() {
								
								startActivity(it);
								timer.cancel();
							}
						};
						timer.schedule(task, 1);
					}
				} else {
					// The page is asked to alert its loginData variable, which onJsAlert then
					// parses as JSON.
					if (url.equals("login:success")) {
						web.loadUrl("javascript:alert(loginData)");
						return true;
				
					}else if(url.equals("filter:filter")){
						selected = true;
						if(!run){
							run = true;
							new Handler().post(new Runnable(){

								@Override
								public void run() {
									web.loadUrl("javascript:alert(getArticleType()+'?'+getFilter());");
								}
								
							});
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// wait until the page has answered through onJsAlert
									while(params==null);
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Intent i = new Intent(CopyOfWebActivity.this,
													CopyOfWebActivity.class);
											String url = application.host+"embedded/retail/apiv1/"+params+"uid="+application.userid;
											i.putExtra("url", url.toString());
											System.out.println(url);
											i.putExtra("name", params.contains("solution")?getResources().getString(R.string.title_solution):getResources().getString(R.string.title_product));
											i.putExtra("url", url.toString());
											finish();
											startActivity(i);
											overridePendingTransition(R.anim.in_from_top,
													R.anim.out_from_bottom);
										}
									});
								}
							}).start();
							
							
						}
					}
					else {
						// The current url and name travel as needurl and needname, so a successful
						// login alert can reopen this page. The login URL carries the screen width
						// as w.
						if (url.equals("login:needlogin")) {
							Intent i = new Intent(CopyOfWebActivity.this,
									CopyOfWebActivity.class);
							i.putExtra("needurl", CopyOfWebActivity.this.url);
							i.putExtra("needname", CopyOfWebActivity.this.name);
							i.putExtra("name", "登录");
							url = application.host+"embedded/retail/apiv1/login?w="+dm.widthPixels;
							i.putExtra("url", url.toString());
							finish();
							startActivity(i);
							overridePendingTransition(R.anim.in_from_bottom,
									R.anim.out_from_top);
						}  if (url.startsWith("video")) {
							// Drops the six characters "video:", puts the id after the player
							// prefix and starts VideoView. The video flag makes onRestart reopen
							// the videos listing.
							url = url.substring(6);
							url = youku+url;
							System.out.println(url);
							Intent i = new Intent(CopyOfWebActivity.this,
									VideoView.class);
							i.putExtra("url", url.toString());
							video = true;
							startActivity(i);
						}else {
							// Clears the user id and name on the application and in UserUtils,
							// then returns to MainActivity.
							if(url.equals("logout:logout")){
								application.userid = "";
								application.username = "";
								UserUtils.logout();
								Intent i = new Intent(CopyOfWebActivity.this, MainActivity.class);
								startActivity(i);
								overridePendingTransition(R.anim.in_from_left,
										R.anim.out_from_right);
								finish();
							}
							// Ordinary links to reg or login pages get w=500; the URL is loaded
							// explicitly and false is returned.
							if (url.contains("reg") || url.contains("login")) {
								url += url.contains("?") ? "&w=500" : "?w=500";

							}
							web.loadUrl(url);
							return false;
						}
					}

				}
				// Reached by jump links, by filter:filter and by repeat filter requests, all of
				// which are consumed here without loading.
				return true;
				
			}
			

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The WebView stays hidden during loading; onPageFinished hides the loading image
				// and shows it again.
				web.setVisibility(View.GONE);
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				System.out.println("change:"+oldScale+",newscale:"+newScale);
				super.onScaleChanged(view, oldScale, newScale);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
					loading.setVisibility(View.GONE);
					  
					 web.setVisibility(View.VISIBLE);
					// After an error, the error page is replaced with empty HTML and the flag is
					// reset.
					if(CopyOfWebActivity.this.error){
						web.loadData("", "text/html", "utf-8");
						CopyOfWebActivity.this.error = false;
					}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				web.setVisibility(View.GONE);
				CopyOfWebActivity.this.error = true;
			}

		});
		if(url.contains("?")){
			url += "&d="+System.currentTimeMillis();
		}else{
			url +="?d="+System.currentTimeMillis();
		}
		web.loadUrl(url);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed 200 ms later through a main-thread Handler, with a null check
		// on the field.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(web!=null){
					web.destroy();
				}
			}
		}, 200);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("sdf", "restart");
		// When coming back from the image viewer, the conferences listing is reopened with the uid
		// and replaces the last backlist entry. Extras are put after addLast, but the list holds
		// the same Intent object, so the stored entry still gets them. When coming back from the
		// player, the videos listing is reopened instead.
		if (image) {
			image = false;
			Intent i = new Intent(CopyOfWebActivity.this,
					CopyOfWebActivity.class);
			String url = application.host+"embedded/retail/apiv1/conferences?uid="+application.userid;
			application.backlist.removeLast();
			application.backlist.addLast(i);
			i.putExtra("name", "市场活动");
			i.putExtra("url", url.toString());
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.in_from_top,
					R.anim.out_from_bottom);
		} else if (video) {
			video = false;
			Intent i = new Intent(CopyOfWebActivity.this,
					CopyOfWebActivity.class);
			String url = application.host+"embedded/retail/apiv1/videos";
			i.putExtra("name", "精彩视频");
			i.putExtra("url", url.toString());
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.in_from_bottom,
					R.anim.out_from_top);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// With more than one backlist entry, the current one is removed and the previous Intent is
		// restarted with isback=true; e.g. [A,B,C] becomes [A,B] and B starts. Otherwise the app
		// returns to MainActivity. Reg and login pages use vertical animations, and all other
		// pages horizontal ones.
		if (application.backlist.size() > 1) {
			application.backlist.removeLast();
			System.out.println(application.backlist.size());
			Intent i = application.backlist.getLast();
			i.putExtra("isback", true);

			startActivity(i);
			if (url.contains("reg") || url.contains("login")) {
				overridePendingTransition(R.anim.in_from_top,
						R.anim.out_from_bottom);
			} else
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_from_right);
			CopyOfWebActivity.this.finish();
			
		} else {
			Intent i = new Intent(CopyOfWebActivity.this, MainActivity.class);
			startActivity(i);
			if (url.contains("reg") || url.contains("login")) {
				overridePendingTransition(R.anim.in_from_top,
						R.anim.out_from_bottom);
			} else
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_from_right);
			CopyOfWebActivity.this.finish();
			
		}

	}

	private void initListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				application.shareTitle = webTitle;
				if(url.contains("uid")){
					application.shareUrl = url.split("uid")[0];
				}else{
					application.shareUrl = url;
				}
				
				int[] location = new int[2];
				share.getLocationOnScreen(location);
				popupWindow
						.showAtLocation(share, Gravity.TOP | Gravity.LEFT, location[0]-share.getWidth()/2,
								location[1] - popupWindow.getHeight()+2);
			}
		});
		select.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				// Opens the filter page in a new copy of this activity and finishes this one.
				Intent i = new Intent(CopyOfWebActivity.this,
						CopyOfWebActivity.class);
				String url = "http://dev.portal.example/embedded/retail/apiv1/filter";
				i.putExtra("name", "筛选");
				i.putExtra("url", url.toString());
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.in_from_bottom,
						R.anim.out_from_top);
			
			}
		});
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(CopyOfWebActivity.this, MainActivity.class);
				startActivity(i);
				finish();
				// Login and reg pages leave with a vertical animation, and every other page with a
				// horizontal one.
				if (url.contains("login") || url.contains("reg")) {
					overridePendingTransition(R.anim.in_from_top,
							R.anim.out_from_bottom);
				} else {
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_from_right);
				}
				
			}
		});
	
	}

	public PopupWindow getPop() {
		// 重要：如果创建的PopupWindow没有设置宽和高，PopupWindow将不会显示出来！
		popupWindow = new PopupWindow(this);

		// 设置PopupWindow的View
		final ImageView image = new ImageView(this);
		// One image view acts as two buttons. A touch in the left half opens the weibo share page
		// in a new copy of this activity with the encoded title and URL. A touch in the right half
		// sends the title and URL as a text message to the timeline through application.api.
		// onTouch returns false.
		image.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				float x= event.getX();
				float y = event.getY();
				if(x<popupWindow.getWidth()/2){
					Intent i = new Intent(CopyOfWebActivity.this,
							CopyOfWebActivity.class);
					i.putExtra("name", "分享");
					i.putExtra("url", "http://service.weibo.com/share/mobile.php?title="
							+ Uri.encode(application.shareTitle)
							+ "&url="
							+ Uri.encode(application.shareUrl));
					finish();
					startActivity(i);
					overridePendingTransition(R.anim.in_from_bottom,
							R.anim.out_from_top);
				}else{
					WXTextObject textObj = new WXTextObject();
					textObj.text = application.shareTitle +"  "+application.shareUrl;
					
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = application.shareTitle;

					SendMessageToWX.Req req = new SendMessageToWX.Req();
			        req.transaction = buildTransaction("intelwx");
			        req.message = msg;
			        req.scene = SendMessageToWX.Req.WXSceneTimeline;
			        application.api.sendReq(req);
				}
				return false;
			}
		});
		
		// The popup takes its width and height from the background bitmap, which meets the size
		// requirement noted above.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
				R.drawable.share_pop_bg);
		image.setBackgroundDrawable(drawable);
		Bitmap bit = drawable.getBitmap();
		int width = bit.getWidth();
		int h = bit.getHeight();
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
		popupWindow.setWidth(width);
		popupWindow.setHeight(h);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);

		popupWindow.setContentView(image);

		return popupWindow;
	}

	/**
	 * Builds a unique transaction id from the type plus the current milliseconds, e.g. "intelwx" +
	 * millis, or from the millis alone when the type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("sdf", "result");
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for request IMAGE sets the image flag, which onRestart acts on once this
		// activity is visible again.
		switch (requestCode) {
		case IMAGE:
			this.image = true;
			break;

		default:
			break;
		}
	}
}
