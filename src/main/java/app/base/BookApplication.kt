/*
 * Abstract application base whose onCreate only calls the superclass implementation.
 */
package app.base

import android.app.Application

abstract class BookApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }

    companion object {
        val defaultFlags = 0
    }
}
