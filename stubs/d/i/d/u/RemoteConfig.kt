/* Stand-in for Firebase Remote Config as the shrunk build names it (d.i.d.u): the two
 * continuations that end setDefaultsAsync (d_2.a) and fetch (c_2.a). */
package d.i.d.u

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import d.i.d.u.n.f_2

object d_2 {
    @JvmField val a = SuccessContinuation<f_2, Void> { Tasks.forResult<Void>(null) }
}

object c_2 {
    @JvmField val a = SuccessContinuation<f_2, Void> { Tasks.forResult<Void>(null) }
}
