/*
 * Checks that ReferrerTracker reads the install referrer from the Play Store's referrer service
 * once that service can be bound. The tracker saves the referrer in the CLID_PREFERENCES
 * preferences, reports a "referrer saved" event to AppMetrica and keeps the first saved value on
 * later starts. The playStore helper makes the service visible to Robolectric's package manager
 * and binds it to an in-process stub.
 */
package clid

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferrerTrackerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val saved get() = app.getSharedPreferences("CLID_PREFERENCES", 0)

    /** The Play Store's install-referrer service, as the device would have it, answering [referrer]. */
    private fun playStore(referrer: String) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        // The service's package is installed so that a package lookup finds the Play Store on the
        // device.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = service.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        // Resolve info maps the bind intent to the service, so queries for that intent find it.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
        })
        // A bind with this intent connects to the stub below rather than to a real service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service,
            object : IGetInstallReferrerService.Stub() {
                // Every call to c answers with a bundle that holds the given string under
                // install_referrer.
                override fun c(bundle: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
            })
    }

    @Test
    fun theInstallReferrerIsSavedOnceTheServiceAnswers() {
        // Clearing first leaves only this test's events for the count below.
        AppMetrica.clearReports()
        // At the app's start the service was not there: nothing saved yet.
        assertTrue(!saved.contains("REFERRER"))

        playStore("utm_source=first")
        // This is the tracker held by the app's Koin graph, the same instance the running app
        // uses.
        GlobalContext.get().get<ReferrerTracker>().start()
        // Idling runs the service connection and the tracker's callbacks that are queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=first", saved.getString("REFERRER", null))
        assertEquals(1, AppMetrica.getReports().count { it.name == "referrer saved" })

        // Once saved, later starts don't ask again.
        playStore("utm_source=later")
        // A fresh tracker has no state of its own, so the unchanged value shows that the saved
        // preference, not the tracker instance, keeps the first referrer.
        ReferrerTracker(app).start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=first", saved.getString("REFERRER", null))
    }
}
