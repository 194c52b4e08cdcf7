// Stand-in for the WeChat SDK's IWXAPI: sharing is done by the WeChat app on the phone, which is not here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
