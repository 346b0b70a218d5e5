// Stands in for ShareSDK's LinkedIn platform class, the way in to LinkedInApi: new LinkedIn(context)
// is the platform that LinkedInApi.getInstance takes.
package cn.sharesdk.linkedin;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class LinkedIn extends Platform {
    public static final String NAME = "LinkedIn";
    public static final int ID = 16;

    public LinkedIn(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getPlatformId() {
        return ID;
    }
}
