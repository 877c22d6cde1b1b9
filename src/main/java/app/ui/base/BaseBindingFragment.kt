/*
 * Supplies a fragment base whose view comes from a view binding built by the subclass, and which
 * logs most lifecycle callbacks at error level under the tag "appFragment", prefixed with the
 * concrete class's simple name. onCreateView stores the result of createBinding and returns its
 * root. Reading binding before the first onCreateView throws, because the lateinit property is
 * unset until then. Every logging override calls super first, so the log line follows the
 * framework's own work for that step.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    /**
     * Assigned afresh in every onCreateView call, so after the view is recreated it points to the
     * new view hierarchy.
     */
    lateinit var binding: T

    /**
     * Called once per onCreateView; the returned binding's root becomes the fragment's view.
     */
    abstract fun createBinding(container: ViewGroup?): T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e("appFragment", javaClass.simpleName + "------onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("appFragment", javaClass.simpleName + "------onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // super.onCreateView is not called, so the fragment's view is entirely the binding's root.
        binding = createBinding(container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("appFragment", javaClass.simpleName + "------onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("appFragment", javaClass.simpleName + "------onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("appFragment", javaClass.simpleName + "------onDetach")
    }

    override fun onPause() {
        super.onPause()
        Log.e("appFragment", javaClass.simpleName + "------onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.e("appFragment", javaClass.simpleName + "------onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.e("appFragment", javaClass.simpleName + "------onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        Log.e("appFragment", javaClass.simpleName + "------onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.e("appFragment", javaClass.simpleName + "------onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("appFragment", javaClass.simpleName + "------onViewCreated")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.e("appFragment", javaClass.simpleName + "------onViewStateRestored")
    }
}
