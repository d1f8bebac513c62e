/*
 * Stand-in for the image loader of the Play services app (a host program): it answers the real
 * ImageManager's LOAD_IMAGE broadcast by opening the URI (file: or content:) and handing back its
 * file descriptor, or answers without one when the URI can't be opened. Register it as a phone has
 * the app installed.
 */
package com.google.android.gms.common.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayServicesImageLoader extends BroadcastReceiver
{
    public static final String ACTION_LOAD_IMAGE = "com.google.android.gms.common.images.LOAD_IMAGE";

    public static void register(Context context)
    {
        context.getApplicationContext().registerReceiver(new PlayServicesImageLoader(),
                new IntentFilter(ACTION_LOAD_IMAGE), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Uri uri = intent.getParcelableExtra("com.google.android.gms.extras.uri");
        ResultReceiver receiver = intent.getParcelableExtra("com.google.android.gms.extras.resultReceiver");
        Bundle answer = new Bundle();
        try {
            answer.putParcelable("com.google.android.gms.extra.fileDescriptor",
                    context.getContentResolver().openFileDescriptor(uri, "r"));
        } catch (Exception unreadable) {
            // answered without a descriptor
        }
        receiver.send(0, answer);
    }
}
