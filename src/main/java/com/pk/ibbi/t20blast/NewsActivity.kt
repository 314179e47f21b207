/*
 * Shows a news page in a WebView beneath a banner ad, and hides a progress indicator once the page
 * finishes loading. Ad and toolbar setup sit in a separate try block from the WebView setup, so a
 * failure in the first still lets the page load.
 */
package com.pk.ibbi.t20blast

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class NewsActivity : AppCompatActivity() {
    lateinit var webView: WebView
    private val newsUrl = "https://news-host.example/cpl_news.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        try {
            MobileAds.initialize(this) {}
            val mAdView = findViewById<AdView>(R.id.ad)
            mAdView.loadAd(AdRequest.Builder().build())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val toolbar: Toolbar = findViewById(R.id.my_toolbar)
                setSupportActionBar(toolbar)
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            webView = findViewById(R.id.webview)
            val webSettings = webView.settings
            // JavaScript is enabled so the loaded page's scripts run.
            webSettings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            // Only this client stays attached. Its onPageFinished hides the spinner, which
            // otherwise stays visible, and it fires again for each page loaded later.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    findViewById<View>(R.id.progress_circular).visibility = View.GONE
                }
            }
            // The address is a fixed constant. Links followed inside the page open in this WebView
            // because a client is set.
            webView.loadUrl(newsUrl)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
