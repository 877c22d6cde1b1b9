/*
 * Collects a piece of text for the caller. `start` packs a character limit, a line limit, initial
 * text and a hint into the Intent, and `readIntentExtras` unpacks them. `updateCounters` refreshes
 * the length and line counters and the preview after every edit. Limits are only displayed, by
 * turning a counter to the primary color, and confirming returns the text with RESULT_OK at any
 * length. A keyboard listener slides the edit panel up by the keyboard height.
 */
package com.talvavia.ninjiaslideshow.activity.inputext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.ActivityInputTextBinding
import app.util.input.InputMethodHelper
import app.util.input.KeyboardHelper
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.wejoy.ninjiaslideshow.viart.oversea.R

class InputTextActivity : BaseActivity<ActivityInputTextBinding>() {
    companion object {
        val sizeKey = "key_size"      //字符最大数量
        val maxLineKey = "key_maxLine"//最大换行数量
        val hintKey = "key_hint"
        val contentKey = "key_content"
        val resultKey = "key_result"

        /**
         * The result reaches the calling activity's onActivityResult under request code
         * TemplateActivity.REQUEST_INPUT_TEXT; a null content is read back as an empty string.
         */
        fun start(activity: Activity, maxSize: Int, maxLine: Int, content: String?, hint: String) {
            val intent = Intent(activity, InputTextActivity::class.java)
            intent.putExtra(sizeKey, maxSize)
            intent.putExtra(maxLineKey, maxLine)
            intent.putExtra(contentKey, content)
            intent.putExtra(hintKey, hint)
            activity.startActivityForResult(intent, TemplateActivity.REQUEST_INPUT_TEXT)
        }
    }

    /**
     * Built on first access, which can come from onCreate or from onDestroy.
     */
    private val keyboardHelperLazy = lazy { KeyboardHelper(this) }
    private val keyboardHelper get() = keyboardHelperLazy.value

    override fun createBinding(): ActivityInputTextBinding {
        return ActivityInputTextBinding.inflate(layoutInflater)
    }

    //字符最大数量
    private var maxLength = 10

    //最大换行数量
    private var maxLines = 2

    private var hint = ""

    private var content = ""
    /**
     * The defaults of 10 and 2 match the field initialisers, and missing strings become empty, so
     * content.length below never sees null.
     */
    private fun readIntentExtras() {
        maxLength = intent.getIntExtra(sizeKey, 10)//字符最大数量
        maxLines = intent.getIntExtra(maxLineKey, 2)//最大换行数量
        hint = intent.getStringExtra(hintKey).orEmpty()
        content = intent.getStringExtra(contentKey).orEmpty()
    }

    private fun setupTextWatcher() {
        binding.editTextLayout.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(content: Editable?) {
                updateCounters()
            }
        })
        // Posted to the field's queue; the caret is put at the end of the given text, and setText
        // fires afterTextChanged, which refreshes the counters.
        binding.editTextLayout.inputText.post {
            binding.editTextLayout.inputText.hint = hint
            binding.editTextLayout.inputText.setText(content)
            binding.editTextLayout.inputText.setSelection(content.length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isWasRestored reports true, the screen closes before any view setup and sets no
        // result.
        if (isWasRestored()) {
            finish()
            return
        }
        setupKeyboardListener()
        // Keyboard tracking and the step that empties the field and shows the keyboard wait until
        // the root view runs its posted work.
        binding.root.post {
            keyboardHelper.start()
            clearInput()
        }
        readIntentExtras()
        setupTextWatcher()
        // This call runs directly so the counters are filled before any edit; with an empty field
        // and default limits they read 0/10 and 1/2.
        updateCounters()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper.stop()
    }

    private fun setupKeyboardListener() {
        keyboardHelper.addListener { keyboardHeight, viewportHeight ->
            if (keyboardHeight <= 0) {
                binding.editTextLayout.root.animate().translationY(0f)
            } else {
                binding.editTextLayout.root.animate().translationY(-keyboardHeight.toFloat())
            }
        }
    }
    fun clearInput() {
        binding.editTextLayout.inputText.setText("")
        InputMethodHelper.showDelay(binding.editTextLayout.inputText)
    }

    /**
     * Counts line breaks plus one by removing one "\n" per pass: "a\nb\n" gives 3, and an empty
     * string gives 1.
     */
    fun countLines(content: String): Int {
        var itemContent = content
        var number = 1 // 初始行数为1
        while (itemContent.contains("\n")) {
            number++ // 每次发现换行符，行数加1
            // 移除一个换行符，准备下一次检查
            itemContent = itemContent.replaceFirst("\n", "")
        }
        return number
    }

    private fun updateCounters() {

        val content = binding.editTextLayout.inputText.text.toString()
        val lineCount = countLines(content)

        binding.editTextLayout.countText.text = "${content.length}"
        binding.editTextLayout.lineText.text = "$lineCount"
        binding.editTextLayout.countSuffix.text = "/$maxLength"
        binding.editTextLayout.lineSuffix.text = "/$maxLines"
        binding.tvCenter.text = content
        // Over-limit values are only highlighted and the text is never trimmed; for example, 11
        // characters against a limit of 10 shows 11/10 in the primary color.
        if (content.length > maxLength) {
            binding.editTextLayout.countText.setTextColor(resources.getColor(R.color.primary))
        } else {
            binding.editTextLayout.countText.setTextColor(resources.getColor(R.color.text_primary))
        }
        if (lineCount > maxLines) {
            binding.editTextLayout.lineText.setTextColor(resources.getColor(R.color.primary))
        } else {
            binding.editTextLayout.lineText.setTextColor(resources.getColor(R.color.text_primary))
        }
    }

    private fun bindListeners() {
        // Returns the text exactly as typed, even past either limit, and hides the keyboard before
        // closing.
        binding.editTextLayout.confirmText.setOnClickListener {
            val intent = Intent().apply {
                putExtra(resultKey, binding.editTextLayout.inputText.text.toString())
            }
            setResult(Activity.RESULT_OK, intent)
            InputMethodHelper.hideKeyboard(binding.editTextLayout.inputText)
            finish()
        }
        // Back sets no result, so the caller receives RESULT_CANCELED with no data.
        binding.ivBack.setOnClickListener { onBackPressed() }
    }
}
