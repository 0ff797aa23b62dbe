/*
 * Handles each intent on the IntentService worker thread, one at a time. The url extra set by
 * createIntent names both the download and the file. The bytes are copied into
 * getExternalFilesDir, and only a copy that finished without an IOException reaches the install
 * intent.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the new version's package from its URL into the app's storage, then hands it to the
 * installer.
 */
public class NewVersionDownloadService extends IntentService {

    private static final String EXTRA_URL = "url";

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, NewVersionDownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public NewVersionDownloadService() {
        super("NewVersionDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        // The file takes the URL's last path segment: a URL ending in /app.apk is saved as
        // app.apk, replacing any earlier file of that name.
        File file = new File(getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream; until then the loop copies up to 8192
            // bytes at a time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            Log.w("NewVersionDownload", "download failed: " + url, e);
            // A failed download is logged, and nothing is installed.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // A service has no task of its own, so NEW_TASK is needed to start an activity from it.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
