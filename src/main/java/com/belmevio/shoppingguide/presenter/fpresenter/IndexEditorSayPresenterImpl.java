/*
 * Shows the editors' web page in a WebView with a progress bar, pull-to-refresh and an error panel
 * with a retry button. init must run before loadData so the page and progress callbacks are in
 * place before the first page loads. The back key steps through the page's own history before the
 * host gets it.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.WebPageView;

/**
 * Loads the editors' web page.
 */
public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {

    private WebPageView view;

    public IndexEditorSayPresenterImpl(WebPageView view) {
        this.view = view;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        WebView webView = view.getWebView();
        // Returning true tells the caller the key was used; false, as when the page has no
        // history, leaves the back key to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void init() {
        WebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getProgressBar().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                view.getLinearLayout().setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
                // At 100 the bar hides, as it also does in onPageFinished.
                view.getProgressBar().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        view.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getLinearLayout().setVisibility(View.GONE);
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        view.getProgressBar().setVisibility(View.VISIBLE);
        // The page path is added to the same resolved base url the API calls use, so the
        // api.base.url property moves this page as well.
        view.getWebView().loadUrl(ApiClient.resolve("http://mapi.shop.example/") + "editor/index.html");
    }

    @Override
    public void refresh() {
        view.getWebView().reload();
        // The spinner stops right after the reload starts, not when the page finishes.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
