/*
 * Registers a broadcast receiver, passing flag value 2 when the OsVersion check reports
 * receiver-flag support and using the two-argument registerReceiver otherwise.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (app.services.common.core.util.platform.OsVersion.supportsReceiverFlags()) {
            // The ternary always yields 2 here, because the same check has just passed.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != app.services.common.core.util.platform.OsVersion.supportsReceiverFlags() ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
