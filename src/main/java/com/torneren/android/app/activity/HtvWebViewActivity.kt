/*
 * Shows web content in a WebView, in one of three modes chosen by intent extras: a URL loaded
 * directly, an HTML string rendered against the app's asset folder, or a numeric content id
 * fetched through Api and then rendered as HTML. The fields content and contentType are set in
 * onCreate and can be rewritten by the fetch, so back-key handling and ad meta read whatever they
 * last hold. A page's file upload goes through onShowFileChooser, a permission check, a picker
 * dialog, a camera or document activity, and then onActivityResult and uploadResults, which answer
 * the stored callback once and clear it. An optional ad tag builds ad meta and shows the adhesion
 * ad container.
 */
package com.torneren.android.app.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.databinding.ActivityWebviewBinding
import com.torneren.android.app.support.LinkWebViewClient
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.MediaUtils
import com.torneren.android.app.utils.NetworkUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import torneren.android.feature_common.R as CommonR
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class HtvWebViewActivity : HTVActivity() {

    companion object {
        /**
         * Request codes for the three activities started from the picker dialog; onActivityResult
         * handles only these three, while the permission request uses the separate literal 10.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 7
        private const val PICTURE_REQUEST_CODE = 8
        private const val VIDEO_REQUEST_CODE = 9
    }

    private lateinit var binding: ActivityWebviewBinding
    /**
     * Callback the WebView supplied for the pending file chooser; it has to receive one value,
     * null meaning cancel, and is set back to null once answered.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Absolute path of the file created before the camera starts; onActivityResult returns this
     * stored path for camera results rather than reading the result intent.
     */
    private var photoPath: String? = null
    private var videoPath: String? = null

    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    private val MIME_TYPES = arrayOf("image/*", "video/*", "audio/*")

    /**
     * Holds a URL, an HTML string or a content id as text, depending on contentType; both are set
     * in onCreate before any handler reads them.
     */
    private lateinit var content: String
    private lateinit var contentType: Type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra("appBarTitle").orEmpty()
        initAppbar(title)
        // Default for the inherited dataType; a successful content-id fetch replaces it with the
        // fetched content's type name.
        dataType = "channel"
        content = intent.getStringExtra("webLinkContent").orEmpty()
        // A missing or non-Type extra falls back to UNKNOWN, which the when below treats as an
        // error.
        contentType = (intent.getSerializableExtra("arg_type") as? Type) ?: Type.UNKNOWN

        // Blank content finishes before the WebView is configured, and the return keeps the rest
        // of onCreate from running on a finishing activity.
        if (content.isBlank()) {
            Timber.tag(LOG_TAG)
            Timber.e("Missing necessary intent data")
            finish()
            return
        }

        // setupWebview runs before each handler because the handlers install their own
        // WebViewClient and load content into the already configured WebView.
        when (contentType) {
            Type.URL -> {
                setupWebview()
                handleUrlContent()
            }
            Type.HTML -> {
                setupWebview()
                handleHtmlContent()
            }
            Type.COID -> {
                setupWebview()
                handleCoidContent()
            }
            else -> {
                Timber.tag(LOG_TAG)
                Timber.e("Missing content type")
                finish()
                return
            }
        }

        // initMeta reads contentType, so it must run after contentType is set; in content-id mode
        // the later fetch replaces this meta and triggers the ad load itself.
        val adTag = intent.getStringExtra("adTag")
        if (!adTag.isNullOrBlank()) {
            binding.adFragContainer.visibility = View.VISIBLE
            initMeta(adTag)
            setupMobileAdhesionAd()
        }
        else {
            binding.adFragContainer.visibility = View.GONE
        }
    }

    private fun initAppbar(title: String) {
        binding.appbar.root.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.logo_up_indicator)
            }
            setAppbarTitle(title)
            setShareIconVisibility(false)
        }
    }

    private fun handleUrlContent() {
        // Gives the client the starting URL together with the progress bar and error container it
        // works with.
        binding.webView.webViewClient = LinkWebViewClient(
            content,
            binding.progressBar,
            binding.errorContainer
        )
        // Tapping the error view retries only while connected; offline, the tap does nothing and
        // the error stays visible.
        binding.errorContainer.setOnClickListener {
            if (NetworkUtils.isConnected(this)) {
                binding.progressBar.visibility = View.VISIBLE
                binding.errorContainer.visibility = View.GONE
                binding.webView.loadUrl(content)
            }
        }

        // Analytics are sent only when the initial load actually starts; offline, the error view
        // is shown instead.
        if (NetworkUtils.isConnected(this)) {
            sendScreenViewAnalytics()
            binding.webView.loadUrl(content)
        }
        else {
            nothingToShow()
        }
    }

    private fun handleHtmlContent() {
        // The asset base URL lets relative references inside the HTML resolve against the app's
        // assets.
        binding.webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null)
        sendScreenViewAnalytics()
    }

    private fun handleCoidContent() {
        // For example "1234" becomes 1234, while "abc" or "12.5" give null and the activity
        // finishes.
        val coid = content.toIntOrNull()
        if (coid == null) {
            Timber.tag(LOG_TAG)
            Timber.e("Non integer coid received")
            finish()
            return
        }

        // The start URL is empty because the page will be built from fetched HTML, not from a
        // link.
        binding.webView.webViewClient = LinkWebViewClient(
            "",
            binding.progressBar,
            binding.errorContainer
        )
        // Unlike URL mode, a retry here refetches without checking connectivity first.
        binding.errorContainer.setOnClickListener {
            fetchHtmlContentAndDisplay(coid)
        }
        fetchHtmlContentAndDisplay(coid)
    }

    /**
     * Launched on the main dispatcher because it updates views both before and after the API call;
     * the error view is hidden and the spinner shown for each attempt.
     */
    private fun fetchHtmlContentAndDisplay(coid: Int) = launch(Dispatchers.Main) {
        binding.errorContainer.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        when (
            val htmlContentApiResult =
                Api.getInstance().getContentFromCacheOrPut(coid)
                    .mapContents { it as? HtmlContent }
        ) {
            is Success -> {
                val htmlContent = htmlContentApiResult.data
                // Switching contentType to HTML makes the back key treat the fetched page like
                // inline HTML; missing meta falls back to an empty Meta so the ad fragment always
                // has one.
                content = htmlContent.code.orEmpty()
                contentType = Type.HTML
                meta = htmlContent.meta ?: Meta()
                dataType = htmlContent.type?.name.orEmpty()

                handleHtmlContent()

                // The ad is asked to load only now, after meta has been replaced with the fetched
                // content's meta.
                val mobileAdhesionAdFragment = mobileAdhesionFragment
                mobileAdhesionAdFragment?.loadAdIfMetaIsReady()
            }
            is Failure -> {
                nothingToShow()
            }
        }
    }

    private fun initMeta(adTag: String?) {
        // The ad tag fills both ad_cat and section; only URL mode gets a screen name, which is
        // "/BrowserView/" followed by the loaded URL.
        meta = Meta(ad_cat = adTag, section = adTag)
        if (contentType == Type.URL) {
            meta?.analytics_screenname = "/BrowserView/$content"
        }
    }

    private fun setupWebview() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Any earlier pending callback is answered with null before the new one is stored, so
            // the WebView never has two open choosers; returning true tells the WebView the
            // callback will be answered later.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = filePathCallback
                showDialogPickerIfHasPermissions()

                return true
            }
        }

        binding.webView.settings.apply {
            // File and content access stay on for the page, while pages loaded from file URLs are
            // barred from reading other files or cross-origin content.
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // enable cookies
        val cookieManager: CookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        //enable javascript
        try { binding.webView.settings.javaScriptEnabled = true } catch (e: Exception) { Timber.tag(LOG_TAG); Timber.e(e, "Error enabling JavaScript") }

        //enable focus
        binding.webView.requestFocus(View.FOCUS_DOWN)
        // Focus is restored to the WebView on touch down or up if it was lost; returning false
        // leaves the event for the WebView's own handling.
        binding.webView.setOnTouchListener { v, event ->
            val action = event.action
            if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
                if (!v.hasFocus()) {
                    v.requestFocus()
                }
            }
            return@setOnTouchListener false
        }
    }

    private fun getListOfNecessaryPermissions(): List<String> {
        // From Android 13 the granular media permissions replace READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun showDialogPickerIfHasPermissions() {
        val neededList = getListOfNecessaryPermissions()
        // Every listed permission must already be granted to open the picker; if any is missing,
        // the whole list is requested under code 10, and onRequestPermissionsResult continues the
        // flow.
        val deniedList = neededList.filter { !DataUtils.hasPermission(this, it) }
        if (deniedList.isEmpty()) {
            showDialogPicker()
        } else {
            askForPermissions(neededList.toTypedArray(), 10)
        }
    }

    private fun showDialogPicker() {
        // Skips showing a dialog on an activity that is already finishing.
        if (isFinishing) return

        val dialogTitle = TextView(this).apply {
            val scale = this@HtvWebViewActivity.resources?.displayMetrics?.density
            // set the padding on the TextView
            val padding = scale?.let { (it * 15).toInt() } ?: 20
            setPadding(padding, padding, padding, padding)
            textSize = 18f
            setTextColor(Color.BLACK)
            setText(CommonR.string.file_picker_intent_title)
            setAccessibilityInfo(true)
        }

        val items = arrayOf<CharSequence>(
            getString(CommonR.string.take_pic_title),
            getString(CommonR.string.take_vid_title),
            getString(CommonR.string.pick_file_title)
        )

        val dialog = AlertDialog.Builder(this).apply {
            setCustomTitle(dialogTitle)
            // The chosen item is matched by its text, fetched again with getString, so the three
            // titles must stay distinct strings.
            setItems(items) { _, titleInt ->
                try {
                    val title = items[titleInt].toString()
                    when (title) {
                        getString(CommonR.string.take_pic_title) -> {
                            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // The file is created first so its path is stored before the camera
                            // starts writing to the FileProvider URI for it.
                            val file = createImageFile()
                            photoPath = file.absolutePath
                            setExtraOutputUri(file, takePictureIntent)
                            startActivityForResult(takePictureIntent, PICTURE_REQUEST_CODE)
                        }
                        getString(CommonR.string.take_vid_title) -> {
                            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            val file = createVideoFile()
                            videoPath = file.absolutePath
                            setExtraOutputUri(file, takeVideoIntent)
                            startActivityForResult(takeVideoIntent, VIDEO_REQUEST_CODE)
                        }
                        getString(CommonR.string.pick_file_title) -> {
                            val fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                            fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                            fileSelectionIntent.type = "*/*"
                            fileSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
                            startActivityForResult(Intent.createChooser(fileSelectionIntent, "Select File"), FILE_CHOOSER_REQUEST_CODE)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as file creation or starting the activity, is answered as
                    // a cancel so the page's pending chooser still gets a value.
                    Timber.tag(this@HtvWebViewActivity.LOG_TAG)
                    Timber.e(e, "Dialog clicked title: $titleInt")
                    onActivityResult(FILE_CHOOSER_REQUEST_CODE, Activity.RESULT_CANCELED, null)
                }
            }
            // Dismissing the dialog without a choice also answers the chooser as cancelled;
            // picking an item does not trigger this listener.
            setOnCancelListener {
                onActivityResult(FILE_CHOOSER_REQUEST_CODE, Activity.RESULT_CANCELED, null)
            }
        }.create()

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE || requestCode == PICTURE_REQUEST_CODE || requestCode == VIDEO_REQUEST_CODE) {
            // For example, RESULT_OK from the camera yields photoPath, RESULT_OK from the document
            // picker yields the data string, and any other result code yields null.
            val result: String? = if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    PICTURE_REQUEST_CODE -> photoPath
                    VIDEO_REQUEST_CODE -> videoPath
                    else -> data?.dataString
                }
            } else null
            uploadResults(data, result, requestCode)
        }
    }

    private fun uploadResults(intent: Intent?, path: String?, requestCode: Int) {
        if (mFilePathCallback == null) return

        try {
            val filepath = if (path.isNullOrBlank()) null
            else if (requestCode == FILE_CHOOSER_REQUEST_CODE) "file://" + MediaUtils.getPath(this, intent?.data)
            else "file:" + path

            val fileUris = if (filepath == null) null
            else arrayOf(Uri.parse(filepath))

            // The callback is cleared only after it is answered; if an exception is thrown first
            // it stays set, and the next onShowFileChooser answers it with null.
            mFilePathCallback?.onReceiveValue(fileUris)
            mFilePathCallback = null
        } catch (e: Exception) {
            Timber.tag(LOG_TAG)
            Timber.e(e, "File path to upload error")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> {
                // If request is canceled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialogPicker()
                } else {
                    Timber.tag(LOG_TAG)
                    Timber.i("Permission denied.")
                    onActivityResult(FILE_CHOOSER_REQUEST_CODE, Activity.RESULT_CANCELED, null)
                }
                return
            }
        }
    }

    private fun createImageFile(): File {
        // createTempFile adds a unique suffix to the prefix, and the public Pictures directory is
        // created if it is missing.
        val imageFileName = "image-${UUID.randomUUID()}"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!storageDir.exists()) storageDir.mkdir()

        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun createVideoFile(): File {
        // Same as createImageFile, but in the public Movies directory with an .mp4 suffix.
        val videoFileName = "vid-${UUID.randomUUID()}"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        if (!storageDir.exists()) storageDir.mkdir()

        return File.createTempFile(videoFileName, ".mp4", storageDir)
    }

    private fun nothingToShow() {
        binding.errorContainer.visibility = View.VISIBLE
    }

    /**
     * Home finishes the activity and still passes the item on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through page history only in URL mode; HTML pages, including fetched
        // content-id pages, let back go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            when (contentType) {
                Type.URL -> {
                    binding.webView.goBack()
                    return true
                }
                else -> {}
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun setExtraOutputUri(file: File, intent: Intent) {
        // The authority must match a FileProvider declared for the app, and the read and write
        // flags let the camera app use the returned URI.
        val outputUri = FileProvider.getUriForFile(
            this,
            "com.elnefen.android.ksbw.fileprovider",
            file
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * Read from the "arg_type" serializable extra; COID becomes HTML after a successful fetch.
     */
    enum class Type {
        URL, COID, HTML, UNKNOWN
    }
}
