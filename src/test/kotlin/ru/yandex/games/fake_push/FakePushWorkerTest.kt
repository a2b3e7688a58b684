/*
 * Tests the fake-push reminder. When the "fake-push" preference is on, a permission check on the
 * notification presenter enqueues unique work. The test driver then releases that work's initial
 * delay, and the worker posts a notification on the games channel and sends a report. The second
 * test runs FakePushWorker directly through its failure cases. Work runs on a SynchronousExecutor,
 * so released work finishes inside the call that releases it and the checks after it need no
 * waiting.
 */
package ru.yandex.games.fake_push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.SharedPreferences
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.NotificationPresenter
import push.PushWorkScheduler

@RunWith(RobolectricTestRunner::class)
class FakePushWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    /**
     * A getter, so each use fetches the shadow of the NotificationManager of the current test's
     * application.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun start() {
        // Reports are cleared before each test so a report assertion cannot match an event left by
        // an earlier test.
        AppMetrica.clearReports()
        // This must run before any WorkManager.getInstance call in the test. The synchronous
        // executor runs work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /**
     * get() blocks on the future, which the synchronous executor has already completed.
     */
    private fun pushWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PushWorkScheduler.WORK_NAME).get()

    @Test
    fun theReminderIsScheduledThenPostedOnTheGamesChannel() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // commit rather than apply, so the flag is written before the presenter reads it on the
        // next line.
        koin.get<SharedPreferences>().edit().putBoolean("fake-push", true).commit()

        koin.get<NotificationPresenter>().checkNotificationsPermissionState()
        val work = pushWork().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The work waits on an initial delay. Marking the delay met runs it at once on the
        // synchronous executor.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("DEFAULT_GAMES_CHANNEL_ID"))
        val posted = notifications.allNotifications.single()
        assertEquals("DEFAULT_GAMES_CHANNEL_ID", posted.channelId)
        assertEquals("Your games are waiting", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Come back and play", posted.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(AppMetrica.getReports().any { it.name == "NotificationWorker post notification" })
    }

    @Test
    fun nothingIsPostedUnlessAllowedAndComplete() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        koin.get<NotificationPresenter>().checkNotificationsPermissionState()
        // With the permission granted but the preference unset, the check enqueues no work.
        assertTrue("the fake-push feature is off", pushWork().isEmpty())

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val input = workDataOf(FakePushWorker.TITLE_DATA_TAG to "Title", FakePushWorker.CONTENT_TEXT_DATA_TAG to "Text")
        // doWork is called directly, without WorkManager. A denied permission returns a Failure
        // whose output data holds the reason; the cast would throw on any other result.
        val denied = TestListenableWorkerBuilder<FakePushWorker>(app).setInputData(input).build().doWork()
        assertEquals("Notifications aren't allowed", (denied as ListenableWorker.Result.Failure).outputData.getString(FakePushWorker.FAIL_REASON_DATA_TAG))

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val noText = TestListenableWorkerBuilder<FakePushWorker>(app)
            .setInputData(workDataOf(FakePushWorker.TITLE_DATA_TAG to "Title")).build().doWork()
        val reason = (noText as ListenableWorker.Result.Failure).outputData.getString(FakePushWorker.FAIL_REASON_DATA_TAG)
        assertTrue(reason!!.startsWith("The necessary fields aren't set"))
        // Neither failed run posted a notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
