/*
 * Runnable that passes its five constructor values to StatisticReporter.report when run, so that
 * Upload103Bridge can post the report.
 */
package com.free.lucky.coinpusher.unityevent

import app.statistic.StatisticReporter

class Upload103Task(
	private val operationCode: String,
	private val value: String?,
	private val entrance: String,
	private val tab: String,
	private val remark: String
) : Runnable {

	override fun run() {
		StatisticReporter.report(operationCode, value!!, entrance, tab, remark)
	}
}
