/*
 * Adapts one object, held in delegate and chosen by kind, to several listener and loader
 * interfaces, so a single class can stand in for many small callbacks. Each constructor fixes kind
 * and fills delegate, and every override casts delegate to the type its interface needs. A method
 * used with the wrong delegate fails with a ClassCastException. The SequenceableLoader methods
 * treat delegate as an array of child loaders and merge their positions. The companion holds a
 * divider-style binder and the error policy used by executeStatements.
 */
package adapters

import factories.PairFactory
import factories.SingleFactory

import app.videoplayer.HeaderList

import app.di.CoroutineLauncher

import android.content.Context
import android.database.SQLException
import android.os.ParcelFileDescriptor
import android.view.WindowManager

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.yandex.div.core.view2.divs.widgets.v_2
import com.yandex.div.internal.widget.tabs.ScrollableViewPager

import expressions.ExpressionResolver

import media.SequenceableLoader

import java.io.IOException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

import storage.Database
import storage.ExecutionSession
import storage.Statement

import kotlin.jvm.internal.Ref

import rewarded.RewardedAdCallbacks
import rewarded.RewardedAdWrapper

import logging.LogLevel

import app.billing2.BillingConnection
import billing.ReconnectBlock
import billing.SetupFinishedBlock

import org.chromium.net.c

import model.DelimiterStyle
import model.Orientation

import transport.ConfigFactory
import transport.ExecutorFactory
import transport.RuntimeComponent
import transport.TripleFactory

import runtime.DisplayListener
import runtime.Uploader
import runtime.WorkInitializer

import scheduling.DefaultScheduler

import di.CachedProvider
import inject.Provider

import video.DisplayHelper

import views.ViewCreator
import patches.PatchCache
import startup.StartupQueue
import deferred.DeferredInit

import failures.StorageException
import cleanup.DatabaseUtils
import ordinals.EnumOrdinals

import interstitial.InterstitialAdWrapper
import adformats.LoadedAd
import ads.AdController
import ads.AdLoadTask
import adcore.AdLoadListener
import adcore.AdRequestInfo

/**
 * Handler whose behaviour depends on [kind]; [delegate] holds the object that kind works on.
 */
class DelegatingHandler : AdLoadListener, SequenceableLoader, OnUserEarnedRewardListener, BillingClientStateListener, c, DisplayHelper {
    /**
     * Chooses the delegate type in the first constructor and the ad wrapper type in onAdLoaded;
     * the other constructors set it to a fixed value.
     */
    @JvmField
    val kind: Int
    /**
     * Cast on every call to whatever the calling method expects, so it must match kind.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kind 1 gets an empty LinkedHashSet, kind 11 keeps a null delegate, and any other kind gets
     * an empty ConcurrentHashMap.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            1 -> this.delegate = LinkedHashSet<Any>()
            11 -> {}
            else -> this.delegate = ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Registers a deferred init step with the startup queue, so work using provider runs later and
     * not inside this constructor.
     */
    constructor(provider: Provider<*>, divViewFacade1: ViewCreator, divPatchCache1: PatchCache) {
        this.kind = 4
        this.delegate = divViewFacade1
        StartupQueue.enqueue(DeferredInit(12, provider, this))
    }

    /**
     * The function is called in executeStatements and must return a Database.
     */
    constructor(function0: () -> Any?) {
        this.kind = 6
        this.delegate = function0
    }

    constructor(scrollableViewPager: ScrollableViewPager) {
        this.kind = 14
        this.delegate = scrollableViewPager
    }

    /**
     * Lets the caller pick any kind with any delegate, so the pairing is checked only when a
     * method casts.
     */
    constructor(component: Any?, kind: Int) {
        this.kind = kind
        this.delegate = component
    }

    /**
     * Stores the loaded ad in the controller's loadedAds, keyed by the request's placement id;
     * kind only changes which wrapper type task.ad is cast to.
     */
    override fun onAdLoaded() {
        when (this.kind) {
            2 -> {
                val task = this.delegate as AdLoadTask
                (task.controller as AdController).loadedAds[(task.requestInfo as AdRequestInfo).placementId] = task.ad as InterstitialAdWrapper
            }
            5 -> {
                val task = this.delegate as AdLoadTask
                (task.controller as AdController).loadedAds[(task.requestInfo as AdRequestInfo).placementId] = task.ad as RewardedAdWrapper
            }
            else -> {
                val task = this.delegate as AdLoadTask
                (task.controller as AdController).loadedAds[(task.requestInfo as AdRequestInfo).placementId] = task.ad as LoadedAd
            }
        }
    }

    /**
     * Reports the window manager's default display to the listener straight away, on the caller's
     * thread.
     */
    override fun applyDisplay(listener: DisplayListener) {
        listener.onDisplayChanged((this.delegate as WindowManager).getDefaultDisplay())
    }

    /**
     * Opens a channel over the descriptor in delegate. A stat size of -1 means the descriptor is
     * not a regular file, so it is closed before the exception is thrown and nothing leaks. The
     * returned channel comes from an auto-closing stream, so closing that stream also closes the
     * descriptor.
     */
    @Throws(IOException::class)
    override fun c(): FileChannel {
        val fileDescriptor = this.delegate as ParcelFileDescriptor
        if (fileDescriptor.statSize == -1L) {
            fileDescriptor.close()
            throw IllegalArgumentException("Not a file: $fileDescriptor")
        }
        val channel = ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor).getChannel()
        return channel
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (this.delegate as RewardedAdCallbacks).rewardListener.onUserEarnedReward()
    }

    /**
     * Logs the setup result, then hands the rest of the work to a coroutine on the connection's
     * scope so this callback returns at once.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val connection = this.delegate as BillingConnection
        connection.logger.logResult(billingResult, "billing service setup finished")
        CoroutineLauncher.launch(connection.scope, null, null, SetupFinishedBlock(billingResult, connection, null), 3)
    }

    /**
     * Logs at warning level and starts a reconnect block on the connection's scope rather than
     * reconnecting inline.
     */
    override fun onBillingServiceDisconnected() {
        val connection = this.delegate as BillingConnection
        connection.logger.log("billing service disconnected", LogLevel.WARN)
        CoroutineLauncher.launch(connection.scope, null, null, ReconnectBlock(connection, null), 3)
    }

    /**
     * Returns the smallest buffered position among the child loaders, skipping any that report
     * Long.MIN_VALUE. For children at 500, MIN_VALUE and 300 the result is 300. An empty array, or
     * one where every child reports MIN_VALUE, gives Long.MIN_VALUE.
     */
    override fun getBufferedPositionUs(): Long {
        val array = this.delegate as Array<SequenceableLoader>

        var minPosition = Long.MAX_VALUE
        for (sampleStream in array) {
            val bufferedPositionUs = sampleStream.bufferedPositionUs
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, bufferedPositionUs)
            }
        }

        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * Takes the minimum the same way as getBufferedPositionUs, but over each child's next load
     * position.
     */
    override fun getNextLoadPositionUs(): Long {
        val array = this.delegate as Array<SequenceableLoader>

        var minPosition = Long.MAX_VALUE
        for (sampleStream in array) {
            val nextLoadPositionUs = sampleStream.nextLoadPositionUs
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, nextLoadPositionUs)
            }
        }

        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * Runs rounds until no child makes progress or none has anything left to load. Each round
     * loads the children that sit at the overall minimum, plus any whose next position is at or
     * behind positionUs. With children at 100 and 200 and positionUs 150, the first round loads
     * only the child at 100, then the minimum is computed again. The result is true if any round
     * made progress.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true) {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            var progressThisRound = false
            val array = this.delegate as Array<SequenceableLoader>
            for (sampleStream in array) {
                val loaderNextLoadPositionUs = sampleStream.nextLoadPositionUs
                if (loaderNextLoadPositionUs == nextLoadPositionUs || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)) {
                    progressThisRound = progressThisRound or sampleStream.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or progressThisRound
            if (!progressThisRound) {
                return madeProgress
            }
        }
    }

    /**
     * True as soon as one child is loading; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        val array = this.delegate as Array<SequenceableLoader>
        for (sampleStream in array) {
            if (sampleStream.isLoading) {
                return true
            }
        }
        return false
    }

    override fun reevaluateBuffer(positionUs: Long) {
        val array = this.delegate as Array<SequenceableLoader>
        for (sampleStream in array) {
            sampleStream.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Builds a new RuntimeComponent on every read and needs delegate to be a non-null Context,
     * otherwise checkNotNull throws IllegalStateException. The steps run in dependency order:
     * context and executor providers first, then registry and schema, then the store provider. The
     * store provider is passed to the scheduler, uploader and initializer, several times to each.
     */
    val module: RuntimeComponent
        get() {
            val context = this.delegate as Context?
            checkNotNull(context) { Context::class.java.getCanonicalName() + " must be set" }

            val component = RuntimeComponent()

            component.executorProvider = CachedProvider.of(ExecutorFactory.INSTANCE)
            val contextFactory = SingleFactory(context, 3)
            component.contextProvider = contextFactory

            val clockFactory = SingleFactory(contextFactory, 2)
            component.registryProvider = CachedProvider.of(PairFactory(contextFactory, clockFactory, 1))
            val contextProvider = component.contextProvider
            // Reads back contextProvider from the component, so the schema factory gets the same
            // instance that was stored just above.
            component.schemaProvider = SingleFactory(contextProvider, 1)

            val packageNameProvider = CachedProvider.of(SingleFactory(contextProvider, 0))
            val schemaProvider = component.schemaProvider
            val storeProvider = CachedProvider.of(PairFactory(schemaProvider, packageNameProvider, 0))
            component.storeProvider = storeProvider

            val config = ConfigFactory(1)
            val contextProvider2 = component.contextProvider
            val workScheduler = TripleFactory(
                contextProvider2,
                storeProvider,
                config,
                1
            )

            val executorProvider = component.executorProvider
            val registryProvider = component.registryProvider
            val defaultScheduler = DefaultScheduler(
                executorProvider,
                registryProvider,
                workScheduler,
                storeProvider,
                storeProvider
            )

            val uploader = Uploader(
                contextProvider2,
                registryProvider,
                storeProvider,
                workScheduler,
                executorProvider,
                storeProvider,
                storeProvider
            )

            val initializer = WorkInitializer(
                executorProvider,
                storeProvider,
                workScheduler,
                storeProvider
            )

            component.runtimeProvider = CachedProvider.of(
                TripleFactory(
                    defaultScheduler,
                    uploader,
                    initializer,
                    0
                )
            )

            return component
        }

    override fun unregister() {
    }

    /**
     * Runs the statements in one transaction on a database obtained from the function in delegate.
     * A statement that fails with SQLException or IllegalStateException is handled by
     * reportStatementError under actionOnError. It can be recorded, in which case the loop goes
     * on, or rethrown as SQLException. A rethrow ends the loop and reaches the outer catch, so
     * setTransactionSuccessful is skipped. The finally block finishes the transaction and closes
     * the session and the database, even on failure.
     */
    fun executeStatements(actionOnError: Int, vararg statements: Statement): HeaderList {
        // A 1-based statement position held in a Ref so reportStatementError can read it; a
        // failure in the second of three statements reports "(2 out 3)".
        val counter = Ref.IntRef()
        counter.element = 1
        val currentStatement = Ref.ObjectRef<Statement>()
        val errors = ArrayList<StorageException>()

        var db: Database? = null
        var session: ExecutionSession? = null
        try {
            db = (this.delegate as () -> Any?).invoke() as Database
            session = ExecutionSession(db)
            val database = db.sqLiteDatabase
            database.beginTransaction()

            for (scopedStatement in statements) {
                currentStatement.element = scopedStatement
                try {
                    scopedStatement.execute(session)
                } catch (e: SQLException) {
                    reportStatementError(currentStatement, counter, statements, actionOnError, this, errors, e)
                } catch (e: IllegalStateException) {
                    reportStatementError(currentStatement, counter, statements, actionOnError, this, errors, e)
                }
                counter.element++
            }

            database.setTransactionSuccessful()
        }
        catch (e: SQLException) {
            // Wraps errors from opening the database, from beginning the transaction, or from a
            // statement failure that was rethrown, so the caller gets them in the returned list
            // instead of as an exception.
            errors.add(StorageException("Error during statements execution.", e, null))
        }
        catch (e: IllegalStateException) {
            errors.add(StorageException("Error during statements execution.", e, null))
        }
        finally {
            if (db != null) {
                DatabaseUtils.finishTransaction(db)
            }
            session?.close()
            if (db != null) {
                DatabaseUtils.closeDatabase(db)
            }
        }

        return HeaderList(errors)
    }

    companion object {
        @JvmStatic
        fun bindDividerStyle(divSeparatorView: v_2, delimiterStyle: DelimiterStyle?, expressionResolver: ExpressionResolver) {
            if (delimiterStyle == null) {
                divSeparatorView.setDividerColor(0x14000000)
                divSeparatorView.setHorizontal(true)
            } else {
                divSeparatorView.setDividerColor((delimiterStyle.color.evaluate(expressionResolver) as Number).toInt())
                divSeparatorView.setHorizontal(delimiterStyle.orientation.evaluate(expressionResolver) == Orientation.HORIZONTAL)
            }
        }

        @JvmStatic
        fun reportStatementError(
            scopedStatement: Ref.ObjectRef<Statement>,
            counter: Ref.IntRef,
            statements: Array<out Statement>,
            actionOnError: Int,
            handler: DelegatingHandler,
            errors: ArrayList<StorageException>,
            exc: RuntimeException
        ) {
            // Builds a message naming the statement and its 1-based position out of the total.
            // Ordinal 0 rethrows it as SQLException, ordinal 1 adds it to errors, and any other
            // ordinal drops the failure quietly.
            val detailsMessage = "Exception at statement '${scopedStatement.element}' (${counter.element} out ${statements.size})"
            when (EnumOrdinals.ordinal(actionOnError)) {
                0 -> {
                    throw SQLException(detailsMessage, exc)
                }
                1 -> {
                    errors.add(StorageException(detailsMessage, exc, null))
                }
            }
        }
    }
}
