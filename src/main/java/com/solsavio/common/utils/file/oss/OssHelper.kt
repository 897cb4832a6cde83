/*
 * Persistence helpers for resumable upload records in the application's greenDAO session, plus a
 * progress event posted on RxBus after each update.
 */
package com.solsavio.common.utils.file.oss

import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.Tuple2
import com.solsavio.common.model.ResumableDB
import dao.ResumableDBDao
import java.io.File
import app.constants.AppConstants

object OssHelper {
    /**
     * Reads daoSession on each access and throws NullPointerException while it is still null.
     */
    private val dao: ResumableDBDao get() = BaseApplication.instance.daoSession!!.resumableDBDao

    /** 由本地路径得出的上传记录目录：同一路径得到同一目录 */
    fun getRecordDirectory(path: String): String {
        val file = File(path)
        // Only the text before the first dot of the name is kept, so /x/clip.v2.mp4 gives
        // /x/clip_record.
        return "${file.parent}/${file.name.split(".")[0]}_record"
    }

    fun isCompleted(resumableDB: ResumableDB): Boolean = !resumableDB.ossUrl.isNullOrEmpty()

    fun query(filePath: String): ResumableDB? =
        dao.queryBuilder().where(ResumableDBDao.Properties.FilePath.eq(filePath)).limit(1).unique()

    fun save(resumableDB: ResumableDB) {
        dao.insertOrReplace(resumableDB)
    }

    /** 保存进度并通知列表 */
    fun update(resumableDB: ResumableDB) {
        save(resumableDB)
        RxBus.instance.post(
            RxEvent(AppConstants.EVIDENCE_EXTRAS_PROGRESS_ACTION, Tuple2(resumableDB.baoquan, resumableDB.percentage))
        )
    }
}
