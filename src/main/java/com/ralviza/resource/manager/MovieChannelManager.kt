/*
 * Keeps the movie channel list and an id-to-channel map. The list is loaded lazily, first from
 * saved channel data and then from the bundled JSON. The map is filled by setChannels, so the
 * lookups only find entries once channels has been read or setChannels has been called.
 */
package com.ralviza.resource.manager

import com.alibaba.fastjson.JSON
import com.ralviza.resource.bean.MovieChannel
import com.ralviza.resource.util.ConstantConfig

object MovieChannelManager {

    private var channelList: List<MovieChannel>? = null

    fun getIdByTitle(title: String): Int{
        // This does a linear search by title, and an unknown title gives id 2.
        return channelMaps.values.firstOrNull{ it.getTitle() == title }?.id ?: 2
    }

    fun getChannel(cid: Int): MovieChannel {
        // An unknown cid gives a new empty MovieChannel, never null.
        return channelMaps[cid] ?: MovieChannel()
    }

    private val channelMaps = HashMap<Int, MovieChannel>()
    val channels: List<MovieChannel>?
        get() {
            // A null or empty list is reloaded, first from the saved data and then, if that is
            // still empty, from the constant JSON.
            if (channelList == null || channelList!!.size == 0)
                channelList = JSON.parseArray(AppInfoSPManager.getInstance().channelData, MovieChannel::class.java)
            if (channelList == null || channelList!!.size == 0)
                channelList = JSON.parseArray(ConstantConfig.CHANNEL_TABS_JSON, MovieChannel::class.java)
            // The map is built only while it is empty, so later reads reuse it.
            if (channelMaps.isEmpty() && channelList != null)
                setChannels(channelList!!)
            return channelList
        }

    fun setChannels(list: List<MovieChannel>) {
        channelList = list
        // The map is rebuilt from scratch, and with duplicate ids the later channel wins.
        channelMaps.clear()
        for (channel in channelList!!) {
            channelMaps[channel.id] = channel
        }
    }

}
