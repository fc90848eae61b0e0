/*
 * Shows a modal that can't be cancelled and has no title, drawn on a transparent window
 * background. It has two buttons: one only dismisses, and the other opens the app's system
 * settings through Navigator and then dismisses.
 */
package com.torneren.android.app.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.torneren.android.app.R
import com.torneren.android.app.utils.Navigator

class PermissionRevokedDialog constructor(context: Context) : Dialog(context) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Window features must be requested before setContentView, or the framework throws, so this
    // order has to be kept.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.setBackgroundDrawableResource(android.R.color.transparent)

    setContentView(R.layout.modal_permissions_changed)
    // Back presses and outside taps won't close it, so the user leaves through the two buttons.
    setCancelable(false)

    this@PermissionRevokedDialog.findViewById<View>(R.id.permissionsChangedModal_NoBt)
        .setOnClickListener {
          dismiss()
        }

    this@PermissionRevokedDialog.findViewById<View>(R.id.permissionsChangedModal_OkBt)
        .setOnClickListener {
          Navigator.openAppSystemSettings(context)
          dismiss()
        }
  }
}
