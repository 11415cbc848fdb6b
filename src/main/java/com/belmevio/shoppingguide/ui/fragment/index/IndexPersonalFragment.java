/*
 * Shows the personal tab. It inflates its layout, lets ButterKnife fill the view fields, registers
 * itself as click listener on eleven rows and sends each click to a PersonalPresenter. The
 * presenter gets this fragment as an ErrorReminderView and reaches the text, image and layout
 * views through the getters below. Loading is lazy: lazyLoad calls presenter.loadData only when
 * the inherited isVisibleToUser and isPrepared flags are both true. initPresenter must run before
 * any path that reaches lazyLoad or onClick.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.presenter.fpresenter.PersonalPresenter;
import com.belmevio.shoppingguide.presenter.fpresenter.api.PersonalPresenterApi;
import com.belmevio.shoppingguide.ui.fragment.view.ErrorReminderView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, ErrorReminderView {
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;
    /**
     * Assigned only in initPresenter and null until then. lazyLoad and onClick dereference it
     * without a check.
     */
    private PersonalPresenterApi presenter;

    /**
     * Ignores the event and checks only the key code. For example, KEYCODE_BACK gives false and
     * KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static IndexPersonalFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        // The caller's string is stored in the fragment arguments under "tag", so it survives
        // re-creation of the fragment; a null value is stored as null.
        bundle.putString("tag", data);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    // Loads data only once the fragment is visible and its views are prepared.
    @Override
    protected void lazyLoad() {
        // Either flag being false ends the call with nothing loaded. For example, a fragment that
        // is visible but whose views are not yet set up loads nothing on this call.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        presenter.loadData();
    }

    @Override
    protected void initView() {
        // Only these eleven rows get this fragment as their listener. The image, the text views
        // and linearVersionName get none, so they never reach onClick through this code.
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // isPrepared is set only after every listener is attached. Calling lazyLoad right
        // afterwards makes a fragment that is already visible load at once instead of waiting.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its view and calls back through the
        // ErrorReminderView methods.
        presenter = new PersonalPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view returned by super.onCreateView, so the fields point into that view.
        // The fields stay null until this line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getTitleText() {
        // The interface's view slots map onto this layout's views: the cache-size text is the
        // title, the version reminder is the subtitle, the version name is the action text and the
        // version notification is the footer.
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getSubtitleText() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    public TextView getActionText() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getFooterText() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, then unbind nulls every bound field, so the getters
        // below return null from here on.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getLinearLayout() {
        // Gives the presenter the version-name row; this row has no click listener.
        return linearVersionName;
    }

    @Override
    public ImageView getImageView() {
        // Gives the presenter the top logo image.
        return imagePersonalTopLogo;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. The four trade rows pass their own code to
        // openTradePage, and four personal rows pass their own code to openPersonalPage. Clear
        // cache, share and update each call a separate presenter method.
        switch (v.getId()) {
            case R.id.linear_to_myorder:
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;
            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            // About-us sits last in the switch but is also handled by openPersonalPage, with its
            // own code.
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;
            // An ID with no case here, such as a view this fragment did not register, does
            // nothing.
            default:
                break;
        }
    }

}
