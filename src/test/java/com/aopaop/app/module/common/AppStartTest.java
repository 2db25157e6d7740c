/*
 * Runs the app from SplashActivity into MainActivity under Robolectric on a 360×640dp xhdpi
 * screen. It then prints every visible text and options-menu title and saves a drawn picture of
 * the window. The test passes when the splash hands off to MainActivity and the PNG file is
 * non-empty.
 */
package com.aopaop.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import util.PreferenceStore;

/**
 * The README's start command: the launcher runs through to the main screen, whose texts are printed
 * and whose picture is saved as target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void launcherReachesMainScreen() throws Exception {
        // Setting this flag first skips the splash prompt that opens when it is unset, so the
        // splash can hand off.
        PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records started intents without launching them, so the test builds
        // MainActivity itself from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs queued main-thread work so that views filled after setup are included.
        ShadowLooper.idleMainLooper();
        StringBuilder screen = new StringBuilder("Main screen:\n");
        collectTexts(main.getWindow().getDecorView(), screen);
        // A throwaway PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, so its
        // titles can be listed.
        Menu menu = new PopupMenu(main, main.getWindow().getDecorView()).getMenu();
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            screen.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
        }
        System.out.println(screen);

        View root = main.getWindow().getDecorView();
        // visible() gives the decor view a layout sized by the qualifier, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    /**
     * Walks the view tree depth-first, skipping any view that is not VISIBLE along with its
     * children, and appends each non-empty TextView text on its own indented line.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
