/*
 * One hot-search entry as a serializable data class, holding the video id, keyword, badge type and
 * description.
 */
package com.ralviza.resource.bean

import java.io.Serializable

data class HotSearchBean(
        val rmd_type: Int,
        val vod_id: Int,
        //关键词
        val title: String,
        //搜索类型 1=热点 2=推荐
        val search_type: Int,
        //描述
        val desc: String
) : Serializable {
    companion object {
        const val RMD_TYPE_RECOMMEND = 0x01
        const val RMD_TYPE_HOT = 0x02
    }

}
