/*
 * Implements every AdResultCallback method with an empty body, so a subclass overrides only the ad
 * events it needs and the others do nothing. The class adds no state and no behaviour of its own,
 * and as it is abstract it must be subclassed before use.
 */
package com.ralviza.resource.callback

import android.view.View

abstract class AbstarctAdResultCallback : AdResultCallback {
    override fun onAdRequest() {
    }

    override fun onAdNoFill() {
    }

    override fun onAdListLoaded(adList: MutableList<out Any>) {
    }

    override fun onAdLoaded() {

    }

    override fun onAdReady() {

    }

    override fun onAdExpose() {

    }

    override fun onAdRelease() {

    }

    override fun onAdClick() {

    }

    override fun onAdClose() {

    }

    override fun onAdShow() {

    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {

    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {

    }

}
