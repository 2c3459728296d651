/*
 * Stand-in for Google Play Billing 3.x as the shrunk build names it (d.b.a.a.*), with the clear
 * names that sit beside them (BillingClientImpl = c_2, Purchase = i, SkuDetails = k, and g_2 =
 * ConsumeParams). The client binds the Play Store's billing service, here the stand-in
 * com.android.vending.billing.InAppBillingService, and does its calls on a pool with timeouts;
 * purchase results come back as the PURCHASES_UPDATED broadcast.
 */
package d.b.a.a

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.android.billingclient.api.BillingFlowParams
import com.android.vending.billing.InAppBillingService
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

typealias BillingClientImpl = c_2
typealias Purchase = i
typealias SkuDetails = k
typealias g_2 = ConsumeParams

/** BillingResult: the response code. */
class f_2(@JvmField val a: Int)

/** The results the client gives. */
object v {
    @JvmField val i = f_2(0)
    @JvmField val b = f_2(3)
    @JvmField val c = f_2(5)
    @JvmField val d = f_2(5)
    @JvmField val e = f_2(5)
    @JvmField val h = f_2(6)
    @JvmField val j = f_2(-1)
    @JvmField val k = f_2(-3)
}

/** BillingClientStateListener: setup finished (a), service disconnected (b). */
interface d_2 {
    fun a(billingResult: f_2)
    fun b()
}

/** PurchasesUpdatedListener. */
interface j {
    fun a(billingResult: f_2, purchases: MutableList<i>?)
}

/** SkuDetailsResponseListener. */
interface m {
    fun a(billingResult: f_2, skuDetails: MutableList<k>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: f_2, purchaseToken: String?)
}

/** SkuDetails, made from the store's JSON. */
class k(json: String) {
    @JvmField val b = JSONObject(json)
    val sku: String get() = b.optString("productId")
    fun a(): String = sku
    override fun toString() = "SkuDetails: $b"
}

/** SkuDetailsParams: the sku type (a) and the skus (b). */
class l {
    @JvmField var a: String? = null
    @JvmField var b: List<String>? = null
}

/** One sku asked for. */
class x(@JvmField val a: String)

class ConsumeParams {
    @JvmField var a: String? = null

    class Builder {
        @JvmField var a: String? = null
    }

    companion object {
        @JvmStatic fun a() = Builder()
    }
}

/** BillingClient. */
abstract class b {
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): f_2
}

/** BillingClientImpl: state a (0 disconnected, 1 connecting, 2 connected, 3 closed). */
class c_2(version: String?, @JvmField val f: Context, @JvmField val listener: j) : b() {
    @JvmField var a = 0
    @JvmField val b: String = version ?: "3.0.3"
    lateinit var h: ServiceConnection
    @JvmField val d_5 = BroadcastManager(f, this)
    @JvmField var service: InAppBillingService? = null
    private val pool = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun a(): Boolean = a == 2 && service != null
    fun isReady() = a()

    /** The result for a call that could not be made in the current state. */
    fun c(): f_2 = if (a == 0 || a == 3) v.j else v.h

    /** Runs the call on the pool; past the timeout it is cancelled and onTimeout runs on the main thread. */
    fun d(call: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?): Future<*> {
        val future = pool.submit(call)
        main.postDelayed({
            if (!future.isDone) {
                future.cancel(true)
                onTimeout?.run()
            }
        }, timeoutMillis)
        return future
    }

    fun post(task: Runnable) {
        main.post(task)
    }

    /**
     * The activity is ignored here and the purchase completes at once; Play Billing starts its
     * purchase screen from that activity.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): f_2 {
        val store = service ?: return c()
        val outcome = store.buy(params.skuDetails.sku)
        f.sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(f.packageName)
            .putExtras(outcome))
        return v.i
    }

    /** BillingBroadcastManager: the context (a) and the PURCHASES_UPDATED receiver (b). */
    class BroadcastManager(@JvmField val a: Context, client: c_2) {
        @JvmField val b = Receiver(this, client)
    }

    /** Registered once (b); c is its manager. */
    class Receiver(@JvmField val c: BroadcastManager, private val client: c_2) : BroadcastReceiver() {
        @JvmField var b = false

        override fun onReceive(context: Context, intent: Intent) {
            val code = intent.getIntExtra(InAppBillingService.RESPONSE_CODE, 6)
            val json = intent.getStringExtra(InAppBillingService.PURCHASE_DATA)
            val purchases = if (code == 0 && json != null) {
                mutableListOf(i(json, intent.getStringExtra(InAppBillingService.SIGNATURE) ?: ""))
            } else null
            client.listener.a(f_2(code), purchases)
        }
    }
}

/** The connection to the store's billing service. */
class u(private val client: c_2, private val listener: d_2) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        client.service = binder as? InAppBillingService
        if (client.service == null) {
            client.a = 0
            listener.a(v.b)
            return
        }
        client.a = 2
        listener.a(v.i)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.service = null
        client.a = 0
        listener.b()
    }
}

/** queryPurchases. */
class o(private val client: c_2, private val type: String) : Callable<i.a> {
    override fun call(): i.a {
        val store = client.service ?: return i.a(v.j, null)
        return i.a(v.i, store.purchases(type).map { i(it.first, it.second) })
    }
}

/** querySkuDetails: the answer goes to the listener on the main thread. */
class q(private val client: c_2, private val type: String, private val skus: List<x>, private val listener: m) :
    Callable<Void?> {
    override fun call(): Void? {
        val store = client.service
        val details = store?.skuDetails(type, skus.map { it.a })?.map { k(it) }?.toMutableList()
        client.post { listener.a(if (store == null) v.j else v.i, details) }
        return null
    }
}

/** consume: the answer goes to the listener on the main thread. */
class b0(private val client: c_2, private val params: ConsumeParams, private val listener: ConsumeResponseListener) :
    Callable<Void?> {
    override fun call(): Void? {
        val code = client.service?.consume(params.a) ?: -1
        client.post { listener.onConsumeResponse(f_2(code), params.a) }
        return null
    }
}

/** Timeout of querySkuDetails. */
class a0(private val listener: m) : Runnable {
    override fun run() = listener.a(v.k, null)
}

/** Timeout of consume. */
class c0(private val listener: ConsumeResponseListener, private val params: ConsumeParams) : Runnable {
    override fun run() = listener.onConsumeResponse(v.k, params.a)
}
