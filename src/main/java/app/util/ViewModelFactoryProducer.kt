/*
 * Function object that returns the activity's default ViewModel factory, for any parameter
 * expecting () -> ViewModelProvider.Factory.
 */
package app.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
