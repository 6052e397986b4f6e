/*
 * Opens one activity of the module under Robolectric, with native graphics on a 360x640 dp xhdpi
 * screen. It waits for the shown texts to stop changing, prints them, and draws the decor view
 * into a PNG under target. The page comes from the page system property, and any unknown value
 * falls back to home. Because it extends BackendTestBase, the activity talks to a freshly started
 * backend.
 */
package com.jd.lib.jdmade;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.activity.JDMadeAllGoodsActivity;
import com.jd.lib.jdmade.view.activity.JDMadeLifeActivity;
import com.jd.lib.jdmade.view.activity.JDMadePopularityRankingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start: opens one page of the module on the backend stand-in, prints the texts it shows and
 * writes a screenshot to target/jdmade-PAGE.png. Not a test; run it by name (see README):
 * mvn -B -q test -Dtest=JDMadeStart -Dpage=home|ranking|allgoods|life
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JDMadeStart extends BackendTestBase {

    @Test
    public void start() throws Exception {
        String page = System.getProperty("page", "home");
        Class<? extends Activity> pageClass;
        if ("ranking".equals(page)) {
            pageClass = JDMadePopularityRankingActivity.class;
        } else if ("allgoods".equals(page)) {
            pageClass = JDMadeAllGoodsActivity.class;
        } else if ("life".equals(page)) {
            pageClass = JDMadeLifeActivity.class;
        } else {
            // An unknown name is reset to home, so the printout and the file name match the page
            // that was opened.
            page = "home";
            pageClass = JDMadeActivity.class;
        }
        // setup drives the activity through create, start and resume, so the page's first requests
        // go out here.
        Activity activity = Robolectric.buildActivity(pageClass).setup().get();
        View decor = activity.getWindow().getDecorView();

        // The page has loaded when what it shows stays the same for a second.
        List<String> texts = shownTexts(decor);
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 15000;
        // The loop ends once a second passes with no change, or after fifteen seconds in all, and
        // each round idles for 100 ms. Example: if the texts last change at 2.3 s and then hold,
        // the loop ends near 3.3 s.
        while (System.currentTimeMillis() - stableSince < 1000 && System.currentTimeMillis() < end) {
            settle(100);
            List<String> now = shownTexts(decor);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
        }

        System.out.println("== " + page + " page (" + pageClass.getSimpleName() + ") shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The decor size follows the configured qualifiers. It is filled with white first, so
        // transparent areas come out white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target", "jdmade-" + page + ".png");
        OutputStream out = new FileOutputStream(file);
        // The stream is closed in finally, so the file is released even if compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
