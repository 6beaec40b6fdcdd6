/*
 * Receives broadcasts from the push service and dispatches them by action. A pushed message opens
 * ActivityHome with the message text, and a notification tap opens ActivityHome with the
 * notification title and content. A bind or other response is repackaged into a new intent and
 * handled in-process by handleIntent. On a successful bind, handleIntent stores the returned app,
 * channel and user IDs in CacheData. It reports them through ManageDataParse.UpBaiduInfo only once
 * a logged-in user ID is present, and sets g_bBaiduMsg when that call returns true.
 */
package com.DrariZo.HealthCloud.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.DrariZo.HealthCloud.ActivityHome;
import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.util.CacheData;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    AlertDialog.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, ">>> Receive intent: \r\n" + intent);
        // Each branch matches one exact action string sent by the push service; any other action
        // falls through and nothing happens.
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            String message = intent.getExtras().getString("message_string");
            Log.i(TAG, "onMessage: " + message);

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context rather than from an Activity.
            Intent messageintent = new Intent("com.baiud.pushdemo.action.MESSAGE");
            messageintent.putExtra("message", message);
            messageintent.setClass(context, ActivityHome.class);
            messageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(messageintent);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            String method = intent.getStringExtra("method");
            // The result code arrives under the "error_msg" key as an int, and 0 is both the
            // default and the success value that handleIntent checks.
            int result = intent.getIntExtra("error_msg", 0);
            // The content bytes are decoded with the platform default charset.
            String content = new String(intent.getByteArrayExtra("content"));

            Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + result);
            Log.d(TAG, "onMessage: content : " + content);

            // The extras are renamed to the keys handleIntent reads, and "error_msg" becomes
            // "errcode"; the action is the one handleIntent tests first.
            Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
            responseIntent.putExtra("method", method);
            responseIntent.putExtra("errcode", result);
            responseIntent.putExtra("content", content);
            responseIntent.setClass(context, ActivityHome.class);
            responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println(responseIntent+"sssssssssssssssss");

            // The rebuilt intent is only passed to handleIntent on this thread; this branch never
            // starts it as an activity, even though it names ActivityHome.
            handleIntent(responseIntent);
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {


            Log.d(TAG, "intent=" + intent.toUri(0));


            // The new intent has no action, so ActivityHome tells this case apart only by the
            // notification_title and notification_content extras.
            Intent intent_new = new Intent();
            intent_new.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK      );
            intent_new.setClass(context,ActivityHome.class);
            String title = intent.getStringExtra("notification_title");
            intent_new.putExtra("notification_title",title);

            String content = intent.getStringExtra("notification_content");
            intent_new.putExtra("notification_content",content);
            context.startActivity(intent_new);

        }
    }

    /**
     * Acts only on the response action built in onReceive; the other action branches only read
     * extras or log.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        if ("bccsclient.action.RESPONSE".equals(action)) {
            String method = intent.getStringExtra("method");

            if ("method_bind".equals(method)) {
                int errorCode = intent.getIntExtra("errcode", 0);

                // Only errcode 0 parses the content, and any other code just builds an error
                // string.
                if (errorCode == 0) {
                    String content = intent.getStringExtra("content");
                    String appid = "";
                    String channelid = "";
                    String userid = "";
                    try {
                        // Expects content shaped like
                        // {"response_params":{"appid":..,"channel_id":..,"user_id":..}}. Keys are
                        // read in order, so a missing key keeps the values already read and leaves
                        // the later ones empty.
                        JSONObject jsonContent = new JSONObject(content);
                        JSONObject params = jsonContent.getJSONObject("response_params");
                        appid = params.getString("appid");
                        channelid = params.getString("channel_id");
                        userid = params.getString("user_id");
                    } catch (JSONException e) {
                        Log.e("HealthCloudActivity",  "Parse bind json infos error: " + e);
                    }

                    // An empty appid is treated as a failed parse, and the cached push IDs keep
                    // their previous values.
                    if (!appid.equals("")) {
                        CacheData.getInstance().appId_local = appid;
                        CacheData.getInstance().channelId_local = channelid;
                        CacheData.getInstance().clientId_local = userid;
                    }

                    if (!appid.equals("")) {
                        // The IDs go to the server only when a user is logged in (strUserId
                        // non-empty); otherwise they stay only in CacheData.
                        if (CacheData.getInstance().strUserId != null && !CacheData.getInstance().strUserId.equals("")) {
                            if (ManageDataParse.UpBaiduInfo(channelid, userid, CacheData.getInstance().strUserId)) {
                                CacheData.getInstance().g_bBaiduMsg = true;
                            }
                        }
                    }


                } else {
                    String errorString = "Bind Fail, Error Code: " + errorCode;
                    // Code 30607 only adds a log line about updating the channel token.
                    if (errorCode == 30607) {
                        Log.d("Bind Fail", "update channel token-----!");
                    }
                }
            }
        } else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
            String accessToken = intent.getStringExtra("access_token");
        } else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
            // Only the raw message is logged; the JSON parse just logs a debug line when the text
            // is not valid JSON.
            String message = intent.getStringExtra("message");
            StringBuilder sb = new StringBuilder();
            sb.append("Receive message from server:\n\t");
            Log.e("HealthCloudActivity", sb.append(message).toString());
            try {
                JSONObject json = new JSONObject(message);
                String logText = json.toString(4);
                sb.append(logText);
            } catch (JSONException e) {
                Log.d("HealthCloudActivity", "Parse message json exception.");
            }
        } else {
            Log.i("HealthCloudActivity", "Activity normally start!");
        }
    }

}
