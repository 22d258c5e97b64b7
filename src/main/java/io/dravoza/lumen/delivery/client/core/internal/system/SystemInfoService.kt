/*
 * Collects device, OS and host-application facts for reporting, most of them read once from Build
 * and system properties when the object is built. The root and emulator flags each OR two separate
 * checks, run by private methods during property initialization, which follows declaration order,
 * so contentResolver must be declared above them. Exceptions from the checks are swallowed: the
 * emulator flag falls back to false, while the root flag becomes null. The application fields are
 * getters over the package info captured at construction.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import io.dravoza.lumen.delivery.client.core.internal.utils.packageInfo
import java.io.File

class SystemInfoService
(
        context: Context
)
{
    //Static internal system info

    private val packageInfo = context.packageInfo()
    private val contentResolver = context.contentResolver

    val deviceBrand: String = Build.BRAND
    val deviceModel: String = Build.MODEL
    // Joins five Build values with hyphens in the order brand, device, product, model, display, so
    // a blank value still leaves its hyphen in place.
    val deviceModelFull: String = deviceBrand + '-' +
            Build.DEVICE + '-' +
            Build.PRODUCT + '-' +
            deviceModel + '-' +
            Build.DISPLAY
    // Falls back to "unknown" when the JVM reports no os.arch property.
    val deviceArch: String = System.getProperty("os.arch") ?: "unknown"
    val deviceFamily: String? = deviceBrand
    val osVersion: String = Build.VERSION.RELEASE

    // Looks for the first public field of Build.VERSION_CODES whose int value equals the running
    // SDK_INT and returns its name. getInt ignores the object argument for static fields. A field
    // that can't be read as an int counts as no match. If nothing matches, first throws, which
    // yields "UNKNOWN".
    val osCommercialName: String? = kotlin.runCatching {
        Build.VERSION_CODES::class.java.fields.first {
            runCatching { it.getInt(Any()) == Build.VERSION.SDK_INT }.getOrDefault(false)
        }.name
    }.getOrDefault("UNKNOWN")

    val isOsRooted: Boolean? = kotlin.runCatching { isOsRootedFIRStyle() || isOsRootedSRStyle() }.getOrNull()

    val isEmulator: Boolean = kotlin.runCatching { isEmulatorFIRStyle() || isEmulatorSRStyle() }.getOrDefault(false)

    val platform: String = "android"
    val sdkVersion: String = "23.1.1"

    val applicationBuild: Int get() = packageInfo.versionCode
    val applicationBundleId: String get() = packageInfo.packageName
    val applicationVersion: String get() = packageInfo.versionName ?: ""


    //Computed system info

    @SuppressLint("HardwareIds")
    private fun isEmulatorFIRStyle(): Boolean {
        // A missing ANDROID_ID counts as an emulator sign, alongside the two SDK product names.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        return ("sdk" == Build.PRODUCT)
                || ("google_sdk" == Build.PRODUCT)
                || (androidId == null)
    }


    private fun isEmulatorSRStyle(): Boolean =
            try {
                // Any single matching marker is enough, and an exception while reading the Build
                // strings gives false instead of reaching the caller.
                Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.startsWith("unknown")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk" == Build.PRODUCT
            }

            catch (e: Exception)
            {
                false
            }


    private fun isOsRootedFIRStyle(): Boolean {
        val isEmulator = isEmulatorFIRStyle()
        val buildTags = Build.TAGS
        // && binds tighter than ||, so test-keys and /system/xbin/su count only on a non-emulator,
        // while /system/app/Superuser.apk counts on any device.
        return !isEmulator && buildTags != null && buildTags.contains("test-keys")
                || File("/system/app/Superuser.apk").exists()
                || !isEmulator && File("/system/xbin/su").exists()
    }

    private fun isOsRootedSRStyle(): Boolean {
        val buildTags = Build.TAGS
        // Test-keys in the build tags decide the answer without touching the file system.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        val paths = arrayOf(
                "/data/local/bin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/sbin/su",
                "/su/bin",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/SuperSU.apk",
                "/system/app/Superuser",
                "/system/app/Superuser.apk",
                "/system/bin/failsafe/su",
                "/system/bin/su",
                "/system/sd/xbin/su",
                "/system/xbin/daemonsu",
                "/system/xbin/su")

        // True as soon as any listed path exists; a path whose check throws is treated as absent.
        return paths.firstOrNull {
            runCatching { File(it).exists() }.getOrDefault(false)
        } != null
    }

}
