// Stands in for the kotlin-android-extensions view accessors of layout mine_notify_message_layout (its compiler plug-in does not run here).
package kotlinx.android.synthetic.main.mine_notify_message_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.healthu.R

val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_Left: ImageView get() = findViewById(R.id.iv_Left)
val Activity.iv_title_share: ImageView get() = findViewById(R.id.iv_title_share)
val Activity.mine_notify_id_message_recycleview: RecyclerView get() = findViewById(R.id.mine_notify_id_message_recycleview)
