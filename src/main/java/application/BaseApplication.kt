package application

import android.app.Application

/** The app's Application: [initialize] runs once the Application is created. */
abstract class BaseApplication : Application() {

    abstract fun initialize()

    override fun onCreate() {
        super.onCreate()
        initialize()
    }
}
