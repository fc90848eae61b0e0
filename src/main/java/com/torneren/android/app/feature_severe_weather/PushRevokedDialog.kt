/*
 * Shows a modal with no title and a transparent window background. It cannot be cancelled, so it
 * closes only through its two buttons. No just dismisses, while Ok runs onOkButtonClicked before
 * dismissing.
 */
package com.torneren.android.app.feature_severe_weather

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window

class PushRevokedDialog(
    context: Context,
    private val onOkButtonClicked: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to be called before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.modal_push_revoked)
        setCancelable(false)

        findViewById<View>(R.id.pushRevokedModal_NoBt).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.pushRevokedModal_OkBt).setOnClickListener {
            onOkButtonClicked()
            dismiss()
        }
    }
}
