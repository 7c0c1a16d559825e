/*
 * Sets up process-wide state when the app starts and keeps it in the companion object, where other
 * code reads and assigns it. onCreate fills the lateinit stores first and then runs the init steps
 * in a fixed order. That order matters because the bootResponse and currentCustomer setters write
 * to preferences and securePreferences. The basket manager also reads currentCustomer when it is
 * built. Several setters have side effects, so assigning a field can persist data, notify the
 * authenticator, send loyalty events or post EventBus events.
 */
package com.quatato.nyx.feature.base

import android.app.Application
import android.graphics.BitmapFactory
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.bluelinelabs.logansquare.LoganSquare
import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobTrigger
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import com.gigya.socialize.android.GSAPI
import com.google.android.gms.tagmanager.ContainerHolder
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import com.localytics.android.PlacesCampaign
import com.localytics.android.PushCampaign
import com.quatato.nyx.constants.EmptyConstants
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.Rfc3339DateConverter
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.event.BasketFetchedEvent
import com.quatato.nyx.feature.base.event.BasketSubmittedEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxBootResponse
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.StorableBasket
import com.quatato.nyx.feature.base.service.InStoreNotificationJobService
import com.quatato.nyx.feature.base.util.LoginUtil
import com.quatato.nyx.feature.base.util.MessageHelper
import io.getpivot.demandware.api.CredentialsAuthenticator
import io.getpivot.demandware.model.Order
import io.getpivot.demandware.util.BasketManager
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class App : Application() {

    companion object {

        /**
         * Assigned first in onCreate. PhotoDirFactory reads it, so photoDir must not be touched
         * before onCreate runs.
         */
        lateinit var instance: App

        lateinit var analytics: FirebaseAnalytics
        lateinit var preferences: Preferences
        lateinit var securePreferences: SecurePreferences
        lateinit var storableBasket: StorableBasket

        /**
         * Lazy, so the directory is resolved on the first read of photoDir and then reused.
         */
        private val photoDirLazy = lazy(PhotoDirFactory)

        var installedApp: ProductCallbacks? = null

        var gtmContainerHolder: ContainerHolder? = null

        var basketManager: BasketManager<NyxBasket>? = null

        var messageHelper: MessageHelper? = null

        /**
         * A non-null value is also saved to preferences and wrapped in a new MessageHelper.
         * Assigning null clears messageHelper but leaves the stored preference as it is.
         */
        var bootResponse: NyxBootResponse? = null
            set(nyxBootResponse) {
                field = nyxBootResponse
                messageHelper = nyxBootResponse?.let {
                    preferences.lastBootResponse = it
                    MessageHelper(it)
                }
            }

        /**
         * Every assignment, including null and the restore at startup, is passed to
         * securePreferences and to the Demandware authenticator. The loyalty events and the
         * VaultAddEvent posts (one per wishlist item) are sent again each time a qualifying
         * customer is assigned.
         */
        var currentCustomer: NyxCustomer? = null
            set(nyxCustomer) {
                field = nyxCustomer
                securePreferences.setCustomer(field)
                val authenticator = NyxDemandware.credentialsAuthenticator
                authenticator.setCustomer(field)
                if (nyxCustomer?.birthday != null) {
                    LoyaltyApi.trackEvent(Event("complete_birthday"))
                }
                if (nyxCustomer?.hasSubscribedToNewsletter == true) {
                    LoyaltyApi.trackEvent(Event("email_optin"))
                }
                nyxCustomer?.wishlist?.items?.forEach { EventBus.getDefault().post(VaultAddEvent(it, true)) }
            }

        var currentLoyaltyCustomer: LoyaltyCustomer? = null

        // Authentication stays valid for 30 minutes
        var isAuthenticated: Boolean
            get() = System.currentTimeMillis() - preferences.lastAuthTime < 1800000
            set(value) {
                preferences.lastAuthTime = if (value) System.currentTimeMillis() else 0
            }

        /**
         * Reads the SDK singleton on every access and caches nothing.
         */
        val gigya: GSAPI
            get() = GSAPI.getInstance()

        val photoDir: File
            get() = photoDirLazy.value

        const val JPEG_IMAGE_QUALITY = 90
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        // The stores must exist before the restore steps below, because the property setters write
        // to them.
        preferences = Preferences(this@App)
        securePreferences = SecurePreferences(this@App, String(EmptyConstants.emptyChars))
        storableBasket = StorableBasket(this@App)
        analytics = FirebaseAnalytics.getInstance(this@App)

        registerDateConverter()
        initGigya()
        restoreBootResponse()
        // This must run before initBasketManager, which reads currentCustomer to set the basket
        // owner and to decide whether to fetch a basket.
        restoreSignedInCustomer()
        initBasketManager()
        initJobDispatcher()
        initLocalytics()
        initGtm()
    }

    /**
     * We're using LoganSquare for parsing; we have to tell it how to parse Date objects
     */
    private fun registerDateConverter() {
        LoganSquare.registerTypeConverter(Date::class.java, Rfc3339DateConverter())
    }

    /**
     * Google Tag Manager container loading
     */
    private fun initGtm() {
        // Prefers a saved or network container over the bundled raw one, and waits up to 2000 ms
        // before the callback receives a result.
        TagManager.getInstance(this)
            .loadContainerPreferNonDefault("GTM-XXXXXXX", R.raw.google_tag_manager_container)
            .setResultCallback(GtmContainerCallback, 2000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Localytics push notifications
     */
    private fun initLocalytics() {
        Localytics.autoIntegrate(this)
        // The regular and places push callbacks apply the same small icon, large icon and accent
        // colour.
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            override fun localyticsWillShowPushNotification(
                builder: NotificationCompat.Builder,
                campaign: PushCampaign
            ): NotificationCompat.Builder {
                return builder
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification_large))
                    .setColor(ContextCompat.getColor(this@App, R.color.colorAccent))
            }

            override fun localyticsWillShowPlacesPushNotification(builder: NotificationCompat.Builder, campaign: PlacesCampaign): NotificationCompat.Builder {
                return builder
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification_large))
                    .setColor(ContextCompat.getColor(this@App, R.color.colorAccent))
            }
        })
        Localytics.registerPush()
    }

    /**
     * Gigya SDK setup
     */
    private fun initGigya() {
        // Any failure is only logged, so startup continues without the SDK being set up.
        try {
            GSAPI.getInstance().initialize(this@App, EmptyConstants.gigyaApiKey)
            gigya.setLoginBehavior(GSAPI.LoginBehavior.WEBVIEW_DIALOG)
        } catch (exc: Exception) {
            Timber.e(exc)
        }
    }

    /**
     * Setup initial bootResponse, and messageHelper from preferences
     */
    private fun restoreBootResponse() {
        // Assigning through the setter also writes the value back to preferences and builds
        // messageHelper.
        bootResponse = preferences.lastBootResponse
        bootResponse?.let { messageHelper = MessageHelper(it) }
    }

    /**
     * Setup the initial signed-in customer
     */
    private fun restoreSignedInCustomer() {
        // Runs only when an id is stored. The customer is restored, and the API token set, only
        // when both the stored customer and the token exist. LoginUtil.updateCurrentCustomer is
        // called whenever an id is stored, even if that restore was skipped.
        val lastCustomerId = preferences.lastSignedInCustomerId
        lastCustomerId?.let {
            val lastSignedInCustomer = securePreferences.getCustomer(it)
            val token = securePreferences.getCustomerToken(it)
            if (token != null && lastSignedInCustomer != null) {
                currentCustomer = lastSignedInCustomer
                NyxDemandware.api.setAuthorization(token)
                LoyaltyApi.getCustomer()
            }

            LoginUtil.updateCurrentCustomer()
        }
    }

    /**
     * Demandware (Pivot) initialization
     */
    private fun initBasketManager() {
        basketManager = BasketManager(NyxDemandware.api)
        // Passes a null id when no customer was restored.
        basketManager!!.setCustomer(App.currentCustomer?.customerId)
        basketManager!!.addBasketListener(object : BasketManager.BasketListener<NyxBasket> {
            override fun onBasketFetched(basket: NyxBasket) {
                EventBus.getDefault().post(BasketFetchedEvent(basket))

                // The nullable equals returns false when there is no customer, so only baskets of
                // guest customers are cached in storableBasket.
                if (App.currentCustomer?.authType.equals("guest")) {
                    storableBasket.setStoredResult(basket)
                }
            }

            // A submitted order ends the basket, so the cached copy is dropped.
            override fun onBasketSubmitted(order: Order) {
                EventBus.getDefault().post(BasketSubmittedEvent(order))
                storableBasket.clearResult()
            }

            override fun onBasketDeleted() {
                storableBasket.clearResult()
            }
        })

        // The result arrives asynchronously through onBasketFetched above.
        if (App.currentCustomer != null) {
            basketManager!!.getBasket() // populate the basket
        }
    }

    /**
     * Job dispatcher for in-store push notifications
     */
    private fun initJobDispatcher() {
        // Schedules a recurring job that runs within 30 to 600 seconds and needs any network.
        // Because setReplaceCurrent is false, calling this on every launch keeps an existing job
        // with the same tag instead of resetting it. mustSchedule throws if scheduling fails.
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(this))
        val myJob = dispatcher.newJobBuilder().setService(InStoreNotificationJobService::class.java)
            .setTag(InStoreNotificationJobService::class.java.simpleName)
            .setRecurring(true)
            .setLifetime(Lifetime.FOREVER)
            .setTrigger(Trigger.executionWindow(30, 600) as JobTrigger)
            .setReplaceCurrent(false)
            .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
            .setConstraints(*intArrayOf(Constraint.ON_ANY_NETWORK))
            .build()
        dispatcher.mustSchedule(myJob)
    }

}
