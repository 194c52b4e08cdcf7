/*
 * Drives the home screen through Portal's helpers and checks what it shows and what it starts.
 * Each test builds a fresh MainActivity from the package's launch intent, then clicks buttons or
 * grid tiles and takes the next started Intent from the Robolectric application shadow. A test
 * that calls remember first writes a saved user, so that the home screen starts logged in. State
 * is checked on IntelApplication (api, userid and the backlist of opened page intents). Portal's
 * @After deletes user.dat, so every test starts logged out.
 */
package com.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends Portal {

	@Test
	public void startShowsNineTilesAndLoginButtonsWhenLoggedOut() {
		MainActivity home = home();
		// Nine tiles; the tests below reach them by position, 0 to 8.
		assertEquals(9, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		assertNotNull(application().api);
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottom1).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.bottom2).getVisibility());
		// Logged out means an empty userid, not null.
		assertEquals("", application().userid);
	}

	@Test
	public void startRestoresRememberedUser() {
		// This must come before home(), because the test expects the saved user to be restored
		// when the home screen starts.
		remember("amy", "42");
		MainActivity home = home();
		assertEquals(View.GONE, home.findViewById(R.id.bottom1).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottom2).getVisibility());
		// The welcome line is the remembered name followed by fixed text.
		assertEquals("amy, 欢迎您的登陆", ((TextView) home.findViewById(R.id.username)).getText().toString());
		assertEquals("42", application().userid);
	}

	@Test
	public void registerAndLoginButtonsOpenTheirPages() {
		MainActivity home = home();
		home.findViewById(R.id.reg).performClick();
		Intent reg = started();
		assertEquals("注册", reg.getStringExtra("name"));
		assertEquals(API + "reg", reg.getStringExtra("url"));
		// The backlist holds the very Intent that was started, so assertSame passes.
		assertSame(reg, application().backlist.getLast());
		assertTrue(home.isFinishing());

		// A second, new home screen, since the first one finished. A size of 1 after two openings
		// shows that opening a page from home starts the list over instead of appending to it.
		home().findViewById(R.id.login).performClick();
		Intent login = started();
		assertEquals("登录", login.getStringExtra("name"));
		assertEquals(API + "login", login.getStringExtra("url"));
		assertEquals(1, application().backlist.size());
	}

	@Test
	public void tilesOpenTheirPagesWithUid() {
		// Parallel arrays indexed by tile position 0 to 5.
		String[] pages = { "product", "solution", "news", "videos", "conferences", "companies" };
		int[] titles = { R.string.title_product, R.string.title_solution, R.string.title_news,
				R.string.title_video, R.string.title_conferences, R.string.title_companies };
		remember("amy", "42");
		for (int n = 0; n < pages.length; n++) {
			Intent page = tile(n);
			assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
			// The remembered id fills the uid query; for example, tile 2 with id "42" gives API +
			// "news?uid=42".
			assertEquals(API + pages[n] + "?uid=42", page.getStringExtra("url"));
			assertEquals(application().getString(titles[n]), page.getStringExtra("name"));
			assertSame(page, application().backlist.getLast());
		}
	}

	@Test
	public void surveyAndProfileNeedLogin() {
		// With no user, tiles 6 and 8 both open the login URL instead. Tile 6 takes the login
		// name, while tile 8 keeps its own title.
		Intent survey = tile(6);
		assertEquals(API + "login", survey.getStringExtra("url"));
		assertEquals("登录", survey.getStringExtra("name"));
		Intent profile = tile(8);
		assertEquals(API + "login", profile.getStringExtra("url"));
		assertEquals(application().getString(R.string.title_set), profile.getStringExtra("name"));

		remember("amy", "42");
		survey = tile(6);
		assertEquals(API + "survey?uid=42", survey.getStringExtra("url"));
		assertEquals(application().getString(R.string.title_survey), survey.getStringExtra("name"));
		assertEquals(API + "profile?uid=42", tile(8).getStringExtra("url"));
	}

	@Test
	public void vendorTileOpensBrowser() throws InterruptedException {
		// Tile 7 starts nothing at once, so started() is null. The browser intent arrives later,
		// which is why startedLater idles the main looper and polls for up to about 5 seconds.
		Intent browser = tile(7);
		assertNull(browser);
		browser = startedLater();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vendor.example", browser.getDataString());
	}

	@Test
	public void optionsMenuHasSettings() {
		// RoboMenu gives onCreateOptionsMenu a real Menu to inflate into, so the item can be
		// looked up by id.
		Menu menu = new RoboMenu(application());
		assertTrue(home().onCreateOptionsMenu(menu));
		assertEquals(application().getString(R.string.action_settings),
				menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
