/*
 * A ViewModelProvider factory that knows only NotificationViewModel. Each call to create builds a
 * new repository on the stored context.
 */
package alnolia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.obrevik.vpn.data.repository.NotificationRepositoryImpl
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel

/**
 * Builds the notifications view model on the offer database of [context] (the application
 * context, so no activity is held).
 */
class NotificationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of NotificationViewModel. Any
        // unrelated class throws IllegalArgumentException naming it.
        if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
            return NotificationViewModel(NotificationRepositoryImpl(context)) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
