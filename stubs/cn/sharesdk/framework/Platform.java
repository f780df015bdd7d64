/*
 * Stand-in for the ShareSDK sign-in service (not rebuilt). No one signs in for real: the account is
 * the one the run sets in the system properties <name>.username, <name>.userid and <name>.usericon
 * (for QQ: qq.username and so on). showUser reports it to the listener, or an error when none is set.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private PlatformActionListener listener;
	private PlatformDb db = new PlatformDb(null, null, null);

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores its flag: in ShareSDK, SSOSetting(true) turns off sign-in through the installed
	 * client app, while here nothing changes.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		String prefix = getName().toLowerCase() + ".";
		String userName = System.getProperty(prefix + "username");
		if (userName == null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account"));
			return;
		}
		db = new PlatformDb(userName, System.getProperty(prefix + "userid"), System.getProperty(prefix + "usericon"));
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("nickname", db.getUserName());
		user.put("figureurl", db.getUserIcon());
		listener.onComplete(this, ACTION_USER_INFOR, user);
	}

	public boolean isValid() {
		return db.getUserName() != null;
	}

	public void removeAccount() {
		db = new PlatformDb(null, null, null);
	}

	public PlatformDb getDb() {
		return db;
	}
}
