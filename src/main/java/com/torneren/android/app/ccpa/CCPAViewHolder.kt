/*
 * Wraps the inflated do-not-sell link view and places it in the bottom-start corner of an
 * activity's root layout. create inflates the binding without attaching it, and the caller sets
 * the text and click handling. addToActivity then adds the view with layout parameters matched to
 * the root's type.
 */
package com.torneren.android.app.ccpa

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import torneren.android.feature_common.databinding.CcpaDoNotSellBinding

/**
 * Bottom margin in dp, converted to pixels with the screen density; for example, density 2.625
 * gives 131.25, truncated to 131 px.
 */
private const val BOTTOM_MARGIN_DP = 50
/**
 * Pixel margin used only when the activity's resources or density are unavailable.
 */
private const val BOTTOM_MARGIN_BACKUP_PX = 150

class CCPAViewHolder(private val binding: CcpaDoNotSellBinding) {
    val root = binding.root

    fun setText(text: String) {
        binding.ccpaLinkTextTv.text = text
    }

    fun setOnClick(onClick:() -> Unit) {
        // The listener is on the root, so the whole view is the tap target; calling this again
        // replaces the previous listener.
        binding.root.setOnClickListener {
            onClick()
        }
    }

    fun addToActivity(activity: Activity, activityRoot: ViewGroup) {
        val layoutParams = getLayoutParamsForActivity(activity, activityRoot)
        activityRoot.addView(binding.root, layoutParams)
    }
    
    private fun getLayoutParamsForActivity(activity: Activity, activityRoot: ViewGroup): MarginLayoutParams {
        val metrics = activity.resources?.displayMetrics
        val density = metrics?.density
        val bottomMargin = (density?.times(BOTTOM_MARGIN_DP))?.toInt() ?: BOTTOM_MARGIN_BACKUP_PX

        // The parameters class must match the parent type: RelativeLayout positions by rules,
        // while LinearLayout and other parents use gravity.
        return when (activityRoot) {
            is RelativeLayout -> {
                val layoutParams = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    this.bottomMargin = bottomMargin
                }
                layoutParams
            }
            is LinearLayout -> {
                val layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                    this.bottomMargin = bottomMargin
                }
                layoutParams
            }
            else -> {
                val layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                    this.bottomMargin = bottomMargin
                }
                layoutParams
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): CCPAViewHolder {
            val inflater = LayoutInflater.from(parent.context)
                return CCPAViewHolder(
                    binding = CcpaDoNotSellBinding.inflate(inflater, parent, false)
                )
        }
    }
}
