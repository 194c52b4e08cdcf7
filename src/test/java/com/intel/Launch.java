package com.intel;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

/** Starts the app as a phone's launcher does and prints what the home screen shows. */
public class Launch extends Portal {

	@Test
	public void start() {
		MainActivity home = home();
		System.out.println("started " + home.getClass().getName());
		// The adapter count is the number of home tiles.
		System.out.println("tiles: " + ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		// bottom1, with register and login, shows only while no user is logged in.
		System.out.println("bottom bar: "
				+ (home.findViewById(R.id.bottom1).getVisibility() == View.VISIBLE ? "bottom1 (reg, login)" : "bottom2"));
		System.out.println("welcome line: " + ((TextView) home.findViewById(R.id.username)).getText());
	}
}
