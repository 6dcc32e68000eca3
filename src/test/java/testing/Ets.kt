package testing

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import app.modules.ets.EtsModule
import etsconfig.EtsConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import server.StandInServer

/** The event tracking service started as the app starts it, with its config from the stand-in server. */
object Ets {

    /** The Activity started with the app. */
    lateinit var activity: ActivityController<Activity>

    /**
     * Starts the app and an Activity; returns once the server's ETS config [ets] (JSON), with the
     * [others] of its analytics section (JSON members), is read and (outside the EU)
     * the events are taken. The user is outside the EU, where no consent is asked, unless [inEu].
     */
    fun start(server: StandInServer, ets: String, others: String = "", inEu: Boolean = false): EtsModule {
        server.config.body = """{"analytics":{"ets":$ets$others}}"""
        if (!inEu) server.consent.region = "other"
        AppStart.providers()
        activity = Robolectric.buildActivity(Activity::class.java).setup()
        val module = EtsModule.getInstance()
        AppStart.idleUntil { module.config.current() != EtsConfig() && (inEu || module.registrar.state.value!!) }
        return module
    }

    /** The names of the events stored now. */
    fun stored(): List<String> {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("easy_analytics_events.db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT name FROM events ORDER BY id", null).use { cursor ->
                return List(cursor.count) { cursor.moveToNext(); cursor.getString(0) }
            }
        }
    }
}
