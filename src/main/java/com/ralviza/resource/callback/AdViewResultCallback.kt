/*
 * Callback that receives the loaded ad views in one list, which may be null.
 */
package com.ralviza.resource.callback

import android.view.View

interface AdViewResultCallback {
    fun onAdViewsLoaded(views: List<View>?)
}
