import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.ui.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the stand-in server, config.xml, then the manifest's
 * launcher activity. Acting as the system, it launches each activity the app starts, runs the main
 * looper, and saves a PNG of each screen that shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        AppHost.start("g3version_current.xml");
        File screens = new File("target/screens");
        screens.mkdirs();
        int shot = 0;
        save(AppHost.launch(WelcomeActivity.class, null), new File(screens, (++shot) + "_welcome.png"));
        for (int step = 0; step < 50; step++)
        {
            AppHost.idle(100);
            Activity next = AppHost.launchNext();
            if (null != next)
            {
                AppHost.idle(500);
                save(next, new File(screens, (++shot) + "_" + next.getClass().getSimpleName() + ".png"));
            }
        }
        AppHost.stop();
    }

    private static void save(Activity activity, File file) throws Exception
    {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
