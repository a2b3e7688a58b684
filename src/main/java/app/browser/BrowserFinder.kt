/*
 * Detects which browsers from two configured package lists are installed. It asks the package
 * manager which activities handle an https view intent and keeps the listed packages found among
 * them. The custom tabs lookup also requires the browsable category, and it keeps only packages
 * that resolve the custom tabs service. Results keep the order of the configured lists, not the
 * order of the query.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 *  This class checks for installed browsers
 */
object BrowserFinder {

  /**
   *  List of browsers available through https scheme
   */
  val httpsBrowsers = mutableListOf(
    "com.android.chrome",
    "com.huawei.browser",
    "com.sec.android.app.sbrowser",
  )

  /**
   * List of browsers that can be used with custom tabs
   */
  val customTabsBrowsers = mutableListOf(
    "com.android.chrome",
    "com.huawei.browser",
    "com.sec.android.app.sbrowser",
  )

  fun findHttpsBrowsers(context: Context): ArrayList<String> {
    val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://"))
    val activities = context.packageManager.queryIntentActivities(intent, 0)
    val installed = activities.map { it.activityInfo.packageName }
    // Installed browsers missing from httpsBrowsers are dropped, and an empty list is returned
    // when none match.
    return ArrayList<String>().apply { httpsBrowsers.filter { installed.contains(it) }.forEach { add(it) } }
  }

  fun findCustomTabsBrowsers(context: Context): ArrayList<String> {
    val intent = Intent()
      .setAction(Intent.ACTION_VIEW)
      .addCategory(Intent.CATEGORY_BROWSABLE)
      .setData(Uri.parse("https://"))
    val activities = context.packageManager.queryIntentActivities(intent, 0)
    val installed = activities.map { it.activityInfo.packageName }

    /**
     *  Check if custom tabs service is present
     */

    return ArrayList<String>().apply { customTabsBrowsers
      .filter { installed.contains(it) }
      .forEach { add(it) } }
      .filter { packageName ->
        val serviceIntent = Intent()
          .setAction("android.support.customtabs.action.CustomTabsService")
          .setPackage(packageName);
        // Packages whose service intent resolves to nothing are removed, and the survivors are
        // copied into a new ArrayList.
        return@filter context.packageManager.resolveService(serviceIntent, 0) != null }.toCollection(ArrayList<String>())
  }
}
