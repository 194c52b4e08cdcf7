// Stand-in for the WeChat SDK's WXAPIFactory: its API hands a message to the WeChat app
// (package com.tencent.mm) as a text share Intent, as a share to another app does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String appId) {
				registered = appId;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (registered == null) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.setPackage("com.tencent.mm");
				intent.putExtra(Intent.EXTRA_TEXT, req.message.mediaObject.text);
				intent.putExtra(Intent.EXTRA_SUBJECT, req.message.description);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
