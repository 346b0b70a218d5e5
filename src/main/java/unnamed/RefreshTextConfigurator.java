/*
 * Replaces the texts of the refresh library's classic pull header and load-more footer with
 * strings from the app's resources, in the given context's locale.
 */
package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshTextConfigurator {
    /**
     * Assigns fourteen process-wide static fields, seven on ClassicsHeader and seven on
     * ClassicsFooter, so the last call wins. Calling again with a context in another language
     * swaps every one of these texts.
     */
    public static void applyLocalizedStrings(Context context) {
        ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.srl_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = context.getString(R.string.srl_header_update);

        // The footer's single-letter fields take the footer strings in this order: pulling,
        // release, loading, refreshing, finish, failed, nothing.
        ClassicsFooter.y = context.getString(R.string.srl_footer_pulling);
        ClassicsFooter.z = context.getString(R.string.srl_footer_release);
        ClassicsFooter.A = context.getString(R.string.srl_footer_loading);
        ClassicsFooter.B = context.getString(R.string.srl_footer_refreshing);
        ClassicsFooter.C = context.getString(R.string.srl_footer_finish);
        ClassicsFooter.D = context.getString(R.string.srl_footer_failed);
        ClassicsFooter.I = context.getString(R.string.srl_footer_nothing);
    }
}
