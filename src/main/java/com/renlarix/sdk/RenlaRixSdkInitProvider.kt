/*
 * Starts the SDK from a content provider's onCreate, which Android runs during app startup. It
 * sets up lifecycle tracking, telemetry and settings, registers the services, then reads manifest
 * meta-data flags that control location use, EID managed mode and whether the core services start.
 * Any throwable is caught and logged instead of crashing startup. The data methods do nothing.
 */
package com.renlarix.sdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri

import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.identity.getEidService
import com.renlarix.sdk.omid.OmidService
import com.renlarix.sdk.service.RenlaRixServices
import com.renlarix.sdk.service.impl.AdvertisingIdService
import com.renlarix.sdk.service.impl.DeviceCacheService
import com.renlarix.sdk.service.impl.ExceptionHandlerSampleRateUpdateService
import com.renlarix.sdk.service.impl.UserAgentService
import com.renlarix.sdk.telemetry.Telemetry

class RenlaRixSdkInitProvider : ContentProvider() {
    /**
     * Returns true even after a caught failure, so the provider still counts as loaded.
     */
    override fun onCreate(): Boolean {
        // Errors during initialization are logged and ignored
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // If context is null, this throws, and the catch block below logs it.
            val context = context!!
            val app = context.applicationContext as Application

            AppLifecycleHelper.init(app)
            Telemetry.initialize(app, "1.8.0")
            RenlaRixSettings.initSettings()

            val adIdService = AdvertisingIdService
            val omidService = OmidService
            val sensorService = SensorService
            val exceptionHandlerUpdateService = ExceptionHandlerSampleRateUpdateService
            val eidService = getEidService()
            val advertisingVariationsService = DeviceCacheService
            val coreServices =
                setOf(
                    adIdService,
                    omidService,
                    sensorService,
                    exceptionHandlerUpdateService,
                    eidService,
                    advertisingVariationsService,
                )
            // UserAgentService is registered but is not in coreServices, so the auto-start below
            // does not require it.
            RenlaRixServices.registerServices(
                setOf(UserAgentService) +
                    coreServices,
            )
            // metaData is null when the manifest declares no meta-data; the ?. calls then make
            // every flag below read as unset.
            val bundle = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)?.metaData
            if (bundle?.getBoolean("com.renlarix.sdk.disable_user_location") == true) {
                RenlaRixTargetingData.allowLocation = false
            }

            // Checking containsKey first means managed mode is only set when the key is present;
            // if it is absent, the current value stays.
            if (bundle?.containsKey("com.renlarix.sdk.enable_eids") == true) {
                getEidService().isManagedModeEnabled = bundle.getBoolean("com.renlarix.sdk.enable_eids")
            }

            // Comparing with != true means that a missing bundle, a missing key or false all start
            // the core services; only an explicit true skips them.
            if (bundle?.getBoolean("com.renlarix.sdk.disable_auto_init") != true) {
                RenlaRixServices.requireServices(coreServices) {}
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
            }
        }

        return true
    }

    /**
     * The provider serves no data: queries and getType return null, inserts return null, and
     * updates and deletes report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int =
        0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int =
        0
}
