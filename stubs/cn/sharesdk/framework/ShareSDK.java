/* Stand-in for the ShareSDK sign-in service (not rebuilt): hands out its one platform, QQ. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return QQ.NAME.equals(name) ? new QQ() : null;
	}
}
