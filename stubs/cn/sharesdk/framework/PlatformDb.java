/* Stand-in for the ShareSDK sign-in service (not rebuilt): the signed-in account. */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String userName;
	private final String userId;
	private final String userIcon;

	PlatformDb(String userName, String userId, String userIcon) {
		this.userName = userName;
		this.userId = userId;
		this.userIcon = userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
