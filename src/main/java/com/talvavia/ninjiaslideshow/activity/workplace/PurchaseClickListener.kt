/*
 * Opens PurchaseActivity with the same "Export" argument that ExportClickListener passes, and
 * disables the target for delay milliseconds to damp repeated taps.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity

class PurchaseClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        PurchaseActivity.start(activity, "Export")
        target.postDelayed(
            PurchaseReenableRunnable(
                target
            ), delay
        )
    }
}
