/*
 * Extension helpers that reach into a MoPubAd's ad view controller. One reads its local extras
 * into a key-sorted TreeMap, and the other swaps the content shown by its MoPubView for a given
 * view.
 */
package mopub.ext

import android.view.View
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubView
import java.util.TreeMap

//返回AdViewController中LocalExtras的副本，没有AdViewController或LocalExtras时返回空Map
fun MoPubAd.getLocalExtras() = adViewController?.let {
    if (it.o != null) {
        TreeMap(it.o)
    } else {
        TreeMap<String, Any>()
    }
} ?: TreeMap<String, Any>()

//仅当AdViewController持有的广告是MoPubView时，通过其Handler投递设置广告视图的任务
fun MoPubAd.setAdContentView(view: View) {
    adViewController?.let { viewController ->
        val moPubAd = (viewController.moPubAd as? MoPubView)
        if (moPubAd != null) {
            val realRun = Runnable {
                // Clearing first leaves the given view as the only child.
                moPubAd.removeAllViews()
                moPubAd.addView(view)
            }
            viewController.l.post(realRun)
        }
    }
}
