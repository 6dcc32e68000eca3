/*
 * Starts the SDK from a content provider, because Android creates an app's providers and calls
 * their onCreate as the process starts. The data methods serve nothing.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import startup.SdkInitializer

/**
 * Starts the modules SDK when the application's content providers are created.
 */
class ModulesInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        // Passes the application context, not the provider's own. If context is null, the SDK is
        // not started, yet onCreate still returns true.
        context?.let { SdkInitializer.init(it.applicationContext) }
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

}
