package com.melmerix.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's store of avatars and logos. Pictures the app receives for a user or card (putImage)
 * are kept in memory and in a folder of the app's cache, under the user id, else the card id;
 * the display calls show them. Pictures that have a web address are shown through the image
 * loader, which caches them itself.
 */
public class CacheClient {

	private final Context context;
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private File dir;
	private String currentCardId;

	public CacheClient(Context context) {
		this.context = context;
	}

	/** Opens the folder the pictures are kept in. */
	public void connect() {
		dir = new File(context.getCacheDir(), "avatars");
		dir.mkdirs();
	}

	public void setCurrentCardId(String cardId) {
		currentCardId = cardId;
	}

	public String getCurrentCardId() {
		return currentCardId;
	}

	public void putImage(String key, Bitmap bitmap) {
		if (TextUtils.isEmpty(key) || bitmap == null)
			return;
		memory.put(key, bitmap);
		File file = fileOf(key);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			file.delete();
		}
	}

	public void removeCache(String key) {
		if (TextUtils.isEmpty(key))
			return;
		memory.remove(key);
		fileOf(key).delete();
	}

	/** The kept picture of the user, else of the card; null when there is none. */
	public Bitmap getCachedLogo(String cardId, String userId) {
		Bitmap bitmap = get(userId);
		return bitmap != null ? bitmap : get(cardId);
	}

	public void loadImage(String cardId, String userId, ImageView view) {
		show(getCachedLogo(cardId, userId), view);
	}

	public void loadImage(String key, ImageView view) {
		show(get(key), view);
	}

	public void displayImage(String cardId, String userId, ImageView view) {
		loadImage(cardId, userId, view);
	}

	public void loadAvatar(String cardId, String userId, ImageView view) {
		loadImage(cardId, userId, view);
	}

	public void displayAvatar(String cardId, String userId, ImageView view) {
		loadImage(cardId, userId, view);
	}

	public void displayContactAvatar(String cardId, String userId, ImageView view) {
		loadImage(cardId, userId, view);
	}

	/** A picture by address: a web address goes to the image loader, else the key is looked up. */
	public void display(String key, String url, ImageView view) {
		if (isWebAddress(url))
			ImageLoader.getInstance().displayImage(url, view);
		else
			show(getCachedLogo(key, url), view);
	}

	public void loadLogo(String url, String userId, ImageView view) {
		Bitmap kept = get(userId);
		if (kept != null)
			show(kept, view);
		else if (isWebAddress(url))
			ImageLoader.getInstance().displayImage(url, view);
	}

	public void displayGroupLogo(String logo, ImageView view) {
		display(logo, logo, view);
	}

	public void displayPhoto(String url, String key, ImageView view) {
		display(key, url, view);
	}

	private Bitmap get(String key) {
		if (TextUtils.isEmpty(key))
			return null;
		Bitmap bitmap = memory.get(key);
		if (bitmap == null) {
			File file = fileOf(key);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null)
					memory.put(key, bitmap);
			}
		}
		return bitmap;
	}

	private File fileOf(String key) {
		if (dir == null)
			connect();
		return new File(dir, key.replaceAll("[^0-9A-Za-z_.-]", "_"));
	}

	private static boolean isWebAddress(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	private static void show(Bitmap bitmap, ImageView view) {
		if (bitmap != null && view != null)
			view.setImageBitmap(bitmap);
	}
}
