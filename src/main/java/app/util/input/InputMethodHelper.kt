package app.util.input

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft keyboard show/hide for an EditText.
 * Members: `showKeyboard(editText)` (focus + show now), `showDelay(editText, delayMs: Long = 200)` (focus + show once the
 * view is laid out and the delay passed), `hideKeyboard(editText)`.
 */
object InputMethodHelper {

    private fun imm(editText: EditText) =
        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    fun showKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        imm(editText)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showDelay(editText: EditText, delayMs: Long = 200) {
        editText.postDelayed({ showKeyboard(editText) }, delayMs)
    }

    fun hideKeyboard(editText: EditText) {
        imm(editText)?.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }
}
