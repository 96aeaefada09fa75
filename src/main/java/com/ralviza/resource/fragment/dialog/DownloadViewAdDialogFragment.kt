/*
 * Builds a cancelable dialog with two actions. One starts a rewarded video through
 * AdRewardVideoUtil, and the other only shows a toast and closes. The offer text reads
 * downloadVodNumAd from AppInfoSPManager once, when the view is built. Only two AdShowCallback
 * events do anything. A failure sets the download count to 0, shows downloadVodNumAd in a toast
 * and closes the dialog. A click sets the count to 0 and leaves the dialog open.
 */
package com.ralviza.resource.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralviza.resource.R
import com.ralviza.resource.callback.AdShowCallback
import com.ralviza.resource.manager.AppInfoSPManager
import com.ralviza.resource.util.AdRewardVideoUtil
import com.ralviza.resource.util.ToastManager

class DownloadViewAdDialogFragment : BaseDialogFragment(){

    override fun buildDialogView(initialBuilder: Builder): Builder {
        var contentView = initialBuilder.getInflater().inflate(R.layout.dialog_download_view_ad, null)
        isCancelable = true
        val tvView: TextView = contentView.findViewById(R.id.tv_view)
        // Because the count is read here only, a later change to downloadVodNumAd is not reflected
        // until the dialog's view is built again.
        tvView.setText("观看广告奖励下载次数" + AppInfoSPManager.getInstance().downloadVodNumAd + "次")
        tvView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // onAdShown, onAdClosed and callback are empty, so a video that plays to the end
                // and closes changes no stored value and leaves the dialog showing.
                AdRewardVideoUtil.startPlayRewardVideo(getActivity(), object:AdShowCallback{

                    override fun onAdShown() {
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdFailed() {
                        AppInfoSPManager.getInstance().setDownloadCount(0)
                        // The toast reads downloadVodNumAd at this moment, so it shows whatever
                        // value is stored now.
                        ToastManager.showToast("已获得"+AppInfoSPManager.getInstance().downloadVodNumAd+"次下载机会")
                        dismissAllowingStateLoss()
                    }

                    override fun callback() {
                    }

                    override fun onAdClicked() {
                        // Unlike onAdFailed, this path shows no toast and does not dismiss, so the
                        // dialog stays on screen after the ad is clicked.
                        AppInfoSPManager.getInstance().setDownloadCount(0)

                    }
                }
                )
            }
        })

        contentView.findViewById<View>(R.id.tv_wait).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showToast("此处免广告功能暂未开放")
                // dismissAllowingStateLoss still closes the dialog when the host has already saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        })

        initialBuilder.setContentView(contentView)

        return initialBuilder
    }

    //创建dialog实例
    companion object {
        @JvmStatic
        fun create(): DownloadViewAdDialogFragment{
            val dialog = DownloadViewAdDialogFragment()
            //通过bundle传值，防止activity恢复
            val bundle = Bundle()
            // Only this flag travels in the arguments; the dialog's text comes from
            // AppInfoSPManager, not from the bundle.
            bundle.putBoolean("cancelable_oto", true)
            dialog.arguments = bundle
            return dialog
        }
    }

}
