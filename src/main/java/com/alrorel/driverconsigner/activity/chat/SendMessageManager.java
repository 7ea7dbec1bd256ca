/*
 * Sends one OrderMessage as a separate private message to each given target id, with the given id
 * as sender, push text and VoIP push turned off. Results only reach the log.
 */
package com.alrorel.driverconsigner.activity.chat;

import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.utils.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SendMessageOption;

public class SendMessageManager {
    private String TAG = "SendMessageManager";

    /**
     * With no target ids the loop never runs and nothing is sent; every message shares the same
     * OrderMessage object.
     */
    public void sendOrderMessage(String cahtId, OrderMessage orderMessage, String... targetIdList) {


        //targetIdList 为消息接收者 Id 集合。
        for (int i = 0; i < targetIdList.length; i++) {
            // Overwrites the caller's showContent on the shared object, so every recipient gets
            // this fixed text.
            orderMessage.showContent = "有新的货源消息，点击查看新货源！";
            Message message = new Message();
            message.setConversationType(Conversation.ConversationType.PRIVATE);
            message.setContent(orderMessage);
            message.setSenderUserId(cahtId); //消息发送者 Id。
            message.setTargetId(targetIdList[i]); //消息接收者 Id。

            SendMessageOption option = new SendMessageOption();
            option.setVoIPPush(false); // 该消息不携带 VoIP 推送

            RongIM.getInstance().sendMessage(
                    message,     // 消息实体。
                    "有新货源", // 当App在后台收到消息时通知栏要显示的推送信息
                    "pushData:111",// 推送附加信息
                    option,        // 消息发送属性配置。
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {  //消息保存数据库后的 Message 对象。

                        }

                        @Override
                        public void onSuccess(Message message) { //消息发送成功。

                            Logger.e(TAG, "订单消息，发送成功...");

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) { //消息发送失败。

                            // Only the Message object handed to this callback is marked as failed;
                            // the failure is logged and not reported back to the caller.
                            message.setSentStatus(Message.SentStatus.FAILED);

                            Logger.e(TAG, "订单消息，发送失败... errorCode value = " + errorCode.getValue());
                            Logger.e(TAG, "订单消息，发送失败... errorCode msg = " + errorCode.getMessage());
                        }
                    });
        }

    }
}
