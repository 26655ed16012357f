package com.syvolin.wifitool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.wifitool.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): creates the real MyApp and MainActivity as the debug build, prints the
 * texts the screen shows (the grid, then the drawer menu) and writes target/screen.png, the screen
 * with the drawer menu drawn beside it. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Must run before setup, while MainActivity is being created.
        TestNet.debugBuild();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup menu = activity.findViewById(R.id.id_left);
        System.out.println("== 主界面 ==");
        // The closed drawer is skipped here and printed separately below.
        print(activity.findViewById(R.id.id_drawlayout), menu);
        System.out.println("== 侧滑菜单 ==");
        // the closed drawer itself is hidden; its items are what the menu shows when opened
        for (int i = 0; i < menu.getChildCount(); i++) {
            print(menu.getChildAt(i), null);
        }

        // The drawer is drawn to the right of the screen. Example: both 720 px wide give a 1440 x
        // 1280 px image at w360dp-h640dp-xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth() + menu.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        canvas.translate(decor.getWidth(), 0);
        menu.draw(canvas);
        // A relative path: the run must start where target/ exists.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/screen.png");
    }

    private static void print(View view, View skip) {
        // Hidden views and all their children are left out.
        if (view == skip || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), skip);
            }
        }
    }
}
