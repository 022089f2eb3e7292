/*
 * The platform's fingerprint service.
 */
package com.zendador.seller.core.kotlin.utils

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

/**
 * Null when the system has no fingerprint service, as the nullable cast lets null through.
 */
fun getFingerManage(context: Context): FingerprintManager? =
    context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
