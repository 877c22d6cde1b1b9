/*
 * Supplies the given activity's ViewModelStore each time it is invoked, so ViewModels resolved
 * through it share that activity's scope.
 */
package com.talvavia.ninjiaslideshow.activity.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
