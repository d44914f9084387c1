/*
 * Stands in for MediaStore under Robolectric: registered at MediaStore.AUTHORITY, it lets app code
 * insert a picture, write its bytes and read back its file path. open() grants the storage
 * permissions, installs the provider and routes writes to id 1 under both image collections into
 * the cache file for picture 1. insert() hands out ids in order, and query() answers any uri with
 * one row whose DATA column is the file for that uri's last segment.
 */
package com.example.ymt;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The phone's picture album (MediaStore), which Robolectric lacks: picture n is the file album-n.jpg. */
public class Album extends ContentProvider {
    /**
     * Count of inserts on this provider instance. The first insert returns id 1, the only id
     * open() registers an output stream for; a second insert returns id 2, which has no stream.
     */
    int saved;

    /** Grants the storage permission and opens the album; returns the file its first picture goes to. */
    public static File open(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // The last segment is "1", so this is cacheDir/album-1.jpg, the same file query() reports
        // for any uri ending in 1.
        File picture = file(Uri.parse("content://media/1"));
        for (Uri album : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            // Matches the uri insert() returns the first time for either collection, so writing
            // the first saved picture lands in the file this method returns.
            shadowOf(context.getContentResolver()).registerOutputStreamSupplier(Uri.withAppendedPath(album, "1"), () -> {
                try {
                    return new FileOutputStream(picture);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return picture;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Pre-increment, so ids start at 1: the first insert on EXTERNAL_CONTENT_URI gives that
        // uri with "/1" appended.
        return Uri.withAppendedPath(uri, String.valueOf(++saved));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // The path is built from the uri alone, without checking that the file exists or that the
        // id was ever inserted.
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * Example: a uri ending in "7" maps to album-7.jpg in the application's cache dir.
     */
    private static File file(Uri uri) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + uri.getLastPathSegment() + ".jpg");
    }
}
