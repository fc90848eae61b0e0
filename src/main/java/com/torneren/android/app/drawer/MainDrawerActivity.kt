package com.torneren.android.app.drawer

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ExpandableListView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout

import com.braze.Braze
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.isAccessibilityEnabled

import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent

import torneren.android.feature_common.R as CommonR

import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class MainDrawerActivity : HTVMainAppbarActivity() {

    private var drawerLayout: DrawerLayout? = null
    private var drawerListview: ExpandableListView? = null
    private var drawerSocialFooter: View? = null
    private var drawerCopyrightFooter: View? = null
    private var drawerAdapter: ExpandableDrawerAdapter? = null

    private var leftDrawer: View? = null

    /**
     * Parallel lists where childItems[i] holds the children of groupItems[i], so both are always
     * cleared and appended together. They are handed to the adapter once and refilled in place
     * afterwards.
     */
    private val groupItems = ArrayList<MenuItem>()
    private val childItems = ArrayList<ArrayList<MenuItem>>()

    // Rebuilds the drawer when TalkBack (touch exploration) is toggled while this activity is running.
    private val onTalkbackToggledListener = AccessibilityManager.TouchExplorationStateChangeListener {
        updateDrawer()
    }

    /**
     * Toggles the expansion state of a group. With accessibility enabled, the group is also
     * selected so that focus moves onto it.
     */
    private fun onExpandOrCollapseClicked(groupPosition: Int, isExpanded: Boolean) {
        // isExpanded is the state before the click, so an expanded group collapses and a collapsed
        // one expands.
        if (isExpanded) drawerListview?.collapseGroup(groupPosition) else drawerListview?.expandGroup(groupPosition)
        if (isAccessibilityEnabled()) {
            drawerListview?.setSelectedGroup(groupPosition)
        }
    }

    private fun setDrawerAdapter() {
        // Before setupDrawer has bound the list this returns without creating an adapter, leaving
        // drawerAdapter null so that a later updateDrawer tries again.
        val drawerListview = drawerListview ?: return
        drawerAdapter =
            ExpandableDrawerAdapter(
                groupItems,
                childItems,
                ::navigateAsAppropriate
            ) { groupPosition, isExpanded ->
                onExpandOrCollapseClicked(groupPosition, isExpanded)
            }
        drawerListview.apply {
            //to ensure there are not always adding additional views.
            if (footerViewsCount == 0) {
                addFooterView(drawerSocialFooter, null, false)
                addFooterView(drawerCopyrightFooter, null, false)
            }
            setAdapter(drawerAdapter)
        }
        // mDrawerToggle must already exist here; setupDrawer creates it before its own
        // updateDrawer call. This runs only while drawerAdapter is null, so the listener is added
        // once per adapter creation.
        drawerLayout?.addDrawerListener(mDrawerToggle!!)
    }

    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Hash of app.appConfig recorded at the last rebuild; a null config hashes to 0, the same as
     * this initial value.
     */
    private var lastAppConfigHashCode = 0

    /**
     * Finds the hamburger navigation button inside the appbar.
     */
    private fun getHamburgerMenuIconView(): View? {
        var resultView: View? = null
        appbar?.apply {
            resultView = (this as ViewGroup).children.find {
                it is AppCompatImageButton
            }
        }
        return resultView
    }

    /**
     * Looked up on every access; null if the service is unavailable or is not an
     * AccessibilityManager.
     */
    private val accessibilityManager: AccessibilityManager?
        get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    private fun forceFocusOnDrawerFirstChild()  {
        if (drawerListview == null)
            return
        val listView = drawerListview!!
        // Takes the child whose index equals the first visible adapter position; when nothing is
        // laid out getChildAt returns null and no focus is requested.
        val firstChild = listView.getChildAt(listView.firstVisiblePosition)
        if (firstChild != null) {
            receiveAccessibilityFocusAfterDrawerToggles(firstChild)
        }
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The toggle consumes the home click when its drawer indicator handles it; otherwise a
        // home click finishes the activity, and super still runs in both non-consumed cases.
        if (mDrawerToggle?.onOptionsItemSelected(item) == true)
            return true

        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the listener spans the whole activity
        // lifetime.
        accessibilityManager?.addTouchExplorationStateChangeListener(onTalkbackToggledListener)
    }

    override fun onStart() {
        super.onStart()
        // The subscription is sticky, so registering delivers the last posted
        // AppConfigUpdatedEvent right away.
        registerToEventBus(this)
        // Refreshes the menu each time the activity becomes visible, picking up config changes
        // made while it was stopped.
        updateDrawer()
    }

    override fun onResume() {
        super.onResume()
        // Makes sure the drawer is closed whenever the activity returns to the foreground.
        closeDrawer()
    }

    private fun closeDrawer() {
        // leftDrawer is the list view itself, so both are non-null only after setupDrawer.
        if (leftDrawer != null && drawerLayout != null) {
            drawerLayout?.closeDrawer(leftDrawer!!)
        }
    }

    override fun onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        unregisterFromEventBus(this)
        super.onStop()
    }

    override fun onDestroy() {
        accessibilityManager?.removeTouchExplorationStateChangeListener(onTalkbackToggledListener)
        super.onDestroy()
    }


    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //needed to do for start to sync ActionBarDrawer
        mDrawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Delivered on the main thread, so the handler may touch views and the adapter directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppConfigUpdated(event: AppConfigUpdatedEvent) {
        logEventReceived(this, event)
        checkIfConfigChanged(event.appConfig)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        closeDrawer()
    }



    private fun checkIfConfigChanged(newAppConfig: AppConfig) {
        // Compares against the hash of app.appConfig taken in getMenuItems, not against a previous
        // event; equal hashes skip the rebuild.
        if (lastAppConfigHashCode != newAppConfig.hashCode()) {
            updateDrawer()
        }
    }

    private fun getMenuItems() {
        // Menu entries without a type are dropped here, so they never reach the drawer.
        val menuItems = app.appConfig?.menu?.filter { it.type != null }
        lastAppConfigHashCode = app.appConfig.hashCode()

        // Rebuilt from scratch in this order: close item at group 0, config menu entries, an
        // optional CCPA item, then a settings item if the config has none.
        groupItems.clear()
        childItems.clear()

        val closeDrawerString = resources.getString(CommonR.string.drawer_close)
        // The close item has no type and carries CLOSE_DRAWER_DEEPLINK, which
        // navigateAsAppropriate treats as a plain close.
        hardcodeDrawerItem(null, closeDrawerString, CLOSE_DRAWER_DEEPLINK)

        menuItems?.forEach {
            addMenuItems(it)
        }

        app.appConfig?.run {
            if (this.ccpa_nav) {
                //get user device id to append to url
                val deviceId = Braze.getInstance(this@MainDrawerActivity).deviceId
                val deviceIdAppender = "?coreappand=$deviceId"
                // For base URL B and device id D this yields B?coreappand=D; a missing base URL
                // gives an empty endpoint.
                val ccpaUrl = this.ccpa_appurldroid?.let { "$it$deviceIdAppender" } ?: ""
                hardcodeDrawerItem(MenuType.ccpa, this.ccpa_navtext ?: "", null, ccpaUrl)
            }
        }

        // Searches the filtered list, so a typed settings entry from the config suppresses the
        // fallback one.
        val hasSettings = menuItems?.firstOrNull { it.type == MenuType.settings }
        if (hasSettings == null) {
            val settingsString = getResources().getString(CommonR.string.navmenu_settings_label)
            hardcodeDrawerItem(MenuType.settings, settingsString, null)
        }
    }

    private fun hardcodeDrawerItem(type: MenuType?, text: String, deeplink: String?, endpoint: String? = null) {
        val menuItem = MenuItem(
            type = type,
            text = text,
            endpoint = endpoint,
            deeplink = deeplink
        )
        groupItems.add(menuItem)
        // Hardcoded items get an empty child list so both lists keep the same length.
        childItems.add(ArrayList())
    }

    /**
     * Adds a group item together with a copy of its subsection as its children.
     */
    private fun addMenuItems(item: MenuItem) {
        groupItems.add(item)
        val subsection = item.subsection

        // Copied into a new list, so adding to the drawer's list leaves item.subsection unchanged;
        // a null subsection yields an empty list.
        val newList = ArrayList<MenuItem>().apply {
            subsection?.let { addAll(it) }
        }
        childItems.add(newList)
    }

    private fun setupDrawerSocial(socialFooterView: View?) {
        // Identifiers are read from app.appConfig at click time, so later config updates apply
        // without rebinding the listeners.
        socialFooterView?.findViewById<View>(R.id.facebook_icon)?.setOnClickListener {
            navigator.launchFacebookByIdentifier(this@MainDrawerActivity, app.appConfig?.connect_fb)
        }
        socialFooterView?.findViewById<View>(R.id.twitter_icon)?.setOnClickListener {
            navigator.launchTwitterByIdentifier(this@MainDrawerActivity, app.appConfig?.connect_twitter)
        }
    }

    private fun setupDrawerCopyright(copyrightFooterView: View?) {
        val copyrightText = StringBuilder()
        copyrightText.append("© ").append(Calendar.getInstance().get(Calendar.YEAR)).append(" ")

        if (TextUtils.isEmpty(app.appConfig?.copyright)) {
            copyrightText.append("Example Media Group")
        } else {
            copyrightText.append(app.appConfig?.copyright ?: "")
        }

        copyrightFooterView?.findViewById<TextView>(R.id.drawer_copyright)?.text = copyrightText.toString()
    }

    protected fun setupDrawer() {
        // Both footers are inflated without a parent; setDrawerAdapter attaches them to the list.
        drawerLayout = findViewById(R.id.drawerLayout)
        drawerListview = findViewById(R.id.drawerListview)
        drawerSocialFooter = layoutInflater.inflate(R.layout.drawer_social_footer, null)
        drawerCopyrightFooter = layoutInflater.inflate(R.layout.drawer_copyright_footer, null)
        leftDrawer = drawerListview

        setupDrawerSocial(drawerSocialFooter)
        setupDrawerCopyright(drawerCopyrightFooter)

        // Created once; repeated setupDrawer calls reuse the existing toggle and its callbacks.
        if (mDrawerToggle == null) {
            mDrawerToggle = object : ActionBarDrawerToggle(
                this, drawerLayout, appbar, CommonR.string.drawer_open, CommonR.string.drawer_closed) {

                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)
                    // Redraws the options menu, then after a delay moves accessibility focus back
                    // to the first image button in the appbar.
                    invalidateOptionsMenu()

                    getHamburgerMenuIconView()?.apply {
                        receiveAccessibilityFocusAfterDrawerToggles(this)
                    }
                }

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    if (this@MainDrawerActivity.isAccessibilityEnabled()) {
                        //announce the drawer toggle to screen reader users
                        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                        event.contentDescription = getString(CommonR.string.drawer_closed)
                        accessibilityManager?.sendAccessibilityEvent(event)
                    }
                    // Every opening sends one Firebase event and one analytics event before focus
                    // moves into the list.
                    firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithHamburgerMenu())
                    analyticsService.sendEvent(meta, AnalyticsInfo("navigation", "header", "hamburger", 0L))
                    invalidateOptionsMenu()
                    forceFocusOnDrawerFirstChild()
                }
            }
        }
        // Builds the adapter now if no earlier updateDrawer could, because the list was not bound
        // yet.
        if (drawerAdapter == null) {
            updateDrawer()
        }
        // Position 1 is the entry after the close item at position 0.
        drawerListview?.setItemChecked(1, true)
        // Syncs the indicator with the drawer's current open or closed state.
        mDrawerToggle?.syncState()
    }

    private fun receiveAccessibilityFocusAfterDrawerToggles(view: View) {
        // Deferred by DRAWER_ACCESSIBILITY_FOCUS_DELAY milliseconds, so the focus request runs
        // after the toggle callback has returned rather than inside it.
        view.postDelayed({
            view.accessibilityFullFocus()
        }, DRAWER_ACCESSIBILITY_FOCUS_DELAY)
    }

    private fun updateDrawer() {
        // Menu lists are refreshed before the adapter is created or notified, so either path sees
        // the new items.
        getMenuItems()
        val localDrawerAdapter = drawerAdapter
        if (localDrawerAdapter == null) {
            setDrawerAdapter()
        } else {
            localDrawerAdapter.notifyDataSetChanged()
        }
    }

    /*
     * Handle Core Menu Type
     */
    private fun navigateAsAppropriate(menuItem: MenuItem) {
        val isClosedrawerDLink = menuItem.deeplink == CLOSE_DRAWER_DEEPLINK

        // The close item skips the deeplink solver; any item the solver reports as handled also
        // closes the drawer, and an unhandled one goes to handleBadMenuType.
        if (isClosedrawerDLink || deeplinkSolver.handleMenuItem(this, menuItem)) {
            if (drawerLayout != null)
                // leftDrawer!! relies on setupDrawer having set it together with drawerLayout.
                drawerLayout?.closeDrawer(leftDrawer!!)
        } else {
            handleBadMenuType(menuItem)
        }
    }

    private fun handleBadMenuType(inMenu: MenuItem?) {
        showHtvToast("Oops! Something went wrong!")

        // Picks the most specific message: null item, item with a null type, or the generic case.
        val msg = when {
            inMenu == null -> "Undefined MenuItem from config.menu list."
            inMenu.type == null -> "Undefined MenuType from config.menu list for : $inMenu"
            else -> "Unexpected issue with menu item: $inMenu"
        }

        // The tag is set just before logging so the error is recorded under LOG_TAG.
        Timber.tag(LOG_TAG)
        Timber.e(msg)
    }

    companion object {

        /**
         * Marker deeplink for the hardcoded close item; navigateAsAppropriate never passes it to
         * the deeplink solver.
         */
        private const val CLOSE_DRAWER_DEEPLINK = "menu/close_drawer"

        /**
         * Delay in milliseconds before receiveAccessibilityFocusAfterDrawerToggles requests focus.
         */
        private const val DRAWER_ACCESSIBILITY_FOCUS_DELAY = 450L

    }
}
