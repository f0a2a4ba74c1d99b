/*
 * Shows the max-count toast when PreviewFragment's listeners post message 0 to this handler. Other
 * message codes are ignored.
 */
package com.melmerix.selectphoto.ui2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
    final PreviewFragment fragment;

    ToastHandler(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                // maxCount fills the format's argument, so the toast names the limit. Duration 0
                // is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.getActivity().getApplicationContext(), String.format(fragment.toastMaxCountFormat, new Object[] {
                        Integer.valueOf(fragment.maxCount)
                }), 0).show();
                break;
            default:
                break;
        }
    }
}
