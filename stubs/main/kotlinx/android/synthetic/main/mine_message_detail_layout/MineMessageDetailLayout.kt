// Stands in for the kotlin-android-extensions view accessors of layout mine_message_detail_layout (its compiler plug-in does not run here).
package kotlinx.android.synthetic.main.mine_message_detail_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dornenex.healthu.R

/**
 * Each of these getters calls findViewById on every access, while the kotlin-android-extensions
 * plug-in keeps found views in a per-activity cache.
 */
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_Left: View get() = findViewById(R.id.iv_Left)
val Activity.mine_message_id_user_name: TextView get() = findViewById(R.id.mine_message_id_user_name)
val Activity.mine_message_id_user_email: TextView get() = findViewById(R.id.mine_message_id_user_email)
val Activity.message_id_username: TextView get() = findViewById(R.id.message_id_username)
val Activity.message_id_content: TextView get() = findViewById(R.id.message_id_content)
val Activity.mine_message_id_normal_message: TextView get() = findViewById(R.id.mine_message_id_normal_message)
val Activity.mine_message_id_disAgree: TextView get() = findViewById(R.id.mine_message_id_disAgree)
val Activity.mine_message_id_agree: View get() = findViewById(R.id.mine_message_id_agree)
val Activity.mine_message_id_head: ImageView get() = findViewById(R.id.mine_message_id_head)
val Activity.mine_message_id_friends_layout: View get() = findViewById(R.id.mine_message_id_friends_layout)
val Activity.mine_message_id_normal_message_layout: View get() = findViewById(R.id.mine_message_id_normal_message_layout)
