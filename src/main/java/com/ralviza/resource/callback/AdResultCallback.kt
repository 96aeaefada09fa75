/*
 * Listener contract for ad lifecycle events, from request through loading, exposure, click and
 * close, plus render success with the view size or render failure with a message and code.
 */
package com.ralviza.resource.callback

import android.view.View

interface AdResultCallback {
    fun onAdRequest()
    fun onAdNoFill()
    fun onAdListLoaded(adList: MutableList<out Any>)
    fun onAdLoaded()
    fun onAdReady()
    fun onAdExpose()
    fun onAdRelease()
    fun onAdClick()
    fun onAdClose()
    fun onAdShow()
    fun onRenderFail(view: View?, msg: String?, code: Int)
    fun onRenderSuccess(view: View?, width: Float, height: Float)
}
