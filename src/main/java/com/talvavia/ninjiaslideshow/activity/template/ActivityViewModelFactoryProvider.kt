/*
 * Supplies the given activity's default ViewModel factory, reading it each time it is invoked
 * rather than at construction.
 */
package com.talvavia.ninjiaslideshow.activity.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory? {
        return activity.defaultViewModelProviderFactory
    }
}
