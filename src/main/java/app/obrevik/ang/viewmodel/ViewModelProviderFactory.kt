/*
 * Builds ConnectViewModel or SplashViewModel with the stored Application and throws
 * IllegalArgumentException for any other class.
 */
package app.obrevik.ang.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactory(
    val app: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches a requested supertype, so asking for ViewModel itself
            // yields ConnectViewModel, since it is checked first.
            modelClass.isAssignableFrom(ConnectViewModel::class.java) -> ConnectViewModel(app) as T
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> SplashViewModel(app) as T
            else -> throw IllegalArgumentException("Unknown class name")
        }
    }
}
