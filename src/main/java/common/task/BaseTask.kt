package common.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Work run on an executor; its listeners hear of it on the main thread. */
abstract class BaseTask<R> {

    interface TaskListener<R> {
        fun onStart()
        fun onError(exception: Throwable?)
        fun onSuccess(result: R)
        fun onFinish()
    }

    /**
     * The list is copy-on-write, so listeners may be added or removed while callbacks iterate on
     * the main thread.
     */
    val callbacks: MutableList<TaskListener<R>> = CopyOnWriteArrayList()

    /** Where the work runs; execute() uses a shared background thread when this is null. */
    var executor: Executor? = null

    protected abstract fun run(): R

    fun executeOnExecutor(executor: Executor) {
        val main = Handler(Looper.getMainLooper())
        // onStart runs on the calling thread, before the work is queued.
        callbacks.forEach { it.onStart() }
        executor.execute {
            // runCatching catches any Throwable from run, so a failure reaches onError instead of
            // ending the executor's thread.
            val outcome = runCatching { run() }
            main.post {
                outcome.fold({ result -> callbacks.forEach { it.onSuccess(result) } },
                    { error -> callbacks.forEach { it.onError(error) } })
                // onFinish follows success or error within the same main-thread message.
                callbacks.forEach { it.onFinish() }
            }
        }
    }

    fun execute() = executeOnExecutor(background)

    companion object {
        // A single thread is shared by every task started with execute(), so those tasks run one
        // after another.
        private val background: Executor = Executors.newSingleThreadExecutor()
    }
}
