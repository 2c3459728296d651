/*
 * Connects to the Play Store billing service, fetches SKU details, and verifies and finishes
 * in-app purchases, reporting failures to Unity as "102:0". startConnection builds a fresh client
 * and binds the service, and the setup outcome reaches BillingSetupListener. On success that
 * listener resets retries, queries SKU details and re-handles unacknowledged purchases, while its
 * b() reconnects at most three times. New purchases arrive at PurchaseListener, which sends each
 * one through handlePurchase. billingClient is shared lateinit state that the setup listener and
 * querySkuDetails cast to c_2, so startConnection must run before either, or the access throws
 * UninitializedPropertyAccessException.
 */
package app.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils
import android.util.Base64
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.R
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import com.google.android.gms.internal.play_billing.zza
import com.safedk.android.utils.Logger
import d.b.a.a.b
import d.b.a.a.c_2
import d.b.a.a.d_2
import d.b.a.a.f_2
import d.b.a.a.g_2
import d.b.a.a.i
import d.b.a.a.j
import d.b.a.a.k
import d.b.a.a.l
import d.b.a.a.m
import d.b.a.a.o
import d.b.a.a.q
import d.b.a.a.u
import d.b.a.a.v
import d.b.a.a.x
import d.b.a.a.a0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object BillingManager {
    /**
     * Cleared by PurchaseListener at the start of every purchase callback, whatever the result.
     */
    var purchaseInProgress = false
    lateinit var billingClient: b
    private var retryCount = 0
    /**
     * Replaced by SkuDetailsListener only when a query returns result code 0 with a non-null list;
     * a failed query leaves the previous value.
     */
    var skuDetails: List<k>? = null
    var pendingSku: String? = null
    /**
     * The keys form the default SKU list when querySkuDetails gets a null or empty key.
     */
    val skuPrices = mapOf(
        "coin_pusher_starter_pack" to "$2.99",
        "coin_pusher_100_nickels" to "$0.99",
        "coin_pusher_500_nickels" to "$2.99",
        "coin_pusher_800_nickels" to "$3.99",
        "coin_pusher_2_shakes_walls" to "$0.99",
        "coin_pusher_8_shakes_walls" to "$2.99",
        "coin_pusher_12_shakes_walls" to "$3.99",
        "coin_pusher_level5_nickels" to "$4.99",
        "coin_pusher_level5_shake" to "$4.99",
        "coin_pusher_level5_wall" to "$4.99",
        "coin_pusher_level10_all" to "$9.99"
    )


    /**
     * Each call builds a new client and overwrites billingClient, so later calls elsewhere use the
     * newest instance.
     */
    fun startConnection(context: Context) {
        val client = c_2(null,context,PurchaseListener(context))
        billingClient = client
        val setupListener: d_2 = BillingSetupListener()
        // The already-connected case, a == 1 and a == 3 are reported to the listener at once,
        // without binding.
        if (client.a()) {
            zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.")
            setupListener.a(v.i)
        } else if (client.a == 1) {
            zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.")
            setupListener.a(v.c)
        } else if (client.a == 3) {
            zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            setupListener.a(v.j)
        } else {
            // Marks the client as connecting before binding; every failure path below falls
            // through to the reset to 0 at the end.
            client.a = 1
            // Registers the purchases-updated receiver once
            val broadcastManager = client.d_5
            val broadcastReceiver = broadcastManager.b
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            // broadcastReceiver.b is set right after registering, so this block runs at most once
            // per receiver object.
            if (!broadcastReceiver.b) {
                // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older devices use the
                // two-argument form.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    broadcastManager.a.registerReceiver(broadcastReceiver.c.b, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    broadcastManager.a.registerReceiver(broadcastReceiver.c.b, filter)
                }
                broadcastReceiver.b = true
            }
            zza.zza("BillingClient", "Starting in-app billing setup.")
            // client.h is stored before binding because the same object is passed to bindService
            // below.
            client.h = u(client, setupListener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            // Only the first resolved service is tried, and only when it belongs to
            // com.android.vending and has a class name.
            val services: List<ResolveInfo>? = client.f.packageManager.queryIntentServices(intent, 0)
            if (services != null && services.isNotEmpty()) {
                val serviceInfo: ServiceInfo? = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    if ("com.android.vending" == packageName && name != null) {
                        val component = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = component
                        bindIntent.putExtra("playBillingLibraryVersion", client.b)
                        // Flag 1 is Context.BIND_AUTO_CREATE; on success the method returns
                        // without calling setupListener here.
                        if (bindService(client.f, bindIntent, client.h, 1)) {
                            zza.zza("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        zza.zzb("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        zza.zzb("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            // Reached when no service resolves, the resolved one is not the Play Store, or binding
            // fails; the state goes back to 0 and the listener receives v.b.
            client.a = 0
            zza.zza("BillingClient", "Billing service unavailable on device.")
            setupListener.a(v.b)
        }
    }


    /**
     * Only result code 0 triggers the SKU query and the purchase restore; any other code does
     * nothing here.
     */
    class BillingSetupListener : d_2 {
        override fun a(billingResult: f_2 ) {
            if (billingResult.a == 0) {
                retryCount = 0
                // Passing null queries every key of skuPrices.
                querySkuDetails(null)
                val client = billingClient as c_2
                val purchasesResult: i.a
                if (!client.a()) {
                    purchasesResult = i.a(v.j, null)
                } else if (TextUtils.isEmpty("inapp")) {
                    zza.zzb("BillingClient", "Please provide a valid SKU type.")
                    purchasesResult = i.a(v.e, null)
                } else {
                    // The in-app purchase query runs through client.d and is waited on for up to
                    // 5000 ms. A timeout or cancellation yields v.k and any other exception yields
                    // v.h, so the general Exception catch has to stay last.
                    val future: Future<*> = client.d(o(client, "inapp"), 5000L, null)
                    purchasesResult = try {
                        future.get(5000L, TimeUnit.MILLISECONDS) as i.a
                    } catch (e: TimeoutException) {
                        i.a(v.k, null)
                    } catch (e: CancellationException) {
                        i.a(v.k, null)
                    } catch (e: Exception) {
                        i.a(v.h, null)
                    }
                }
                purchasesResult.a.let { purchases ->
                    purchases?.forEach{ purchase ->
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            handlePurchase(GameApplication.getContext(), purchase,true)
                        }
                    }
                }
            }
        }

        /**
         * retryCount rises after each reconnect and resets only on success, so the counts 0, 1 and
         * 2 allow three reconnects and a fourth disconnect is ignored.
         */
        override fun b() {
            if (retryCount < 3){
                startConnection(GameApplication.getContext())
                retryCount++
            }
        }
    }

    object SkuDetailsListener : m {
        override fun a(billingResult: f_2, skuDetails: MutableList<k>?) {
            if (billingResult.a == 0 && skuDetails != null) {
               BillingManager.skuDetails = skuDetails
                "内购价格查询成功:${BillingManager.skuDetails}"
            }
        }
    }

    /**
     * A non-empty key is split on "#", so "coin_pusher_100_nickels#coin_pusher_level10_all"
     * queries two SKUs; an empty segment, as in "a##b", makes the coroutine throw
     * IllegalArgumentException.
     */
    fun querySkuDetails(skuKey: String?) {
        var skuType = "inapp"
        val skuList = if (skuKey == null || skuKey.isEmpty()) {
            skuPrices.keys.toList()
        } else {
            skuKey.split("#")
        }
        val params: l = l()
        params.b = ArrayList(skuList)
        params.a = skuType
        // The query returns to the caller at once and runs on the IO dispatcher; results reach
        // SkuDetailsListener, not a return value.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(Dispatchers.IO) {
            val client = billingClient
            val type = params.a ?: throw IllegalArgumentException("SKU type must be set")
            val skus: List<String> = params.b ?: throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")
            val listener = SkuDetailsListener
            val clientImpl = client as c_2
            if (!clientImpl.a()) {
                listener.a(v.j, null)
            } else if (TextUtils.isEmpty(type)) {
                zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.")
                listener.a(v.e, null)
            } else if (skus != null) {
                val skuItems = ArrayList<x>()
                for (sku in skus) {
                    if (TextUtils.isEmpty(sku)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    skuItems.add(x(sku))
                }
                // client.d gets a 30000 ms limit; when it returns null, the listener is called at
                // once with clientImpl.c() and no details.
                if (clientImpl.d(q(clientImpl, type, skuItems, listener), 30000L, a0(listener)) == null) {
                    listener.a(clientImpl.c(), null)
                }
            } else {
                zza.zzb("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.")
                listener.a(v.d, null)
            }
        }
    }

    /**
     * Verifies purchase.b as a Base64 SHA1withRSA signature over the bytes of purchase.a, using
     * the X.509 key from the google_play_public_key resource; a malformed key or Base64 string
     * throws to the caller. Only a verified purchase whose purchaseState is not 4 and whose
     * "acknowledged" is false reaches ConsumePurchaseCoroutine; every other outcome sends "102:0"
     * unless restore is true.
     */
    fun handlePurchase(context: Context, purchase: i,restore:Boolean) {
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(
            X509EncodedKeySpec(
                Base64.decode(context.getString(R.string.google_play_public_key), Base64.DEFAULT)
            )
        )
        val signatureVerifier = Signature.getInstance("SHA1withRSA").apply {
            initVerify(publicKey)
            update(purchase.a.toByteArray())
        }
        val isVerified = signatureVerifier.verify(Base64.decode(purchase.b, Base64.DEFAULT))
        if (isVerified) {
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    val acknowledgeParams = g_2.a()
                        .apply {  a = purchase.c.optString("token", purchase.c.optString("purchaseToken")) }
                    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(Dispatchers.IO) {
                        ConsumePurchaseCoroutine(acknowledgeParams,purchase,restore).consume()
                    }
                } else {
                    // An already acknowledged purchase also answers "102:0" during a live
                    // purchase, but stays silent during a restore.
                    if (!restore)
                    UnityEventHandler.getInstance().sendResponseToUnity("102:" + "0")
                }
            } else {
                if (!restore)
                UnityEventHandler.getInstance().sendResponseToUnity("102:" + "0")
            }
        } else {
            if (!restore)
            UnityEventHandler.getInstance().sendResponseToUnity("102:" + "0")
        }
    }

    /**
     * Logs the call through Logger, then binds; a null intent returns false, which startConnection
     * treats as a blocked connection.
     */
    @JvmStatic
    fun bindService(context: Context, intent: Intent?, connection: ServiceConnection, flags: Int): Boolean {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->bindService(Landroid/content/Intent;Landroid/content/ServiceConnection;I)Z")
        if (intent == null) {
            return false
        }
        return context.bindService(intent, connection, flags)
    }


    class PurchaseListener(private val context:Context): j {
        override fun a(
            billingResult: f_2,
            purchases: MutableList<i>?
        ) {
            // Cleared before the result is checked, so any result, including a failure, ends the
            // in-progress state.
            purchaseInProgress = false
            // A non-zero code or a null list sends a single "102:0"; otherwise each purchase is
            // handled with restore=false, so its failures reach Unity.
            if (billingResult.a == 0 && purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(context,purchase,false)
                }
            } else {
                UnityEventHandler.getInstance().sendResponseToUnity("102:" + "0")
            }
        }
    }
}
