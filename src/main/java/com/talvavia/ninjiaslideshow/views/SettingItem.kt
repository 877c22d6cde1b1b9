/*
 * A settings row that inflates its layout and reads a title, right-side text, a switch flag and an
 * icon from attributes. It shows either a switch or an arrow. Changes to the switch are relayed
 * through the companion function to the optional checkChange listener. That listener is looked up
 * at event time, so it can be assigned or replaced after construction.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SettingItemBinding
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.wejoy.ninjiaslideshow.viart.oversea.R.styleable

class SettingItem : ConstraintLayout {

    var rightText = ""
    var title = ""
    var supportSwitch = false
    /**
     * The setter pushes the value to the switch. If the state actually changes, CompoundButton
     * fires its listener, so checkChange also hears changes made in code.
     */
    var rightChecked = false
        set(value) {
            field = value
            binding.rightSwitch.isChecked = field
        }

    lateinit var binding : SettingItemBinding
    var icon: Drawable? = null

    var checkChange: CompoundButton.OnCheckedChangeListener? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // Inflation must come before bind, because bind looks up the child views under this
        // layout.
        inflate(context, R.layout.view_item_setting, this)
        binding = SettingItemBinding.bind(this)
        attrs?.let {
            val type = context.obtainStyledAttributes(attrs, styleable.SettingItem)
            this.title = type.getString(3) ?: ""
            this.rightText = type.getString(0) ?: ""
            this.supportSwitch = type.getBoolean(2,false)
            this.icon = type.getDrawable(1)
            type.recycle()
        }
        // The unused control is hidden with INVISIBLE rather than GONE, so it still takes up its
        // space in the row.
        if (supportSwitch){
            binding.rightArrow.visibility = View.INVISIBLE
        }else{
            binding.rightSwitch.visibility = View.INVISIBLE
        }
        binding.title.text  = title
        binding.rightText.text = rightText
        setupCheckListener()
    }

    private fun setupCheckListener() {
        binding.rightSwitch.setOnCheckedChangeListener { button, b -> dispatchCheckChanged(this,button,b) }
    }




    companion object {
        fun dispatchCheckChanged(
            item:SettingItem,
            button: CompoundButton,
            checked: Boolean
        ) {
            // With no listener set, the change is dropped.
            item.checkChange?.onCheckedChanged(button, checked)
        }
    }
}
