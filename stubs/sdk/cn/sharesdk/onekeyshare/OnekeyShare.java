// Stand-in for ShareSDK's OnekeyShare share panel: show() hands the title, text, link and image link
// to the system share chooser through an ACTION_SEND Intent.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
	private String title;
	private String titleUrl;
	private String text;
	private String comment;
	private String imageUrl;
	private String url;
	private String site;
	private String siteUrl;
	private boolean silent;

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * Only title, text, url, imageUrl and site are read here. Theme, titleUrl, comment, siteUrl
	 * and silent are stored but ignored, though ShareSDK's panel applies them.
	 */
	public void show(Context context) {
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		if (url != null && body.indexOf(url) < 0)
			body.append(' ').append(url);
		if (imageUrl != null)
			body.append('\n').append(imageUrl);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, site);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
