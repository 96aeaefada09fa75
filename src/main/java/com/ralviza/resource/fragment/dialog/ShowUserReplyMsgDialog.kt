/*
 * Shows one UserReplyMsg in a dialog and reports it as read to the server when the user confirms.
 * The message travels as a Serializable under "msg" in the fragment arguments: create writes it,
 * and buildDialogView reads it back, so a recreated fragment still has it. The confirm button
 * calls markMessageRead, which sends userReplyMessageSetRead through RxUtil.applySchedulers. The
 * dialog then closes on success, failure or exception alike. The cancel button closes the dialog
 * without any request.
 */
package com.ralviza.resource.fragment.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.JsonElement
import com.ralviza.resource.R
import com.ralviza.resource.bean.UserReplyMsg
import com.ralviza.resource.http.ApiResultCallBack
import com.ralviza.resource.http.RalviZaApiProvider
import com.ralviza.resource.util.MyLog
import com.ralviza.resource.util.RxUtil

class ShowUserReplyMsgDialog : BaseDialogFragment() {

    @SuppressLint("MissingInflatedId")
    override fun buildDialogView(initialBuilder: Builder): Builder {
        var contentView = initialBuilder.getInflater().inflate(R.layout.dialog_user_reply_msg, null)
        val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
        val tvContent: TextView = contentView.findViewById(R.id.tv_content)
        val bundle = arguments
        // When arguments are null, replyMsg stays null and both text views keep their layout text.
        // When arguments exist but hold no "msg", the cast to non-null UserReplyMsg throws; create
        // always stores the entry.
        var replyMsg: UserReplyMsg? =
        if (bundle != null) bundle.getSerializable("msg") as UserReplyMsg
        else null
        if (replyMsg != null) {
            tvTitle.text = replyMsg.title
            tvContent.text = "官方消息: "+ replyMsg.text
        }
        contentView.findViewById<View>(R.id.tv_apply).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MyLog.log("TEST", "TEST------messageid:${replyMsg?.message_id};title:${replyMsg?.title}")
                // If replyMsg is null, the nullable toString yields the text "null", and that text
                // is still sent as the message id.
                markMessageRead(replyMsg?.message_id.toString())
            }
        })

        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })

        initialBuilder.setContentView(contentView)

        return initialBuilder
    }

    //创建dialog实例
    companion object {
        @JvmStatic
        fun create(msg: UserReplyMsg): ShowUserReplyMsgDialog{

            var newInstanceDialog = ShowUserReplyMsgDialog()
            //通过bundle传值，防止activity恢复
            val bundle = Bundle()
            bundle.putSerializable("msg", msg)
            newInstanceDialog.arguments = bundle
            return newInstanceDialog
        }
    }

    /**
     * Every callback ends in dismissAllowingStateLoss, so the dialog stays open until the request
     * finishes. A second tap on confirm before then sends a second request.
     */
    private fun markMessageRead(message_id: String) {
        MyLog.log("TEST" , "TEST------messageid:$message_id")
        val observable = RalviZaApiProvider.getInstance().provideApiService().userReplyMessageSetRead(message_id)

        observable.compose(RxUtil.applySchedulers())
            .subscribe(object : ApiResultCallBack<JsonElement>() {
                override fun onFail(code: Int, msg: String?, data: JsonElement?) {
                    dismissAllowingStateLoss()
                }

                override fun onSuccess(data: JsonElement?, msg: String?) {
                    dismissAllowingStateLoss()
                }

                override fun onException(throwable: Throwable) {
                    dismissAllowingStateLoss()
                }
            })
    }
}
