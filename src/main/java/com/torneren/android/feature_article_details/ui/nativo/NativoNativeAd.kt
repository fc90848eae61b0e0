/*
 * Supplies the views of an in-article native ad to the ad SDK through the NtvNativeAdInjectable
 * contract. getLayout names the layout, bindViews receives the inflated root and caches its child
 * views in lateinit fields, and the getters then hand those same views back. Every getter that
 * reads a lateinit field throws UninitializedPropertyAccessException if called before bindViews,
 * so bindViews must run first. The author image slot is reported as null, and dates are formatted
 * month-day-year.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.R
import java.util.Date
import net.sydalor.sdk.injectable.NtvNativeAdInjectable
import timber.log.Timber

class NativoNativeAd : NtvNativeAdInjectable {
    private lateinit var itemView: View
    private lateinit var nativoSponsoredTV: TextView
    private lateinit var nativoAdAuthorNameTv: TextView
    private lateinit var nativoAdTitleTv: TextView
    private lateinit var nativoAdPreviewTv: TextView
    private lateinit var nativoAdImg: ImageView
    private lateinit var nativoAdDateTv: TextView
    private lateinit var adChoicesIV: ImageView
    /**
     * Never assigned in this class, so getIsiContentView always returns null.
     */
    private var isiContentView: FrameLayout? = null


    override fun getDateLabel(): TextView? {
        return nativoAdDateTv
    }

    override fun getIsiContentView(): FrameLayout? {
        return isiContentView
    }

    override fun getAdChoicesImageView(): ImageView? {
        return adChoicesIV
    }

    override fun getView(): View {
        return itemView
    }

    override fun getPreviewTextLabel(): TextView? {
        return nativoAdPreviewTv
    }

    override fun getPreviewImageView(): ImageView? {
        return nativoAdImg
    }

    override fun getTitleLabel(): TextView? {
        return nativoAdTitleTv
    }

    override fun getAuthorLabel(): TextView? {
        return nativoAdAuthorNameTv
    }

    override fun getAuthorImageView(): ImageView? {
        return null
    }

    override fun getShouldPrependAuthorByline(): Boolean {
        return false
    }

    /**
     * A null date yields null rather than an empty string; any other date goes to
     * HtvDateUtils.getMonthDayYearDate with a null second argument.
     */
    override fun formatDate(date: Date?): String? {
        if (date == null) {
            return null
        }
        return HtvDateUtils.getMonthDayYearDate(date, null)
    }

    override fun getLayout(context: Context): Int {
        return R.layout.article_detail_nativo_ad
    }

    /**
     * itemView is stored first because the later lookups and getView both read it; the first
     * lookup uses v, which is the same view.
     */
    override fun bindViews(v: View) {
        Timber.tag(LOG_TAG).d("bindViews")

        itemView = v

        //bind views
        nativoSponsoredTV = v.findViewById(R.id.nativoSponsoredTV)
        nativoAdAuthorNameTv = itemView.findViewById(R.id.nativoAdAuthorNameTv)
        nativoAdTitleTv = itemView.findViewById(R.id.nativoAdTitleTv)
        nativoAdImg = itemView.findViewById(R.id.nativoAdImg)
        nativoAdPreviewTv = itemView.findViewById(R.id.nativoAdPreviewTv)
        nativoAdDateTv = itemView.findViewById(R.id.nativoAdDateTv)

        adChoicesIV = itemView.findViewById(R.id.nativoAdChoicesIV)
    }

    override fun displaySponsoredIndicators(isSponsored: Boolean) {
        // Sets the sponsored label visible; nothing in this class hides it again.
        nativoSponsoredTV.visibility = View.VISIBLE
    }
}
