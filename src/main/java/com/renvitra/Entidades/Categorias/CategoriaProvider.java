/*
 * Serves files from the app's private files directory through a content URI so another app can
 * read them. Only openFile does any work; query, getType and insert return null, and delete and
 * update return 0.
 */
package com.renvitra.Entidades.Categorias;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Provider of CategoriaContract.AUTHORITY: content://com.renvitra/<file> opens that downloaded
 * file (an attachment) from the app's files for a viewer.
 */
public class CategoriaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true tells the system the provider has loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File lFile = new File(getContext().getFilesDir(), uri.getLastPathSegment());
        // The requested mode is not consulted, and the descriptor is always read-only.
        return ParcelFileDescriptor.open(lFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
