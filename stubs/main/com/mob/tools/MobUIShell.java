// Stands in for MobTools' MobUIShell: the host activity (in the manifest) that runs a FakeActivity
// page, handing it its activity, onCreate and activity results.
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MobUIShell extends Activity {
    private FakeActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FakeActivity.pages) {
            page = FakeActivity.pages.remove(getIntent().getIntExtra(FakeActivity.EXTRA_PAGE, -1));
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
