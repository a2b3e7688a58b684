/*
 * Shares a URL through the system chooser, with the title as both the chooser's title and the
 * subject.
 */
package menu

import android.content.Intent
import ru.yandex.games.libs.core.app.KoinActivity

/** The activity's share menu. */
class MenuSettings(val activity: KoinActivity) {
    fun share(url: String, title: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_SUBJECT, title)
        // The chooser is started through runOnUiThread, so share may be called from any thread.
        activity.runOnUiThread { activity.startActivity(Intent.createChooser(send, title)) }
    }
}
