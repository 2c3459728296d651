package lib.sdk.base.lucky.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.cs.bd.dalnetro.core.LuckyConfig
import com.cs.bd.dalnetro.core.SlotPossibility
import com.cs.bd.dalnetro.core.aidl.DalneTroApi
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver
import com.cs.bd.dalnetro.core.service.DalneTroService

/**
 * The game process's client of DalneTroService: it starts the service with its commands and
 * binds to it; `core` is the service's binder once connected.
 */
class LuckyDogSdk private constructor(val context: Context) {
    /**
     * Holds because getInstance always passes the application context.
     */
    val application = context.applicationContext as Application

    /** The config that the service is set up with. */
    var params: LuckyConfig? = null
    var lifeReceiver: ActivityLifeReceiver? = null
    var core: DalneTroApi? = null
    /**
     * True from a successful bindService until the connection reports back, so start() does not
     * bind twice.
     */
    private var binding = false

    private val connection = object : ServiceConnection {
        /** A connection without a binder lets the next start() bind again. */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            core = DalneTroApi.Stub.asInterface(service)
            binding = false
        }

        // Clearing both flags lets the next start() bind again.
        override fun onServiceDisconnected(name: ComponentName?) {
            core = null
            binding = false
        }
    }

    fun startService(intent: Intent) {
        context.startService(intent)
    }

    /** Sets the service up with the config again (command 0), then binds to it. */
    fun init() {
        val intent = Intent(context, DalneTroService::class.java)
        intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 0)
        // The config travels as its string form; without a config the extra is left out.
        params?.let { intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, it.toString()) }
        startService(intent)
        start()
    }

    /** Binds to the service unless bound or binding. */
    @Synchronized
    fun start() {
        // When bindService returns false, binding stays false, so the next call tries again.
        if (core == null && !binding) {
            binding = context.bindService(Intent(context, DalneTroService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Throws while no binder is connected, so callers must bind first.
     */
    fun getSlotPossibilitySync(scene: Int): SlotPossibility =
        SlotPossibility.fromJson(core!!.getSlotPossibilitySync(scene))

    /** Opens the slot page of the possibility (command 1). */
    fun showPossibility(possibility: SlotPossibility) {
        val intent = Intent(context, DalneTroService::class.java)
        intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 1)
        intent.putExtra(DalneTroService.SLOT_POSSIBILITY_CLASS_NAME, possibility.toString())
        params?.let { intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, it.toString()) }
        startService(intent)
    }

    companion object {
        /**
         * Only the application context is kept, so no activity is held by the singleton.
         */
        private var instance: LuckyDogSdk? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): LuckyDogSdk =
            instance ?: LuckyDogSdk(context.applicationContext).also { instance = it }
    }
}
