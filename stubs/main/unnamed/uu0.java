// Stands in for MobTools' FakeActivity (`uu0`): a page run inside a host activity (uu0.Shell, in the
// manifest), which hands it its activity, onCreate and activity results.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class uu0 {
    private static final String EXTRA_PAGE = "unnamed.uu0.page";
    private static final HashMap<Integer, uu0> pages = new HashMap<>();
    private static int nextPage;

    public Activity activity;

    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the host activity with this page; intent's extras go with it. */
    public void show(Context context, Intent intent) {
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.setClass(context, Shell.class);
        synchronized (pages) {
            start.putExtra(EXTRA_PAGE, nextPage);
            pages.put(nextPage++, this);
        }
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    public static class Shell extends Activity {
        private uu0 page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            synchronized (pages) {
                page = pages.remove(getIntent().getIntExtra(EXTRA_PAGE, -1));
            }
            if (page == null) {
                finish();
                return;
            }
            page.activity = this;
            page.onCreate();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (page != null) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
