/*
 * Mutable holder for one page of ranked videos plus paging counters; videoList stays null until it
 * is set.
 */
package com.ralviza.resource.bean

class RankCategoryVideoList {
    var count = 0
    var page = 0
    var totalCount: Long = 0
    var totalPages = 0
    var isFirst = false
    var isLast = false
    var videoList: List<CategoryVideoList.VideoItem>? = null
}
