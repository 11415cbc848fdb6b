/*
 * Hosts six tab screens in one container. Each screen is created on its first selection and
 * afterwards only hidden or shown, so its views and data survive tab switches. Screens carry the
 * tag "screen" plus their index, so after a recreation they are found again and the saved tab is
 * selected once more. A push channel id in the start intent is stored before any screen exists,
 * and back presses are offered to the current screen's static handler before the default handling.
 */
package com.belmevio.shoppingguide.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app511819.R;
import com.belmevio.shoppingguide.data.prefs.ChannelPrefs;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.ui.fragment.every.EveryRushingFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.belmevio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belmevio.shoppingguide.ui.widget.toast.ToastUtil;

/**
 * 首页：底部六个标签切换六个页面（显示/隐藏），返回键先交给当前页面
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These indices are shared by the tabs array, the screens array, the fragment tags and the
     * saved "tab" value, so they must match the order of the tabs array built in onCreate.
     */
    public static final int TAB_TODAY = 0;
    public static final int TAB_DDQ = 1;
    public static final int TAB_NINE = 2;
    public static final int TAB_EVERY = 3;
    public static final int TAB_EDITOR = 4;
    public static final int TAB_PERSONAL = 5;
    /**
     * Set when the app is started from a push; the today screen clears it once it has jumped.
     */
    public static boolean isFromPush = false;

    /**
     * A null slot means that screen has not been created yet.
     */
    private final Fragment[] screens = new Fragment[6];
    private TextView[] tabs;
    /**
     * -1 means no tab is selected yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // The flag and stored id are set before selectTab creates any screen, so the today screen
        // can see them on its first load.
        String pushCid = getIntent().getStringExtra("cid");
        if (pushCid != null) {
            ChannelPrefs.setPushCid(getApplicationContext(), pushCid);
            isFromPush = true;
        }
        // Initialised before any screen is created, so toasts from screens have a context.
        ToastUtil.init(getApplicationContext());
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_today), (TextView) findViewById(R.id.tv_tab_ddq),
                (TextView) findViewById(R.id.tv_tab_nine), (TextView) findViewById(R.id.tv_tab_every),
                (TextView) findViewById(R.id.tv_tab_editor), (TextView) findViewById(R.id.tv_tab_personal)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // after a recreation the fragment manager has put back the screens, each still shown or hidden
        for (int i = 0; i < screens.length; i++) {
            screens[i] = getSupportFragmentManager().findFragmentByTag("screen" + i);
        }
        // Opens the saved tab after a recreation and the today tab on a fresh start.
        selectTab(savedInstanceState == null ? TAB_TODAY : savedInstanceState.getInt("tab"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can select the same tab after a recreation.
        outState.putInt("tab", currentTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    public void selectTab(int index) {
        // Selecting the current tab again starts no transaction and reloads nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(screens[currentTab]);
        }
        // Only the first visit adds the screen, and the tag is what lets onCreate find it again
        // after a recreation.
        if (screens[index] == null) {
            screens[index] = createScreen(index);
            transaction.add(R.id.frame_index_content, screens[index], "screen" + index);
        } else {
            transaction.show(screens[index]);
        }
        // Allowing state loss means a switch made after onSaveInstanceState does not throw,
        // although that change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // The selected tab turns red and the others turn grey.
            tabs[i].setTextColor(i == index ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
        }
        // Updated last, because the hide step above needs the index of the previously selected
        // tab.
        currentTab = index;
    }

    private Fragment createScreen(int index) {
        switch (index) {
            case TAB_DDQ:
                return IndexDdqFragment.newInstance("ddq");
            case TAB_NINE:
                return new IndexNineNineFragment();
            case TAB_EVERY:
                return EveryRushingFragment.newInstance("every",
                        ApiClient.resolve("http://mapi.shop.example/") + "pic/banner.png");
            case TAB_EDITOR:
                return IndexEditorSayFragment.newInstance("editor");
            case TAB_PERSONAL:
                return IndexPersonalFragment.newInstance("personal");
            // The today screen is the default, covering TAB_TODAY and any other index.
            default:
                return IndexTodayNewsFragment.newInstance("today");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed. A handler returning true ends handling here, and otherwise
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (currentTab) {
                case TAB_TODAY:
                    if (IndexTodayNewsFragment.onKeyDown(keyCode, event)) {
                        return true;
                    }
                    break;
                case TAB_DDQ:
                    if (IndexDdqFragment.isNotBackKey(keyCode, event)) {
                        return true;
                    }
                    break;
                case TAB_EDITOR:
                    if (IndexEditorSayFragment.handleKeyEvent(keyCode, event)) {
                        return true;
                    }
                    break;
                case TAB_PERSONAL:
                    if (IndexPersonalFragment.isNotBackKey(keyCode, event)) {
                        return true;
                    }
                    break;
                // The nine and every tabs have no handler, so back goes straight to the default.
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
