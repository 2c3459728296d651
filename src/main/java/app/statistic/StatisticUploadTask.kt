package app.statistic

import android.content.Context
import com.cs.statistic.StatisticsManager

/**
 * 统计任务，提交时， 并没有做合并处理
 */
class StatisticUploadTask(val context: Context, val statisticObject: String, val opcode: String, val entrance: String,
    val tabSort: String,
    val remark: String) : Runnable {


    /**
     * Builds one record with every field followed by "||", the last included, in a fixed order:
     * function id, statisticObject, opcode, the constant "1", entrance, tabSort, three empty
     * fields, remark.
     */
    override fun run() {
        val string = StringBuffer()


        val functionId = context.getString(com.free.lucky.coinpusher.R.string.beldafen_103function_id)
        string.append(functionId)
        string.append("||")
        //statisticObject
        string.append(statisticObject)
        string.append("||")
        // opcode
        string.append(opcode)
        string.append("||")
        string.append("1")
        string.append("||")
        // entrance
        string.append(entrance)
        string.append("||")
        //TabSort
        string.append(tabSort)
        string.append("||")
        // 三个空字段
        string.append("")
        string.append("||")
        string.append("")
        string.append("||")
        string.append("")
        string.append("||")
        //remark
        string.append(remark)
        string.append("||")

        // The function id resource must hold a number, or toInt() throws here on the handler
        // thread.
        StatisticsManager.getInstance(context).uploadStaticData(
                103, context.getString(com.free.lucky.coinpusher.R.string.beldafen_103function_id).toInt(),
                string.toString())
    }
}
