/*
 * Wraps an activity as a function that returns its ViewModelStore, fetched from the activity on
 * each invocation.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
