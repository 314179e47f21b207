/*
 * Shows a points table web page in a WebView, with a banner ad and a progress spinner that is
 * hidden when the page finishes loading. Ad and toolbar setup run in one try block and the web
 * view in another, so an exception in the first is printed and the page still loads.
 */
package com.pk.ibbi.t20blast

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class PointsTableActivity : AppCompatActivity() {
    private object PointsTableInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
        }
    }

    /**
     * Nullable so it can be declared before the layout exists; set from the layout in onCreate.
     */
    var mWebView: WebView? = null

    var pointsUrl = "https://points.example/cpl_points.html"
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_points_table)
        try{
            MobileAds.initialize(this@PointsTableActivity, PointsTableInitListener)
            var mAdView = findViewById<AdView>(R.id.ad)
            mAdView.loadAd(AdRequest.Builder().build())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            mWebView = findViewById(R.id.webview)
            var webSetting :  WebSettings = mWebView!!.settings
            // The page's own scripts only run with JavaScript on.
            webSetting.setJavaScriptEnabled(true);
            mWebView!!.webViewClient=WebViewClient()


            // This client replaces the one assigned on the line before; only this one is in
            // effect.
            mWebView!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Runs each time the WebView reports that a page finished, including pages it
                    // navigates to later.
                    findViewById<View>(R.id.progress_circular).visibility = View.GONE
                }
            }

            mWebView!!.loadUrl(pointsUrl)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
