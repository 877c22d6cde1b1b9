/*
 * Function object that supplies a ViewModelStore taken from the activity's application, not from
 * the activity itself.
 */
package app.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.application.appViewModelStore
    }
}
