package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a mail to the user's mail app, through the chooser so that a phone without one is no
 * fault.
 */
public class EmailSender {

    public static void send(Context context, String to, String body) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        mail.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(mail, null));
    }
}
