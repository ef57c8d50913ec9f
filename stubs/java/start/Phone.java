// The phone's part of the start: stands in for a device. It starts the backend stand-in on a free
// localhost port, launches the manifest's LAUNCHER activity under Robolectric, follows the
// activities the app opens and prints what each screen shows (its title and visible texts).
// Run by the README's start command; it is not a test (no name that surefire picks up by itself).
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import backend.BackendServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("partnerapp.backend.url", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // the manifest's Firebase init provider, which a phone runs before the first screen
            Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                    "com.bridevik.partnerapp.firebaseinitprovider");
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
            int screens = Integer.getInteger("phone.screens", 4);
            for (int i = 0; i < screens && next != null; i++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                next = null;
                for (int t = 0; t < 50 && next == null; t++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    next = Shadows.shadowOf(app).getNextStartedActivity();
                }
                show(activity);
                if (next != null) System.out.println("  -> opens " + next.getComponent().getShortClassName());
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        texts(activity.getWindow().getDecorView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView());
        }
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }
}
