/*
 * Forwards a clicked album row to the fragment's listener. Clicks are ignored if LoadAlbumsTask
 * has not yet installed the adapter or if there is no listener.
 */
package com.melmerix.selectphoto.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.melmerix.selectphoto.model.Album;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{

    final AlbumFragment fragment;

    AlbumItemClickListener(AlbumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter != null) {
			Album album = (Album) fragment.adapter.getItem(position);
			if (fragment.listener != null) {
				fragment.listener.onAlbumSelected(album);
			}
		}
	}
}
