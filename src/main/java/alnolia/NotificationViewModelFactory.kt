package alnolia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.obrevik.vpn.data.repository.NotificationRepositoryImpl
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel

/**
 * Builds the NotificationViewModel over the offers database of the given (application) context.
 */
class NotificationViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationViewModel(NotificationRepositoryImpl(context)) as T
}
