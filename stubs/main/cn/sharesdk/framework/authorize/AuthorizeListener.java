// Stands in for ShareSDK's AuthorizeListener: the end of an OAuth sign-in.
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface AuthorizeListener {
    void onComplete(Bundle values);

    void onError(Throwable t);
}
