/*
 * Fetches a URL into a local file while reporting percentage progress, and records each attempt's
 * outcome as an analytics event. download opens a connection once to read the advertised length,
 * then hands the URL to downloadInternal, which streams the body into the file in 8 KB chunks and
 * pushes progress to the notifier. Any exception ends in a logged error and a false result instead
 * of propagating.
 */
package com.daltetro.chatboosterpro.service;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/** Downloads the given file. */
class Downloader {
    private static final String TAG = Downloader.class.getSimpleName();

    /**
     * Returns true only when the whole body was written; every path, success or failure, logs one
     * "Download HD" event whose Result holds OK or the exception's message.
     */
    boolean download(String urlToDownload, File externalDestinationLocationFile, ServiceProgressNotifier progressNotifier) {
        boolean result;
        try {
            URL urlRes = new URL(urlToDownload);
            URLConnection urlConnection = urlRes.openConnection();
            urlConnection.connect();
            // The header's content length is used only as the progress denominator. This first
            // connection is then closed, and the body is read through a second stream opened from
            // the same URL.
            int contentLength = urlConnection.getContentLength();
            urlConnection.getInputStream().close();
            downloadInternal(urlRes, externalDestinationLocationFile, contentLength, progressNotifier);
            Map<String, String> params = new HashMap<String, String>();
            params.put("Result", "OK");
            FlurryAgent.logEvent("Download HD", params);
            result = true;
        } catch (final IOException e) {
            Log.e(TAG, "Can't download " + urlToDownload
                    + " into " + externalDestinationLocationFile, e);
            Map<String, String> params = new HashMap<String, String>();
            params.put("Result", "IOException: " + e.getMessage());
            FlurryAgent.logEvent("Download HD", params);
            result = false;
        } catch (final Exception e) {
            Log.e(TAG, "Can't download " + urlToDownload
                    + " into " + externalDestinationLocationFile, e);
            Map<String, String> params = new HashMap<String, String>();
            params.put("Result", "Exception: " + e.getMessage());
            FlurryAgent.logEvent("Download HD", params);
            result = false;
        }
        return result;
    }

    private void downloadInternal(URL urlRes, File outputFile, long contentLength, ServiceProgressNotifier progressNotifier) throws IOException {
        InputStream in = new BufferedInputStream(urlRes.openStream(), 8192);
        OutputStream out;
        try {
            out = new FileOutputStream(outputFile);
        } catch (IOException e) {
            in.close();
            throw e;
        }

        try {
            byte data[] = new byte[8192];
            long totalRead = 0;
            double previousProgressPercentageReported = 0;
            int count;
            while ((count = in.read(data)) != -1) {
                totalRead += count;
                out.write(data, 0, count);

                // Calculate and publish the progress - at most every few percentage points
                double progressPercentage = (double) totalRead * 100 / contentLength;
                // A report is sent only once the percentage exceeds the last reported one by more
                // than 2; with a 1000-byte body read in 10-byte steps, reports fire at 3%, 6%, 9%
                // and so on. If the length header was missing (-1), percentages are negative and
                // only the final 100 is reported.
                if (progressPercentage > previousProgressPercentageReported + 2) {
                    progressNotifier.onProgress(progressPercentage);
                    previousProgressPercentageReported = progressPercentage;
                }
            }

            // Sent after the loop so listeners see completion once the stream ends, even when
            // intermediate steps were skipped.
            progressNotifier.onProgress(100.0);
        } finally {
            out.flush();
            out.close();
            in.close();
        }
    }
}
