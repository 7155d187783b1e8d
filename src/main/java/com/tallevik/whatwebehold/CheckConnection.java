/*
 * Two static helpers that share no state. One reports whether the caller's context has a network
 * that is active, available and connected. The other shows a modal one-button alert over an
 * activity.
 */
package com.tallevik.whatwebehold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

public class CheckConnection {
    public static boolean isNetworkConnected(Context context) {

        // The cast relies on the system returning a ConnectivityManager for this service name.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline when there is no active network, or it is not both available and connected.
        return manager.getActiveNetworkInfo()!=null &&
                manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected();


    }

    public static void showAlert(final Activity activity, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back press and outside touches leave it open; only the OK button
        // closes it.
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        // show returns at once, so the caller keeps running while the alert is up; the dashboard
        // test depends on this when it checks that the activity has not finished.
        alert.show();
    }
}
