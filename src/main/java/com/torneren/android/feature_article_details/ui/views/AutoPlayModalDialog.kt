/*
 * Non-cancelable dialog that shows the autoplay videos modal with an Ok and a No button, whose
 * click handling callers supply through the two setters.
 */
package com.torneren.android.feature_article_details.ui.views

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ModalAutoplayVideosBinding

class AutoPlayModalDialog(context: Context) : Dialog(context) {

  private val binding = ModalAutoplayVideosBinding.inflate(layoutInflater)

  init {
    setContentView(binding.root)
    // The width comes from the dialog_width dimension resource and the height wraps the content;
    // if the window is null, no layout is applied.
    window?.setLayout(
        context.resources.getDimensionPixelSize(R.dimen.dialog_width),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // The back key cannot cancel the dialog, so closing it is left to the code in the button
    // listeners.
    setCancelable(false)
  }

  /**
   * Set On-Click Listener for Ok Button
   */
  fun setButtonOkClickListener(listener : View.OnClickListener){
    binding.buttonOk.setOnClickListener(listener)
  }

  /**
   * Set On-Click Listener for No Button
   */
  fun setButtonNoClickListener(listener : View.OnClickListener){
    binding.buttonNo.setOnClickListener(listener)
  }

}
