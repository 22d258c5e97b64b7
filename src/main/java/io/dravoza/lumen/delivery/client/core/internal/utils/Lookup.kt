/*
 * Reads a string from the app's manifest meta-data or from a private shared-preferences file,
 * returning null (or the given default) when the key is absent.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import android.content.Context
import android.content.pm.PackageManager

internal object Lookup {
    fun getManifestMetadataString(context: Context, name: String): String? {
        return try {
            val applicationInfo =
                context.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo?.metaData?.getString(name)
        } catch (e: Exception) {
            // Any failure, such as an unknown package name, is rethrown as IllegalAccessException
            // naming the key, with the original kept as cause.
            throw IllegalAccessException("Impossible to fetch metadata for key : $name").initCause(e)
        }
    }

    fun getSPString(
        context: Context,
        sharedPreferences: String,
        name: String,
        defaultValue: String? = null
    ): String? {
        return context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE)?.getString(name, defaultValue)
    }
}
