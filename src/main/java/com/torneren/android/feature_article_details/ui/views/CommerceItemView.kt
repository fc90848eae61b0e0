/*
 * ConstraintLayout that inflates the commerce item layout into itself and fills it with one
 * ArticleCommerce.Item through setup. Each constructor creates the binding, and setup writes the
 * item's title into the text view and passes the item's image URL, parsed as a Uri, to ImageUtils.
 */
package com.torneren.android.feature_article_details.ui.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.feature_article_details.databinding.CommerceItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce

class CommerceItemView : ConstraintLayout {
  constructor(context : Context) : super(context) {
    binding = CommerceItemBinding.inflate(LayoutInflater.from(context), this)
  }

  constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
    binding = CommerceItemBinding.inflate(LayoutInflater.from(context), this)
  }

  constructor(context : Context, attrs : AttributeSet?, attributeSetId : Int) : super(context,
      attrs,
      attributeSetId) {
    binding = CommerceItemBinding.inflate(LayoutInflater.from(context), this)
  }

  private val binding : CommerceItemBinding

  /**
   * Setup View with Commerce Item Data
   */
  fun setup(item : ArticleCommerce.Item?){

    // A null item or null title leaves the text empty, so a reused view never keeps a previous
    // item's title.
    binding.commerceItemTitleTV.text = item?.title ?: ""
    // A null item or URL gives Uri.parse an empty string, so it is never handed null.
    ImageUtils.setImage(binding.commerceItemImage, Uri.parse(item?.imageUrl ?: ""), true)

  }

}
