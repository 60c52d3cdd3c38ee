/*
 * Acts as a startup hook rather than a data source: when Android creates this provider, onCreate
 * passes the provider's Context to DateInitializer.INSTANCE.init. Every data operation is a stub,
 * returning null for insert, query and getType and 0 for update and delete.
 */
package com.zaldadex.workout.dateutils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts up DateUtils with an auto content provider.
 */
public final class DateContextProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        DateInitializer initializer = DateInitializer.INSTANCE;
        Context context = this.getContext();
        // Fails fast if no Context is attached, instead of handing null to init.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        initializer.init(context);
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
