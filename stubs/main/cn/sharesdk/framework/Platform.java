// Stands in for ShareSDK's Platform: a sign-in/sharing platform, made with the app's context.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

public abstract class Platform {
    private final Context context;

    public Platform(Context context) {
        this.context = context.getApplicationContext();
        MobSDK.init(this.context);
    }

    public Context getContext() {
        return context;
    }

    public abstract String getName();

    public abstract int getPlatformId();
}
