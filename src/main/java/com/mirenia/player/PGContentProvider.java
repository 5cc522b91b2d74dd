/*
 * Lets a plugin run code when the process starts. Android creates each provider declared in the
 * manifest before Application.onCreate, and onCreate passes the Application to the plugin's
 * application observer. PGPlayerActivity later asks the same running instance for its activity
 * observer, and the data methods serve nothing.
 */
package com.mirenia.player;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A player plugin. It hooks into the player by being declared as a provider in the manifest, and
 * serves no data.
 */
public abstract class PGContentProvider extends ContentProvider {

    public abstract DefaultPGApplicationObserver getApplicationObserver();

    public abstract DefaultPGActivityObserver getActivityObserver();

    @Override
    public boolean onCreate() {
        // getApplicationObserver must not return null, or this call throws.
        getApplicationObserver().onCreate((Application) getContext().getApplicationContext());
        return true;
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
