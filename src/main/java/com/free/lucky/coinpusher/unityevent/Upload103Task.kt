package com.free.lucky.coinpusher.unityevent

import app.statistic.StatisticPreferences

/**
 * Posted by Upload103Bridge; value must be non-null when run() executes.
 */
class Upload103Task(
	private val operationCode: String,
	private val value: String?,
	private val entrance: String,
	private val tab: String,
	private val remark: String
) : Runnable {

	override fun run() {
		StatisticPreferences.report(operationCode, value!!, entrance, tab, remark);
	}
}
