/*
 * When the info window is tapped, opens the target point in a map app through a geo URI. If no
 * installed app can handle that, it opens PowerWebViewActivity on a Baidu geocoder web page for
 * the activity's address instead.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.quavovo.app.QuavovoApplication;
import com.manager.task.constant.ParamKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class LocationDetailNavCallback implements OnInfoWindowClickListener {
    final LocationDetailActivity activity;

    LocationDetailNavCallback( LocationDetailActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onInfoWindowClick() {
		try {
			// The address is URL-encoded as UTF-8 because it goes into a query string; Java always
			// supports UTF-8, so the catch below is not reached in practice.
			String url = URLEncoder.encode( activity.address, "UTF-8" );
			
			// A target at 39.9, 116.4 gives geo:39.9,116.4; the address is used only by the web
			// fallback.
			Uri uri = Uri.parse( "geo:" + activity.targetLatLng.latitude + "," + activity.targetLatLng.longitude );
			
            Intent i = new Intent( Intent.ACTION_VIEW, uri );
            // no map app installed: fall back to the web geocoder page
            if (!QuavovoApplication.canHandleIntent( i )) {
            	i = new Intent( activity.mContext, PowerWebViewActivity.class );
            	i.putExtra( ParamKeys.URL, "http://api.map.baidu.com/geocoder?address=" + url + "&output=html&src=" + activity.mContext.getString( R.string.app_name ) );
            	// Returning here keeps the geo intent from being started as well.
            	activity.mContext.startActivity( i );
            	return;
            }
            activity.startActivity( i );
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
	}
}
