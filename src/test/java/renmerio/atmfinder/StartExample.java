/*
 * Uses AppRule only for the fix and waiting; the activity is built directly through Robolectric's
 * controller. Native graphics mode and the fixed 360 by 640 dp xhdpi qualifiers let the decor view
 * draw real pixels at a known size.
 */
package renmerio.atmfinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start: launches the app as the launcher would, on a device at MG Road, Bengaluru, prints the
 * rows the list shows and saves a screenshot. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() carries the activity through create, start and resume before the fix is fed.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        app.feedFix(12.9756, 77.6050);
        // Waits only for the first row, and the loop below reads the item count at that moment.
        AppRule.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.atmAdapter.getItemCount() > 0;
            }
        });

        RecyclerView list = activity.atmRecyclerView;
        System.out.println("ATMs around 12.9756,77.6050:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds a fresh holder for each position, so rows scrolled off screen, which have no
            // child view, are printed too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            System.out.println((i + 1) + ". " + text(holder.itemView, R.id.bankname) + " | "
                    + text(holder.itemView, R.id.dist) + " | " + text(holder.itemView, R.id.address));
        }

        View root = activity.getWindow().getDecorView();
        // Needs the window laid out, as createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the default target/screenshots folder.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
