/*
 * Custom platform Toolbar that inflates the article appbar layout into itself and lets its owner
 * set the title, show or hide the share icon, and attach click listeners to the share icon and the
 * back arrow. Every constructor inflates the binding with the toolbar as parent, so the binding
 * exists before any public method can run.
 */
package com.torneren.android.feature_article_details.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toolbar
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.AppbarArticleDetailBinding

class ArticleDetailToolbar : Toolbar {
  constructor(context : Context) : super(context) {
    binding = AppbarArticleDetailBinding.inflate(LayoutInflater.from(context), this)
  }

  constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
    binding = AppbarArticleDetailBinding.inflate(LayoutInflater.from(context), this)
  }

  constructor(context : Context, attrs : AttributeSet?, attributeSetId : Int) : super(context, attrs, attributeSetId) {
    binding = AppbarArticleDetailBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * Declared without an initializer, which compiles only because each of the three constructors
   * assigns it.
   */
  private val binding : AppbarArticleDetailBinding

  /**
   * Set Appbar Title
   */
  fun setAppbarTitle(title : String){
    binding.appbarTitleTV.text = title
    // The title view's visibility follows whether the string is non-empty, so passing an empty
    // title hides the view rather than showing blank text.
    binding.appbarTitleTV.setVisible(title.isNotEmpty())
  }

  /**
   * Share Icon Visibility
   */
  fun toggleShareIconVisibility(visible : Boolean){
    binding.appbarShareIV.setVisible(visible)
  }

  /**
   * Set Share Icon Click Listener
   */
  fun setShareIconClickListener(listener : OnClickListener){
    binding.appbarShareIV.setOnClickListener(listener)
  }

  /**
   * Set Back Arrow Icon Click Listener
   */
  fun setBackArrowClickListener(listener : OnClickListener){
    binding.appbarBackArrow.setOnClickListener(listener)
  }

}
