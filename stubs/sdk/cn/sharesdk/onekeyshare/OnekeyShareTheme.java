// Stand-in for ShareSDK's OnekeyShareTheme (the look of its share panel).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
