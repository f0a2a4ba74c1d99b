/*
 * Builds the album list off the main thread. onPreExecute shows the fragment's progress bar.
 * doInBackground first fills the thumbnail map, then walks every external image in the media
 * store, newest first, grouping images by bucket id into Album objects in fragment.albums.
 * onPostExecute hides the bar and installs an AlbumAdapter over the result. The task reads and
 * writes the fragment's fields directly, and if the fragment has lost its activity, onPostExecute
 * only hides the bar.
 */
package com.melmerix.selectphoto.ui2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.melmerix.selectphoto.adapter.AlbumAdapter;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadAlbumsTask extends AsyncTask<Integer, Integer, Integer>
{
    final AlbumFragment fragment;

    LoadAlbumsTask(AlbumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

    @Override
    protected Integer doInBackground(Integer... indexes)
    {
        fragment.loadThumbnails();
        ContentResolver contentResolver = fragment.getActivity().getContentResolver();
        // select all images with their album
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA };
        // Sorting by DATE_MODIFIED descending means each album lists its newest image first, and
        // albums appear in the order of their newest image.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc ");
        // no image
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null)
                cursor.close();
            // With no cursor or no rows, fragment.albums is not rebuilt, and onPostExecute skips
            // the adapter if it is still null.
            return null;
        }

        fragment.albums = new ArrayList<Album>();
        int _id, bucket_id, bucket_display_name, image_path;
        String id, bucketId, bucketDisplayName, path;
        // albums by bucket id
        Map<String, Album> albumMap = new HashMap<String, Album>();
        // Example: rows A in bucket 1, B in bucket 2 and C in bucket 1 give the albums [bucket 1:
        // A, C] and [bucket 2: B]. The map finds an existing album by bucket id, while
        // fragment.albums keeps the order in which albums were first seen.
        while (cursor.moveToNext()) {
            Image image = new Image();
            // read image and album info
            _id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            bucket_id = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            bucket_display_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            image_path = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            id = cursor.getString(_id);
            bucketId = cursor.getString(bucket_id);
            bucketDisplayName = cursor.getString(bucket_display_name);
            path = cursor.getString(image_path);

            image.setId(id);
            // The map is keyed by the string image id, so this is null when the image has no
            // thumbnail row; the grid adapter then falls back to loading the full path.
            image.setThumbnail(fragment.thumbnails.get(id));
            image.setPath(path);
            image.setUri("file://" + path);

            // if path's file size is 0kb, we cannot show it.
            File pathFile = new File(path);
            // File.length returns 0 both for empty files and for paths that no longer exist, so
            // both kinds are left out of every album.
            if (pathFile.length() == 0)
                continue;
            // place images into their albums
            if (albumMap.containsKey(bucketId)) {
                Album album = albumMap.get(bucketId);
                album.getImages().add(image);
            } else {
                // An album is created only together with its first image, so every album here
                // holds at least one image, which AlbumAdapter relies on for its cover.
                List<Image> images = new ArrayList<Image>();
                images.add(image);
                Album album = new Album();
                album.setName(bucketDisplayName);
                album.setImages(images);

                fragment.albums.add(album);
                albumMap.put(bucketId, album);
            }
        }
        cursor.close();

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        fragment.progressBar.setVisibility(View.GONE);
        // Stops right after hiding the bar when the fragment is detached or no album list exists.
        if (fragment.getActivity() == null || fragment.albums == null)
            return;

        fragment.adapter = new AlbumAdapter(fragment.getActivity());
        fragment.adapter.setAlbums(fragment.albums);
        fragment.albumList.setAdapter(fragment.adapter);
    }
}
