/*
 * Prints a startup report instead of asserting anything. First it lists the root-scope Koin
 * definitions and tries to resolve each one. Then it drives MainActivity through three steps: a
 * first launch, a tap on Start, and a tap on a game link in the catalog page. After each step it
 * prints the navigation destination and the visible view tree. idle() drains the main looper
 * between actions so navigation and fragment transactions settle before show reads the screen. The
 * steps share the global Koin context and the activity that AppLaunch opens.
 */
package ru.yandex.games

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppLaunch
import testing.linkRequest
import java.time.Duration

/**
 * Not a test: the README's start command. Robolectric builds the app's Application from the
 * manifest (GameApp starts Koin; [AppLaunch] runs the manifest's start providers), and this prints
 * each definition of the root scope and whether it resolves; then it opens MainActivity as the launcher does and prints what it shows: the welcome
 * screen of a first launch, after its Start the catalog with the URL its WebView loaded, and the
 * game screen that a game's link in the catalog opens.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @OptIn(KoinInternalApi::class)
    @Test
    fun start() {
        // What the device starts beside the Application: the manifest's start providers, and an installer record.
        val launch = AppLaunch()
        // GlobalContext.get() throws while no Koin is started, so this read has to follow the
        // launch set up above.
        val koin = GlobalContext.get()
        // One bean definition can back several instance factories, one per bound type, so
        // distinct() collapses them. The filter then drops definitions that belong to activity or
        // fragment scopes.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
        println("Started ${koin.get<android.content.Context>().javaClass.name}; Koin definitions:")
        for (definition in definitions.sortedBy { it.primaryType.qualifiedName }) {
            // runCatching turns a failed resolution into a Failure, so one broken definition does
            // not stop the listing of the others.
            val result = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
            val name = definition.primaryType.qualifiedName + (definition.qualifier?.let { " ($it)" } ?: "")
            // A definition that its screen makes with parameters (a view model) can't be made without them.
            val needsParameters = generateSequence(result.exceptionOrNull()) { it.cause }.any { "Parameter" in it.javaClass.simpleName }
            // On success the line shows the runtime class that was resolved. On failure it shows
            // either the parameters note or the exception itself.
            println(result.fold({ "  resolved  $name -> ${it.javaClass.name}" }, {
                if (needsParameters) "  takes parameters from its screen: $name" else "  FAILED    $name: $it"
            }))
        }

        val activity = launch.open(firstLaunch = true)
        show(activity)
        // The safe call skips the click when the button is not in the layout. The run then goes
        // on, and the next show prints the same screen again.
        activity.findViewById<View>(R.id.welcome_start_work)?.performClick()
        idle()
        show(activity)

        // A tap on a game's link in the catalog page: its WebView client routes it to the game screen.
        val page = launch.catalogPage
        // Appending to the last loaded URL keeps the link on the catalog's own host: a page loaded
        // at X/ gives X/app/100.
        val link = Uri.parse(shadowOf(page).lastLoadedUrl + "app/100")
        println("\nThe catalog page opens $link")
        // The client is called directly, as the WebView would call it for a tap. Its return value
        // is ignored, and the routing shows up in the destination printed after idle().
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, linkRequest(link))
        idle()
        show(activity)
    }

    /**
     * idleFor moves the main looper's clock forward by two seconds, so posts delayed within that
     * time also run, not only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun show(activity: MainActivity) {
        // currentDestination is null when the graph has no destination yet; the heading then reads
        // null.
        val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination
        // A destination with no label falls back to its displayName.
        println("\n${activity.javaClass.simpleName} shows ${destination?.label ?: destination?.displayName}:")
        print(activity.window.decorView, "  ")
    }

    /** The views shown, one a line: class, id name, text, and the page a WebView loaded. */
    private fun print(view: View, indent: String) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown) return
        // Only positive ids are looked up, which leaves out NO_ID (-1). getResourceEntryName
        // throws for ids that have no resource entry, such as generated ones, and runCatching
        // turns that into no id text.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val page = (view as? WebView)?.let { " loaded ${shadowOf(it).lastLoadedUrl}" } ?: ""
        println(indent + view.javaClass.simpleName + id + text + page)
        // Recursion is depth first, and each level adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
