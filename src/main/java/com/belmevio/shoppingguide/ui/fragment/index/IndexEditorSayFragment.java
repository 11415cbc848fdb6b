/*
 * Shows the editor's-picks web page with pull-to-refresh and an error-reload panel.
 * initPresenter() creates a presenter kept in a static field, and createContentView() inflates the
 * layout and stores the web view statically. initView() registers pull-to-refresh, then calls the
 * presenter's init() and loadData(). The show and hide hooks resume and pause the web view, and
 * onDestroyView() destroys it. The presenter holds this fragment as its WebPageView and reaches
 * views through the getters.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.presenter.fpresenter.IndexEditorSayPresenterImpl;
import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.WebPageView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * 小编说fragment
 */
public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, WebPageView {
    /**
     * Static and reassigned on every createContentView(). It is null until the first call and
     * after onDestroyView(), which is why the show and hide hooks check it.
     */
    static AdvancedWebView webView;
    /**
     * Static so handleKeyEvent() can delegate without an instance; it holds the presenter from the
     * latest initPresenter() call and is not cleared in onDestroyView().
     */
    private static IndexEditorSayPresenter presenter;
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * 实例化
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Throws NullPointerException if no initPresenter() has run yet; otherwise the presenter's
        // result is returned unchanged.
        return presenter.handleKeyEvent(keyCode, keyEvent);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && !isPrepared) {
        }
    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        // Registering this fragment as the listener routes a pull gesture to onRefresh(), which
        // forwards to presenter.refresh().
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.init();
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexEditorSayPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say,
                container, false);
        // The web view carries the swipe_target id that SwipeToLoadLayout uses for its content
        // view, so pulling down on the page starts a refresh.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        // isPrepared is set before lazyLoad() so that lazyLoad() sees the content view as ready.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This mirrors onInvisible(): the web view resumes on show and pauses on hide.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // destroy() is called before the static reference is dropped, because once the field is
        // nulled nothing holds the web view to release it.
        webView.destroy();
        webView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public LinearLayout getLinearLayout() {
        // Despite the method name, this returns the error-reload container, not a loading panel.
        return linearErrorReload;
    }

    @Override
    public Button getButton() {
        return btnErrorReload;
    }
}
