/*
 * Shows a live score web page under a banner ad and a toolbar. onCreate sets the layout, starts
 * the Mobile Ads SDK, requests a banner, and sets up the toolbar and status bar colour. It then
 * enables JavaScript, installs a WebViewClient and loads liveScoreUrl. The two setup stages sit in
 * separate try blocks, so a failure in the ad or toolbar step is only printed and the page still
 * loads.
 */
package com.pk.ibbi.t20blast

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.data.ViewIds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class LiveScoreActivity : AppCompatActivity() {

    /**
     * This is nullable because it is assigned only in onCreate, after setContentView has inflated
     * the layout.
     */
    var webView: WebView? = null

    var liveScoreUrl = "http://scores.example/cpl_live_score.html"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_score)

        try {
            MobileAds.initialize(this, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(status: InitializationStatus) {}
            })
            val adView:AdView = this.findViewById(R.id.ad)
            adView.loadAd(AdRequest.Builder().build())

            // Window.statusBarColor exists from API 21, so the toolbar and colour are set only on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val myToolbar:Toolbar? = findViewById(R.id.my_toolbar)
                setSupportActionBar(myToolbar)
                this.window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }

        try {
            webView = this.findViewById(R.id.webview)
            val webSettings: WebSettings = webView!!.settings
            webSettings.setJavaScriptEnabled(true)
            webView!!.webViewClient = WebViewClient()
            // This client replaces the one assigned just above, so its onPageFinished override is
            // the one that runs.
            webView!!.webViewClient = object:WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Hide the loading indicator once the page is shown
                    val progressBar:LinearLayout = findViewById(ViewIds.progress_circular)
                    progressBar.visibility = View.GONE
                }
            }
            // Loading starts only after the client is in place, so the finish callback is received
            // for this page.
            webView!!.loadUrl(liveScoreUrl)
        } catch (e:Exception) {
            e.printStackTrace()
        }

    }

}
