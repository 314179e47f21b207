package com.pk.ibbi.t20blast

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import b.b.k.h
import b.b.k.k
import b.g.f.a_2
import c.b.b.b.a.y.b_2
import c.b.b.b.a.y.c_2
import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.activity_points_table.*

class PointsTableActivity : h() {
    private object PointsTableInitListener : c_2 {
        override fun a(status: b_2) {
        }
    }

    var mWebView: WebView? = null

    var pointsUrl = "https://points.example/cpl_points.html"
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_points_table)
        // Any failure in the ad or toolbar setup is only logged, so the web view below still
        // loads.
        try{
            k.i.d0(this@PointsTableActivity, PointsTableInitListener)
            var mAdView = findViewById(R.id.ad) as AdView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                s(findViewById<Toolbar>(R.id.my_toolbar))
                var window: Window = getWindow()
                window.setStatusBarColor(a_2.c(this, R.color.colorPrimary))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            mWebView = findViewById(R.id.webview) as WebView
            var webSetting :  WebSettings = mWebView!!.settings
            webSetting.setJavaScriptEnabled(true);
            mWebView!!.webViewClient=WebViewClient()


            // This replaces the client set just above, so only this one receives page events.
            mWebView!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The spinner is hidden when loading ends. Setting GONE again on later
                    // finishes has no further effect.
                    progress_circular.visibility = View.GONE
                }
            }

            mWebView!!.loadUrl(pointsUrl)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
