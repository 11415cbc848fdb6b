/*
 * Runs the "today" tab of the index screen, with a paged list, a tab strip, a category dropdown
 * and floating buttons. createContentView inflates the layout and puts the pager, dropdown and
 * float-button views in static fields. ButterKnife then binds the remaining fields in
 * onCreateView. initView wires the click handlers and drives an IndexTodayPresenter, which reaches
 * the views through the TabFloatView getters. The presenter is also static, so static entry points
 * such as reloadData, initData, showPushedPage and onKeyDown work without an instance, as long as
 * initPresenter and createContentView have run first.
 */
package com.belmevio.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.data.prefs.ChannelPrefs;
import com.belmevio.shoppingguide.model.db.Today_Classify;
import com.belmevio.shoppingguide.presenter.fpresenter.IndexTodayPresenter;
import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.belmevio.shoppingguide.ui.fragment.view.TabFloatView;
import com.belmevio.shoppingguide.ui.fragment.base.BaseFragment;
import com.belmevio.shoppingguide.ui.widget.DragFloatView;
import com.belmevio.shoppingguide.ui.widget.HackyViewPager;
import com.belmevio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belmevio.shoppingguide.util.log.AppLogger;
import com.xckj.stat.sdk.b.g;

import java.util.List;

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TabFloatView {

  /**
   * This is static and public, so the last instance to run createContentView owns it and other
   * classes reach the pager directly.
   */
  public static HackyViewPager viewPager;
  /**
   * showPushedPage sets this when it handles a push jump, and onDestroyView clears it.
   */
  public static boolean isNewsShowing = false;
  private static RelativeLayout relativeFloatBtn;
  private static TextView tvFloatBtnNumCurrent;
  private static TextView tvFloatBtnNumTotal;
  private static LinearLayout linearFloatBtnNum;
  private static LinearLayout linearFloatBtnToTop;
  private static View viewCutLine;
  /**
   * initPresenter assigns this, and every static method that calls the presenter needs it to be
   * non-null.
   */
  private static IndexTodayPresenter presenter;
  @Bind(R.id.image_title_today_logo)
  ImageView imageTitleTodayLogo;
  @Bind(R.id.linear_title_search_rec)
  LinearLayout linearTitleTodayRec;
  @Bind(R.id.linear_index_title_logo)
  LinearLayout linearIndexTitleLogo;
  @Bind(R.id.tv_title_today_hot_search_desc)
  TextView tvTitleTodayHotSearchDesc;
  @Bind(R.id.linear_today_deploy)
  LinearLayout linearTodayDeploy;
  @Bind(R.id.linear_tab)
  LinearLayout linearTab;
  @Bind(R.id.tab)
  FrameLayout tab;
  @Bind(R.id.image_error_reminder)
  ImageView imageErrorReminder;
  @Bind(R.id.tv_error_reminder)
  TextView tvErrorReminder;
  @Bind(R.id.btn_error_reload)
  Button btnErrorReload;
  @Bind(R.id.linear_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.image_float_index_ad)
  ImageView imageFloatIndexAd;
  @Bind(R.id.drag_float_view_index_ad)
  DragFloatView dragFloatViewIndexAd;
  @Bind(R.id.view_cut_line_indicator)
  View viewCutLineIndicator;
  private static LinearLayout layoutTodayPop;
  private static ImageView imgTodayDeploy;
  private static TextView tvTodayChoseType;
  private static GridView gridTodayDeployPop;
  private static View viewPopClose;
  /**
   * togglePop calls reset on this and then replaces it with a new animation each time the dropdown
   * opens or closes.
   */
  private static Animation rotateAnim;
  private static Animation popAnim;
  private static Animation layoutDismissAnim;
  private static LinearLayout linearTitleTodayNew;
  /**
   * Dropdown state: 0 means hidden and 1 means shown. togglePop sets it, and initView resets it
   * to 0.
   */
  private static int popState;
  private CustomTabLayout customTabLayout;
  private TodayVisibilityListener visibilityListener;

  public static RelativeLayout getRelativeFloatBtn() {
    return relativeFloatBtn;
  }

  public static View getViewCutLine() {
    return viewCutLine;
  }

  public static LinearLayout getLinearFloatBtnNum() {
    return linearFloatBtnNum;
  }

  public static TextView getTvFloatBtnNumCurrent() {
    return tvFloatBtnNumCurrent;
  }

  public static TextView getTvFloatBtnNumTotal() {
    return tvFloatBtnNumTotal;
  }

  public static LinearLayout getLinearFloatBtnToTop() {
    return linearFloatBtnToTop;
  }

  /**
   * 悬浮按钮复位：回到列表在顶部时的状态（隐藏，显示页码面板）
   */
  public static void resetFloatBtn() {
    relativeFloatBtn.setVisibility(View.GONE);
    linearFloatBtnNum.setVisibility(View.VISIBLE);
    linearFloatBtnToTop.setVisibility(View.GONE);
  }

  public static void reloadData() {
    presenter.loadData();
  }

  /**
   * Repeats the presenter data steps of initView, but calls refreshTabs where initView calls
   * initTabs.
   */
  public static void initData() {
    presenter.initTodayData();
    presenter.loadData();
    presenter.refreshTabs();
  }

  /**
   * 显示推送页
   */
  public static void showPushedPage() {
    // Acts only after createContentView has set the dropdown view and while IndexActivity flags a
    // launch from a push.
    isNewsShowing = layoutTodayPop != null && IndexActivity.isFromPush;
    if (isNewsShowing) {
      togglePop(false);
      List<Today_Classify> todayClassifyList = IndexTodayPresenter.todayClassifyList;
      AppLogger.log("push-todayClassifyList-->" + todayClassifyList.size());
      int currentPage = 0;
      // Pager pages sit one place after the list index. For example, if the pushed cid matches
      // list index 2, the pager moves to page 3. There is no break, so with duplicate cids the
      // last match wins, and with no match the pager goes to page 0.
      if (todayClassifyList != null && todayClassifyList.size() > 0) {
        String cid = ChannelPrefs.getPushCid(activity.getApplicationContext());
        for (int i = 0; i < todayClassifyList.size(); i++) {
          if (todayClassifyList.get(i).getCid().equals(cid)) {
            currentPage = i + 1;
          }
        }
      }
      AppLogger.log("push-currentPage-->" + currentPage);
      // The flag is cleared so that a later call does not repeat the jump.
      IndexActivity.isFromPush = false;
      viewPager.setCurrentItem(currentPage, true);
    }
  }

  /**
   * A grid position is used as the pager index as it is, with no offset.
   */
  private void selectPage(int position) {
    togglePop(false);
    viewPager.setCurrentItem(position, true);
  }

  /**
   * 返回键：下拉菜单显示时将其关闭
   */
  public static boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back returns true only when it closes an open dropdown, and false otherwise so the host can
    // handle it. Every other key returns true.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (layoutTodayPop.isShown()) {
        togglePop(false);
        return true;
      } else return false;
    } else return true;
  }

  /**
   * 初始化下拉菜单
   */
  private void initPopGrid() {
    //数据
    presenter.initDeployPopData();
    //点击事件
    gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPage(position);
        // Hides the floating button after jumping to the chosen page.
        relativeFloatBtn.setVisibility(View.GONE);
      }
    });
  }

  private void onSearchClick() {
    g.a(activity, "linear_click_index_to_search", "index_to_search");
    togglePop(false);
    presenter.toSearch();
  }

  /**
   * Stores the tag in the arguments under the key "tag".
   */
  public static IndexTodayNewsFragment newInstance(String tag) {
    Bundle args = new Bundle();
    args.putString("tag", tag);
    IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 显示或隐藏下拉菜单
   */
  private static void togglePop(boolean isShow) {
    // Opening always runs. Closing runs only while the dropdown is shown, so closing a hidden
    // dropdown leaves popState and the views unchanged.
    if (isShow) {
      rotateAnim.reset();
      rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);//设置旋转动画
      imgTodayDeploy.startAnimation(rotateAnim);
      layoutTodayPop.setVisibility(View.VISIBLE);
      popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
      gridTodayDeployPop.startAnimation(popAnim);
      tvTodayChoseType.setVisibility(View.VISIBLE);
      popState = 1;
    } else if (layoutTodayPop.isShown()) {
      rotateAnim.reset();
      rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);//设置旋转动画
      imgTodayDeploy.startAnimation(rotateAnim);
      popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
      gridTodayDeployPop.startAnimation(popAnim);
      layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
      // The dropdown layout stays visible until the grid's dismiss animation ends, but popState
      // drops to 0 at once.
      popAnim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          tvTodayChoseType.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Once the close animation ends, the close overlay is made clickable again.
          viewPopClose.setClickable(true);
          layoutTodayPop.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      popState = 0;
    }
  }

  @Override
  protected void lazyLoad() {

  }

  /**
   * Writes the end stat log and tells the visibility listener, if one is set.
   */
  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(false);
    }
    // hasShown comes from BaseFragment. The end log is written only if a start was recorded.
    if (hasShown) {
      AppLogger.log("STAT_LOG_TAG-END->tab_today");
    }
  }

  @Override
  protected void initView() {
    //初始化
    tab.addView(
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
    // getTabLayout returns null until this lookup runs, so this lookup comes before the presenter
    // steps.
    customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
    //初始化presenter，设置数据
    presenter.initTodayData();
    presenter.loadData();
    presenter.initTabs();
    presenter.initFloatViews();

    //按钮点击事件
    linearTitleTodayRec.setOnClickListener(this);
    // Starts each new view with the dropdown counted as closed.
    popState = 0;

    viewPopClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        togglePop(false);
      }
    });

    linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Assigns a rotation animation before togglePop runs, so togglePop's reset call has an
        // animation to work on.
        rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
        imgTodayDeploy.setAnimation(rotateAnim);

        // popState picks the branch: 0 opens the dropdown after refilling the grid, and 1 closes
        // it and makes the pager unfocusable.
        if (popState == 0) {
          initPopGrid();
          togglePop(true);
        } else if (popState == 1) {
          togglePop(false);
          viewPager.setFocusable(false);
        }
      }
    });
  }

  @Override
  public void initPresenter() {
    // Replaces the static presenter, so earlier static calls now go to this instance.
    presenter = new IndexTodayPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The @Bind fields stay null until this call binds them to the view that super returns.
    ButterKnife.bind(this, view);
    AppLogger.logWithTag("Frag_status------->", "onCreateView");
    return view;
  }

  /**
   * These TabFloatView getters hand views to the presenter. The ButterKnife-bound ones return null
   * before onCreateView and after onDestroyView.
   */
  @Override
  public LinearLayout getHeaderLayout() {
    return linearIndexTitleLogo;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public TextView getTextView() {
    return tvTitleTodayHotSearchDesc;
  }

  @Override
  protected void createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Assigns rootView and fills every static view field. Later steps, such as initView, togglePop
    // and showPushedPage, read these fields.
    rootView =
        inflater.inflate(R.layout.fragment_index_today, container, false);
    viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
    //下拉菜单
    layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
    imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
    gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
    tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
    viewPopClose = rootView.findViewById(R.id.view_pop_close);
    tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
    tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
    linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
    linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
    relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
    viewCutLine = rootView.findViewById(R.id.view_cut_line);
  }

  @Override
  public ImageView getImageView() {
    return imageTitleTodayLogo;
  }

  @Override
  public Activity getHostActivity() {
    return activity;
  }


  /**
   * Writes the start stat log that onInvisible's end log pairs with, then tells the listener.
   */
  @Override
  protected void onVisible() {
    super.onVisible();
    AppLogger.log("STAT_LOG_TAG-START->tab_today");
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(true);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the @Bind fields. The static views and the presenter keep their references after
    // this.
    ButterKnife.unbind(this);
    AppLogger.logWithTag("Frag_status------->", "onDestroyView");
    // Overwrites the stored push cid and clears isNewsShowing, so a push handled for this view is
    // not replayed.
    ChannelPrefs.setPushCid(activity.getApplicationContext(), "-1");
    isNewsShowing = false;
  }

  @Override
  public BaseFragment getFragment() {
    return this;
  }

  @Override
  public GridView getGridView() {
    return gridTodayDeployPop;
  }

  @Override
  public DragFloatView getDragFloatView() {
    return dragFloatViewIndexAd;
  }

  @Override
  public HackyViewPager getViewPager() {
    return viewPager;
  }

  /**
   * Returns the cut-line indicator view, not the root view.
   */
  @Override
  public View getContentView() {
    return viewCutLineIndicator;
  }

  @Override
  public CustomTabLayout getTabLayout() {
    return customTabLayout;
  }

  /**
   * Returns the container that holds the error image, the error text and the reload button.
   */
  @Override
  public LinearLayout getLinearLayout() {
    return linearErrorReload;
  }

  @Override
  public void onClick(View v) {
    // Only the search row is handled, and clicks from any other view do nothing.
    switch (v.getId()) {
      case R.id.linear_title_search_rec://首页搜索栏点击

        onSearchClick();
        break;
    }
  }

  @Override
  public ImageView getImageButton() {
    return imageFloatIndexAd;
  }

  @Override
  public void onResume() {
    super.onResume();
    AppLogger.logWithTag("Frag_status------->", "onResume");
  }


  /**
   * onVisible reports true and onInvisible reports false to this callback when a listener is set.
   */
  public interface TodayVisibilityListener {

    void onVisibilityChanged(boolean visible);
  }
}
