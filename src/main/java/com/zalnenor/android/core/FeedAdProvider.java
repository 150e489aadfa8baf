/*
 * A content provider that the platform creates as the app process starts. It is used only to pass
 * the context to the controller early, so that init can run later. Every data method returns null
 * or zero.
 */
package com.zalnenor.android.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Registers the SDK as the app starts, before any call to {@code FeedAd.init}. It serves no data.
 */
public final class FeedAdProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Sets up app and device info and queues the service start on the consent holder.
        // Returning true marks the provider as loaded.
        FeedAdController.getInstance().onProviderCreated(getContext());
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
