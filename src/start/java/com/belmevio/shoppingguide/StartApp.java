/*
 * Nothing here asserts: the test only records what each tab shows. The server's URL reaches the
 * app through the api.base.url system property, which is set before the activity is built so its
 * first requests go there. After each tab click, settle pumps the main looper while background
 * calls finish; the decor view is then drawn into a bitmap, and a depth-first walk prints the
 * visible texts in view-tree order.
 */
package com.belmevio.shoppingguide;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmevio.shoppingguide.ui.activity.IndexActivity;
import com.dataoke.shoppingguide.app511819.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import shopapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, against the API stand-in (stubs/api): opens each
 * of the six tabs in turn, saves each screen as target/screens/N-tab.png and prints its texts.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    /**
     * The index of a tab in this array becomes the N in its file name.
     */
    private static final int[] TABS = {R.id.tv_tab_today, R.id.tv_tab_ddq, R.id.tv_tab_nine,
            R.id.tv_tab_every, R.id.tv_tab_editor, R.id.tv_tab_personal};

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, so runs need no fixed one.
        ApiServer api = ApiServer.start(0);
        System.setProperty("api.base.url", api.baseUrl());
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = (TextView) activity.findViewById(TABS[i]);
            tab.performClick();
            settle();
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the screen set in
            // @Config.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // For example, index 2 with label L gives target/screens/2-L.png.
            File file = new File(dir, i + "-" + tab.getText() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("== " + tab.getText() + " (" + file + ")");
            System.out.println("   " + String.join(" | ", texts));
        }
        api.stop();
    }

    /**
     * Lets background requests finish and runs what they post to the main thread.
     */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with a 50 ms sleep give background work about one second;
        // answers slower than that are missed by the screenshot.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so the joined line has no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView) {
            // Robolectric draws no web page: name the page it loads instead.
            texts.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
