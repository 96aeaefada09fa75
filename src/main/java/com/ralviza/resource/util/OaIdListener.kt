/*
 * Receives the identifier supplier callback and caches its OAID in AppUtil.cachedDeviceId, keeping
 * the old value when unsupported.
 */
package com.ralviza.resource.util

import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier

class OaIdListener internal constructor() : IIdentifierListener{
    override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
        if(idSupplier != null && idSupplier.isSupported){
            AppUtil.cachedDeviceId = idSupplier.oaid
        }
        MyLog.log("TEST----oaId:" + AppUtil.cachedDeviceId)
    }
}
