// Stands in for MobTools' FakeActivity: a page run inside a host activity (MobUIShell, in the
// manifest), which hands it its activity, onCreate and activity results.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class FakeActivity {
    static final String EXTRA_PAGE = "com.mob.tools.FakeActivity.page";
    static final HashMap<Integer, FakeActivity> pages = new HashMap<>();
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
        start.setClass(context, MobUIShell.class);
        synchronized (pages) {
            start.putExtra(EXTRA_PAGE, nextPage);
            pages.put(nextPage++, this);
        }
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }
}
