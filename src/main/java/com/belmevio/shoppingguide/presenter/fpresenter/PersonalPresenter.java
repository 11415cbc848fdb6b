/*
 * Drives the personal tab. loadData shows the cache size and the installed version name, hides the
 * update hint, and fills that hint in only if the server reports a higher version code.
 * fetchNewerVersion is shared by loadData and checkUpdate; it runs the request on an io thread and
 * calls back on the main thread. clearCache empties Glide's memory cache and the app cache folder,
 * then measures the folder again. share sends a chooser with the app name and a download link, and
 * both page openers go through openPage.
 */
package com.belmevio.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.belmevio.shoppingguide.model.response.ResponseVersion;
import com.belmevio.shoppingguide.net.ApiClient;
import com.belmevio.shoppingguide.net.ApiParams;
import com.belmevio.shoppingguide.presenter.fpresenter.api.PersonalPresenterApi;
import com.belmevio.shoppingguide.ui.fragment.view.ErrorReminderView;
import com.belmevio.shoppingguide.ui.widget.toast.ToastUtil;
import com.belmevio.shoppingguide.util.web.WebLauncher;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app511819.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Personal tab: cache, version, rows, share and update.
 */
public class PersonalPresenter implements PersonalPresenterApi {

    private static final String BASE_URL = "http://mapi.shop.example/";
    /**
     * Request code given to WebLauncher.open for the update download, while pages opened through
     * openPage use their own type code as the request code.
     */
    private static final int CODE_DOWNLOAD = 20009;

    /**
     * Supplies the host activity and every text view, and each method reads them from it again on
     * each call.
     */
    private ErrorReminderView view;

    public PersonalPresenter(ErrorReminderView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        showCacheSize();
        view.getActionText().setText(appVersion().versionName);
        // Subtitle and footer stay hidden unless the callback below receives a newer version,
        // because a failed call or an up-to-date app never makes them visible.
        view.getSubtitleText().setVisibility(View.GONE);
        view.getFooterText().setVisibility(View.GONE);
        fetchNewerVersion(new Action1<ResponseVersion.Data>() {
            @Override
            public void call(ResponseVersion.Data version) {
                // The screen may be gone by the time the answer comes.
                if (version == null || view.getSubtitleText() == null) {
                    return;
                }
                Activity activity = view.getHostActivity();
                view.getSubtitleText().setText(activity.getString(R.string.personal_version_remind));
                view.getFooterText().setText(activity.getString(R.string.personal_version_notification,
                        version.getVersionName()));
                view.getSubtitleText().setVisibility(View.VISIBLE);
                view.getFooterText().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void openTradePage(int type) {
        // Trade and personal pages are told apart only by the type code, which openPage uses both
        // in the page path and as the request code.
        openPage(type);
    }

    @Override
    public void openPersonalPage(int type) {
        openPage(type);
    }

    @Override
    public void clearCache() {
        Activity activity = view.getHostActivity();
        // Glide requires clearMemory on the main thread. The disk part goes with the cache folder
        // that deleteContents empties.
        Glide.get(activity).clearMemory();
        deleteContents(activity.getCacheDir());
        // Measured again after the delete so the title shows what is left, for example "0.0KB"
        // once every file is gone.
        showCacheSize();
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        String name = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        // The link is the resolved base address followed by "download.html".
        send.putExtra(Intent.EXTRA_TEXT, name + " " + ApiClient.resolve(BASE_URL) + "download.html");
        activity.startActivity(Intent.createChooser(send, name));
    }

    @Override
    public void checkUpdate() {
        fetchNewerVersion(new Action1<ResponseVersion.Data>() {
            @Override
            public void call(ResponseVersion.Data version) {
                Activity activity = view.getHostActivity();
                if (version != null) {
                    WebLauncher.open(activity, version.getDownloadUrl(), CODE_DOWNLOAD);
                } else if (activity != null) {
                    ToastUtil.show(activity.getString(R.string.personal_up_to_date));
                }
            }
        });
    }

    private void openPage(int code) {
        // For example, code 3 opens the resolved base address plus "page/3.html" with request code
        // 3.
        WebLauncher.open(view.getHostActivity(), ApiClient.resolve(BASE_URL) + "page/" + code + ".html", code);
    }

    /**
     * Asks the API for the latest version; hands on that version when it is newer than the app,
     * else null. A failed call hands on nothing.
     */
    private void fetchNewerVersion(final Action1<ResponseVersion.Data> onAnswer) {
        // Read before the request starts and captured for the callback to compare against.
        final int current = appVersion().versionCode;
        ApiClient.create(BASE_URL).fetchVersion(ApiParams.build(new HashMap<String, String>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseVersion>() {
                    @Override
                    public void call(ResponseVersion response) {
                        // Only status 0 with data counts as an answer; anything else calls
                        // onAnswer not at all, so neither the hint nor a toast appears.
                        if (response != null && response.getStatus() == 0 && response.getData() != null) {
                            ResponseVersion.Data latest = response.getData();
                            // For example, installed code 12 with latest 13 passes the data on,
                            // while latest 12 passes null, which checkUpdate turns into the
                            // up-to-date toast and loadData ignores.
                            onAnswer.call(latest.getVersionCode() > current ? latest : null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only printed, so neither caller's callback runs.
                        throwable.printStackTrace();
                    }
                });
    }

    private PackageInfo appVersion() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is of the app's own package, and the checked exception is turned into an
            // unchecked one so callers need no handling.
            throw new IllegalStateException(e);
        }
    }

    private void showCacheSize() {
        // For example, 3,670,016 bytes is 3584 KB, which is not below 1024, so the MB branch gives
        // "3.5MB". Locale.US keeps the decimal point a dot.
        double kb = sizeOf(view.getHostActivity().getCacheDir()) / 1024.0;
        String size = kb < 1024 ? String.format(Locale.US, "%.1fKB", kb)
                : kb < 1024 * 1024 ? String.format(Locale.US, "%.1fMB", kb / 1024)
                : String.format(Locale.US, "%.1fGB", kb / 1024 / 1024);
        view.getTitleText().setText(size);
    }

    /**
     * Recursive: listFiles returns null for a plain file, whose length is counted, and an empty
     * folder adds 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes what the folder holds (Glide's image cache included), keeping the folder itself.
     */
    private static void deleteContents(File dir) {
        // Null for a plain file or an unlistable folder, and in that case there is nothing to
        // descend into.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete does not remove a folder that still
            // holds files.
            deleteContents(child);
            child.delete();
        }
    }
}
