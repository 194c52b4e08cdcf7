/*
 * Holds process-wide state that activities share: the share API handle, server host, signed-in
 * user name and id, share data, and a list of intents used as navigation history.
 */
package com.intel;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.LinkedList;

public class IntelApplication extends Application {
	public IWXAPI api;
	protected String host;
	/**
	 * An empty string means no user is signed in; MainActivity tests it with equals("").
	 */
	public String userid = "";
	public String username;
	public String shareUrl;
	public String shareTitle;
	public LinkedList<Intent> backlist = new LinkedList<Intent>();
	public void onCreate(){
		super.onCreate();
	}
}
