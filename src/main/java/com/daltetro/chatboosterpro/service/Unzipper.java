/*
 * Extracts every entry of a zip archive into a destination folder, keeping entry paths relative to
 * it. unzip wraps unzipInternal and turns any exception into a logged false result; entries
 * resolving outside the folder are skipped, directory entries only cause folders to be created,
 * and files already present are left untouched.
 */
package com.daltetro.chatboosterpro.service;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a given file into a folder.
 */
class Unzipper {
    private static final String TAG = Unzipper.class.getSimpleName();
    private static final int BUFFER_SIZE = 8192;

    private final String zipFile;
    private final String unzippedFolder;

    Unzipper(String zipFile, String unzippedFolder) {
        this.zipFile = zipFile;
        this.unzippedFolder = unzippedFolder;
    }

    boolean unzip() {
        boolean result;
        try {
            unzipInternal();
            result = true;
        } catch (final IOException e) {
            Log.e(TAG, "Can't unzip " + zipFile
                    + " into " + unzippedFolder, e);
            result = false;
        } catch (final Exception e) {
            Log.e(TAG, "Can't unzip " + zipFile
                    + " into " + unzippedFolder, e);
            result = false;
        }
        return result;
    }

    private void unzipInternal() throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
        try {
            // The trailing separator makes the prefix check exact: with destination /data/out, an
            // entry "../out2/a" resolves to /data/out2/a, which would pass a plain "/data/out"
            // prefix test but fails "/data/out/".
            final String destinationPath = new File(unzippedFolder).getCanonicalPath() + File.separator;
            for (ZipEntry ze; (ze = zis.getNextEntry()) != null; ) {

                final String outputRelFileName = ze.getName();
                final File outputFile = new File(unzippedFolder + "/" + outputRelFileName);
                // Skip entries that would end up outside the destination folder
                if (!outputFile.getCanonicalPath().startsWith(destinationPath)) {
                    Log.w(TAG, "Skip the entry outside the destination folder " + outputRelFileName);
                    continue;
                }
                // Skipping an existing file without reading it works because getNextEntry moves
                // past the unread data of the current entry.
                if (!outputFile.isFile()) { // Files that already exist are not extracted again
                    if (ze.isDirectory()) {
                        // ignoring dirs, just creating them
                        Log.d(TAG, "Skip the unzipping of the directory " + outputRelFileName);
                        outputFile.mkdirs();
                        continue;
                    }

                    // Parent folders are created here because a file entry may come before, or
                    // without, an entry for its directory.
                    outputFile.getParentFile().mkdirs();

                    final FileOutputStream fout = new FileOutputStream(outputFile);

                    try {
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // this loop copies exactly one file.
                        for (int count; (count = zis.read(buffer)) != -1; ) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                    zis.closeEntry();
                }
            }
        } finally {
            // Closing the zip stream also closes the buffered and file streams beneath it.
            zis.close();
        }
    }

}
