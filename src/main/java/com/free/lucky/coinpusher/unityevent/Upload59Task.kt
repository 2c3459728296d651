/*
 * Runnable that builds a "#"-joined SKU id string and uploads it with fixed statistic fields from
 * a coroutine. A non-empty BillingManager.pendingSku is reused as is. Otherwise, when skuDetails
 * is non-empty, it joins the a() value of each entry in list order and stores that string back in
 * pendingSku, so later runs reuse it. With neither available, an empty string is uploaded.
 */
package com.free.lucky.coinpusher.unityevent

import com.free.lucky.coinpusher.GameApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.billing.BillingManager
import app.billing.StatisticsUploader

class Upload59Task : Runnable {

	override fun run() {
		var sb = StringBuilder()
		val pendingSku = BillingManager.pendingSku
		if (!pendingSku.isNullOrEmpty()) {
			sb = StringBuilder(pendingSku)
		} else if (BillingManager.skuDetails != null && !BillingManager.skuDetails!!.isEmpty()) {
			val size: Int = BillingManager.skuDetails!!.size
			var index = 0
			while (index < BillingManager.skuDetails!!.size) {
				sb.append(BillingManager.skuDetails!!.get(index).a())
				// The separator goes only between entries, so three entries give "id0#id1#id2"
				// with no trailing "#".
				if (index != size - 1) {
					sb.append("#")
				}
				index++
			}
			BillingManager.pendingSku = sb.toString()
		}
		// Launched in GlobalScope, so the upload is not tied to any lifecycle and run() returns
		// before it finishes; sb is not changed after this point.
		GlobalScope.launch {
			StatisticsUploader(
				GameApplication.getAppContext(),
				sb.toString(),
				"f000",
				"1",
				"1",
				"",
				"1"
			).upload()
		}
	}
}
