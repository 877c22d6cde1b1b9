/*
 * Builds its content in code: a default ProgressBar centred in a FrameLayout, over a transparent
 * window so only the spinner shows. Back presses and outside taps do not close it; only dismiss()
 * does.
 */
package app.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A modal, non-cancelable progress spinner.
 * Members: `AppProgressDialog(activity)`; Dialog's `show()`, `dismiss()`, `isShowing()`.
 */
class AppProgressDialog(activity: Activity) : Dialog(activity) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the framed background that the dialog theme supplies.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = FrameLayout(context)
        root.addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        setContentView(root)
    }
}
