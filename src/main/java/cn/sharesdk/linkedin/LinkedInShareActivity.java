/*
 * Shares through the installed LinkedIn app with an ACTION_SEND intent and reports the outcome to
 * a PlatformActionListener. setShareParams and setListener must be called before the activity is
 * shown. onCreate starts resolveImagePath, whose worker thread downloads imageUrl to a local file
 * when one is given and then calls shareContent. shareContent targets a LinkedIn package and
 * starts it for a result, and onActivityResult passes that result to the listener and finishes.
 */
package cn.sharesdk.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.SSDKLog;

import java.io.File;
import java.util.List;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;
import com.mob.MobSDK;
import com.mob.tools.FakeActivity;

public class LinkedInShareActivity extends FakeActivity{

	public int shareType;
	public String title;
	public String text;
	public String subject;
	public String imageUrl;
	public String imagePath;
	public PlatformActionListener listener;
	public Platform platform;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			LinearLayout rootView = new LinearLayout(activity);
			rootView.setOrientation(LinearLayout.VERTICAL);
			activity.setContentView(rootView);
		}catch (Exception e) {
			SSDKLog.b().b(e);
		}

		resolveImagePath();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 13287 is the request code used by shareContent; finish runs whatever the request code,
		// so the host never stays open.
		if(13287 == requestCode) {
			if(listener != null) {
				if (resultCode == Activity.RESULT_OK) {
					listener.onComplete(platform, 9, data == null ? null : new Hashon().fromJson(data.getDataString()));
				} else if (resultCode == Activity.RESULT_CANCELED){
					listener.onComplete(platform, 9, null);
				} else {
					// Any other result code is reported as an error, using the description extra
					// on the returned intent.
					String error = data.getStringExtra(
							"com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION");
					listener.onError(platform, 9, new Throwable(error));
				}
			}
		}
		finish();
	}

	private void shareContent() {
		// Any shareType other than 1, 2 or 4 leaves the intent without a MIME type.
		Intent share = new Intent(Intent.ACTION_SEND);
		// 2: image share, 4 and 1: web page and text share
		if (shareType == 2) {
			share.setType("image/*");
		} else if (shareType == 4 || shareType == 1) {
			share.setType("text/plain");
		}

		Uri uri = null;
		// insertImage copies the file at imagePath into the media store and shares the returned
		// content URI; if that throws, a non-empty imagePath is parsed as a URI directly.
		try {
			uri = Uri.parse(MediaStore.Images.Media.insertImage(
					activity.getContentResolver(), imagePath, null, null));
		} catch(Throwable t) {
			if (!TextUtils.isEmpty(imagePath)) {
				uri = Uri.parse(imagePath);
			}
		}

		share.putExtra(Intent.EXTRA_TITLE, title);
		share.putExtra(Intent.EXTRA_TEXT, text);

		// A resolved local URI wins; imageUrl is attached as the stream only when no URI was
		// obtained.
		if(uri != null) {
			if (uri == null) {
				uri = Uri.parse(imageUrl);
			}
			share.putExtra(Intent.EXTRA_STREAM, uri);
		} else if(!TextUtils.isEmpty(imageUrl)) {
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
		}

		if (!TextUtils.isEmpty(subject)) {
			share.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (!TextUtils.isEmpty(title)) {
			share.putExtra(Intent.EXTRA_TITLE, title);
		}

		// The first package whose lowercased name starts with com.linkedin becomes the target; if
		// none matches, the intent stays implicit and the system chooses.
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		for (ResolveInfo resolveInfo : resInfo) {
			String packageName = resolveInfo.activityInfo.packageName;
			if (packageName.toLowerCase().startsWith("com.linkedin")) {
				share.setPackage(packageName);
				break;
			}
		}

		try {
			// A failure to start is logged, reported to the listener and ends the activity.
			startActivityForResult(share, 13287);
		} catch(Throwable t) {
			SSDKLog.b().b(t);
			if (listener != null) {
				listener.onError(platform, 9, t);
			}
			finish();
		}
	}

	public void setShareParams(String title, String text, String subject,
							   String imageUrl, int shareType, String imagePath) {
		this.title = title;
		this.text = text;
		this.subject = subject;
		this.imageUrl = imageUrl;
		this.shareType = shareType;
		this.imagePath = imagePath;
	}

	public void setListener(PlatformActionListener listener, Platform platform) {
		this.listener = listener;
		this.platform = platform;
	}

	private void resolveImagePath() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A failed download keeps the given imagePath, while a download whose file is
				// missing clears it.
				if (!TextUtils.isEmpty(imageUrl)) {
					try {
						String path = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl);
						File file = new File(path);
						imagePath = file.exists() ? file.getAbsolutePath() : null;
					} catch (Throwable t) {
						// keep the given image path if the image cannot be fetched
					}
				}
				// Runs only after the download attempt, so the intent sees the final imagePath.
				shareContent();
			}
		}).start();
	}
}
