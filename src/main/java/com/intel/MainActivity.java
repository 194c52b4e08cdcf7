/*
 * Home screen. onCreate registers the API handle, sets the server host and restores any saved user
 * through UserUtils. It then shows one of two bottom bars depending on sign-in state and fills a
 * grid of nine tiles. Each tile and the register and login buttons build a WebActivity intent with
 * a "name" title and a "url" under host. That intent is appended to application.backlist, and this
 * screen finishes itself and starts it. Tile 7 instead opens an external site in a browser.
 * backlist is cleared each time this screen is created.
 */
package com.intel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	private List<Integer> pics;
	private AppsAdapter adapter;
	private GridView gridView;
	private ImageView reg;
	private ImageView login;
	private String host = "";
	private View view1;
	private View view2;
	private TextView name;
	private List<Map<String, Object>> map;
	private IntelApplication application;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		application = (IntelApplication) getApplication();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.activity_main);
		
		// api is initialised at its declaration during construction, so it already exists here.
		api.registerApp("YOUR_WECHAT_APP_ID");
		application.api = api;
		
		application.host = "http://portal.example/";
		host = application.host;
		
		view1 = findViewById(R.id.bottom1);
		view2 = findViewById(R.id.bottom2);
		// findUser returns "" when no file exists, otherwise the "name@@id" line written by
		// UserUtils.save. users[1] relies on that separator being present.
		String user = UserUtils.findUser();
		if(!user.equals("")){
			String[] users = user.split("@@");
			application.username = users[0];
			application.userid = users[1];
		}
		
		name = (TextView)findViewById(R.id.username);
		name.setText(application.username+", 欢迎您的登陆");
		// An empty userid means signed out, so view1 is shown; otherwise view2 is shown.
		if(application.userid.equals("")){
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
		}else{
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
		}
		reg = (ImageView) findViewById(R.id.reg);
		reg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, WebActivity.class);
				StringBuffer url = new StringBuffer(host);
				i.putExtra("name", "注册");
				url.append("embedded/retail/apiv1/reg");
				i.putExtra("url", url.toString());
				// The intent is recorded in the shared history before this screen finishes, so the
				// history keeps the page being opened.
				application.backlist.addLast(i);
				// Finishing first removes the home screen from the task, so leaving the web page
				// does not return to this instance.
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
			}
		});
		login = (ImageView) findViewById(R.id.login);
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, WebActivity.class);
				StringBuffer url = new StringBuffer(host);
				i.putExtra("name", "登录");
				url.append("embedded/retail/apiv1/login");
				i.putExtra("url", url.toString());
				application.backlist.addLast(i);
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
			}
		});
		// gridview 的参数
		gridView = (GridView) findViewById(R.id.gridview);
		// Cleared on every creation of the home screen, so the recorded history starts from here.
		application.backlist.clear();
		// Order matters: the position indexes this list, the words array in AppsAdapter and the
		// switch in the click listener together.
		pics = new ArrayList<Integer>();
		pics.add(R.drawable.menu1bg);
		pics.add(R.drawable.menu2bg);
		pics.add(R.drawable.menu3bg);
		pics.add(R.drawable.menu4bg);
		pics.add(R.drawable.menu5bg);
		pics.add(R.drawable.menu6bg);
		pics.add(R.drawable.menu7bg);
		pics.add(R.drawable.menu8bg);
		pics.add(R.drawable.menu9bg);
		adapter = new AppsAdapter();
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(MainActivity.this, WebActivity.class);
				StringBuffer url = new StringBuffer(host);
				// Cases 0 to 5 append "?uid=" plus userid, which is empty when signed out. For
				// example, position 2 with userid "42" gives host +
				// "embedded/retail/apiv1/news?uid=42".
				switch (position) {
				case 0:
					url.append("embedded/retail/apiv1/product?uid="
							+ application.userid);
					i.putExtra("name",
							getResources().getString(R.string.title_product));
					break;
				case 1:
					url.append("embedded/retail/apiv1/solution?uid="
							+ application.userid);
					i.putExtra("name",
							getResources().getString(R.string.title_solution));
					break;
				case 2:
					url.append("embedded/retail/apiv1/news?uid="
							+ application.userid);
					i.putExtra("name",
							getResources().getString(R.string.title_news));
					break;
				case 3:
					url.append("embedded/retail/apiv1/videos?uid="
							+ application.userid);
					i.putExtra("name",
							getResources().getString(R.string.title_video));
					break;
				case 4:
					url.append("embedded/retail/apiv1/conferences?uid="
							+ application.userid);
					i.putExtra("name",
							getResources()
									.getString(R.string.title_conferences));
					break;
				case 5:
					url.append("embedded/retail/apiv1/companies?uid="
							+ application.userid);
					i.putExtra("name",
							getResources().getString(R.string.title_companies));
					break;
				case 6:
					// The survey needs a signed-in user, so the tile opens the login page with the
					// bottom-up animation. It returns before the shared tail below.
					if (application.userid.equals("")) {
						i.putExtra("name", "登录");
						url.append("embedded/retail/apiv1/login");
						i.putExtra("url", url.toString());
						application.backlist.addLast(i);
						finish();
						startActivity(i);
						overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
						return;
					}
					i.putExtra("name",
							getResources().getString(R.string.title_survey));
					url.append("embedded/retail/apiv1/survey?uid="
							+ application.userid);
					break;
				case 7:
					// The browser is started from the timer's thread after 1 ms. The task cancels
					// the timer so its thread ends. This tile neither records history nor finishes
					// the home screen.
					final Uri uri = Uri.parse("http://www.vendor.example");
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
					return ;
				case 8:
					i.putExtra("name",
							MainActivity.this.getResources().getString(R.string.title_set));
					// The settings title is set before the check, so the login page opened here
					// carries that title.
					if (application.userid.equals("")) {
						url.append("embedded/retail/apiv1/login");
						i.putExtra("url", url.toString());
						application.backlist.addLast(i);
						finish();
						startActivity(i);
						overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
						return;
					}
					url.append("embedded/retail/apiv1/profile?uid="
							+ application.userid);
					break;
				// Only reached for positions beyond the nine cases; the tap is then ignored.
				default:
					return;
				}
				// Shared tail for cases that break out of the switch. They use the side-slide
				// animation, unlike the bottom-up one used for login redirects.
				i.putExtra("url", url.toString());
				application.backlist.addLast(i);
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
	}

	public class AppsAdapter extends BaseAdapter {
		/**
		 * Labels run parallel to pics; index 7 is a literal label rather than a string resource.
		 */
		private String[] words = { getString(R.string.title_product), getString(R.string.title_solution),
				getString(R.string.title_news), getString(R.string.title_video), getString(R.string.title_conferences),
				getString(R.string.title_companies), getString(R.string.title_survey), "官方网站", getString(R.string.title_set) };

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int position) {
			return pics.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; the click listener relies only on position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLayout l;
			ImageView i;
			// A new cell is a frame with the image as child 0 and a centred label as child 1.
			// Recycled cells are read back by those same indexes, so the order of addView must be
			// kept.
			if (convertView == null) {
				i = new ImageView(MainActivity.this);
				i.setScaleType(ScaleType.FIT_CENTER);
				l = new CheckableLayout(MainActivity.this);
				l.setLayoutParams(new GridView.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				l.addView(i);
				l.addView(new TextView(MainActivity.this), new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			} else {
				l = (CheckableLayout) convertView;
				i = (ImageView) l.getChildAt(0);
			}

			int info = pics.get(position);
			i.setImageDrawable(getResources().getDrawable(info));
			((TextView) l.getChildAt(1)).setText(words[position]);
			return l;
		}
	}

	/**
	 * A frame layout that stores a checked flag so grid cells satisfy Checkable. The flag is only
	 * stored and does not change drawing.
	 */
	public class CheckableLayout extends FrameLayout implements Checkable {
		private boolean mChecked;

		public CheckableLayout(Context context) {
			super(context);
		}

		public void setChecked(boolean checked) {
			mChecked = checked;
		}

		public boolean isChecked() {
			return mChecked;
		}

		public void toggle() {
			setChecked(!mChecked);
		}
	}

	/**
	 * Created during instance construction with this activity as the context, before onCreate
	 * runs.
	 */
	final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
			true);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
