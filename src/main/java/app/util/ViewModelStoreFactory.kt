/*
 * Builds a new ViewModelStore on each call through a function-type object; its single shared
 * instance feeds the lazy application-wide store.
 */
package app.util

import androidx.lifecycle.ViewModelStore

// 定义 ViewModelStoreFactory 类
internal class ViewModelStoreFactory private constructor() : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ViewModelStore()
    }

    companion object {
        val instance: ViewModelStoreFactory = ViewModelStoreFactory()
    }
}
