/*
 * Shares a link with a title, text and picture to a WeChat chat, the WeChat timeline, QQ or Qzone,
 * chosen from a four-option popup. init must run first: it creates the WeChat API object and
 * registers the app id, registers it again on each refresh broadcast, and creates the Tencent
 * instance. showShareInviteFriend stores the activity in a static field that the WeChat check, the
 * image loading and the QQ calls all read, and release clears that field. When a picture URL is
 * given, the WeChat paths load a 400 by 400 bitmap in a background task and send the request from
 * its callback. Otherwise they use the bundled logo and send at once.
 */
package com.garrario.onegametrade.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.garrario.library.pay.WeChatMethod;
import com.garrario.library.utils.ResCompat;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.kefu.SharePop;
import com.garrario.onegametrade.utils.CommonUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentHelp {

    private static String WX_APP_ID = "YOUR_WX_APP_ID";
    private static String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Set only by showShareInviteFriend and cleared by release; every share path reads it, so a
     * share started after release reads null here.
     */
    private static Activity _mActivity = null;

    /**
     * Created in init; both WeChat share methods return at once while it is still null.
     */
    public static IWXAPI iwxapi;

    /**
     * Created in init; the QQ paths use it without a null check, so before init the call throws
     * and the catch only prints the trace.
     */
    public static Tencent mTencent;

    public onLoadBitmap onLoadBitmap;

    public static void release() {
        _mActivity = null;
    }

    public static void init(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);

        iwxapi.registerApp(WX_APP_ID);


        // Registers the app id again whenever the refresh broadcast arrives, so registration is
        // restored when WeChat asks apps to register anew.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                iwxapi.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // Given the application context rather than the context passed in; the third argument
        // names the file provider authority.
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext(), "com.haiwanyouxi.hwyx.fileProvider");
    }


    /**
     * 显示分享框
     */
    public static void showShareInviteFriend(Activity activity, String url, String content, String title, String pic) {
        // Each listener callback below calls one private share method with the same four
        // arguments, and those methods read the activity stored here.
        _mActivity = activity;
        new XPopup.Builder(_mActivity).asCustom(new SharePop(_mActivity, new SharePop.OnShareClickListener() {

            @Override
            public void onShareCircle() {
                shareToWxCircle(url, title, content, pic);
            }

            @Override
            public void onShareWechat() {
                shareToWx(url, title, content, pic);

            }

            @Override
            public void onShareQQ() {
                shareToQQ(url, title, content, pic);

            }

            @Override
            public void onShareQzone() {
                shareToQzone(url, title, content, pic);

            }
        })).show();
    }

    /**
     * 分享到朋友圈
     */
    private static void shareToWxCircle(String url, String title, String description, String picUrl) {

        if (iwxapi == null) return;

        try {

            if (isWeiXinAvailable()) {

                WXWebpageObject webpage = new WXWebpageObject();
                // Tags the WeChat link: a url u is sent as u followed by ?from=wx.
                webpage.webpageUrl = url + "?from=wx";
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                // A null picUrl takes the synchronous path with the bundled logo; any other value
                // is loaded from the network and the request is sent later from the callback.
                if (picUrl == null) {
                    Bitmap weixinThumb = BitmapFactory.decodeResource(ResCompat.getResources(), R.mipmap.app_logo);
                    // Compresses with a limit argument of 32, the same in all four WeChat
                    // branches.
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(weixinThumb, 32);
                    // If the compressed thumbnail has fewer than 10 bytes, it is replaced by the
                    // bytes that CommonUtils.transFromData returns.
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    final SendMessageToWX.Req sReq = new SendMessageToWX.Req();
                    // The current time in milliseconds, as text, is the transaction id, so two
                    // sends in the same millisecond share one id.
                    sReq.transaction = String.valueOf(System.currentTimeMillis());
                    sReq.message = msg;
                    // Timeline scene; shareToWx differs from this method only in using the session
                    // scene.
                    sReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(sReq);
                } else {
                    initNetWorkImage(_mActivity, picUrl, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            // A failed download yields null here, and then nothing is sent and no
                            // message is shown.
                            if (bitmap == null) return;

                            msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            final SendMessageToWX.Req sReq = new SendMessageToWX.Req();
                            sReq.transaction = String.valueOf(System.currentTimeMillis());
                            sReq.message = msg;
                            sReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                            iwxapi.sendReq(sReq);
                        }
                    });

                }


            } else {
                // Shown when the WeChat check fails; nothing is sent.
                ToastUtils.show("未安装微信");
            }
        } catch (Exception e) {
            // Any exception, including one caused by a null activity, is printed and the share
            // stops without telling the user.
            e.printStackTrace();
        }

    }

    /**
     * 微信好友
     */
    private static void shareToWx(String url, String title, String description, String picUrl) {

        if (iwxapi == null) return;

        try {

            if (isWeiXinAvailable()) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url + "?from=wx";
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                if (picUrl == null) {
                    Bitmap weixinThumb = BitmapFactory.decodeResource(ResCompat.getResources(), R.mipmap.app_logo);
                    msg.thumbData = CommonUtils.compressBitmapByteUnderSize(weixinThumb, 32);
                    if (msg.thumbData.length < 10) {
                        msg.thumbData = CommonUtils.transFromData();
                    }
                    final SendMessageToWX.Req sReq = new SendMessageToWX.Req();
                    sReq.transaction = String.valueOf(System.currentTimeMillis());
                    sReq.message = msg;
                    // The session scene sends to a single chat instead of the timeline.
                    sReq.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(sReq);
                } else {
                    initNetWorkImage(_mActivity, picUrl, new onLoadBitmap() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (bitmap == null) return;
                            msg.thumbData = CommonUtils.compressBitmapByteUnderSize(bitmap, 32);
                            if (msg.thumbData.length < 10) {
                                msg.thumbData = CommonUtils.transFromData();
                            }
                            final SendMessageToWX.Req sReq = new SendMessageToWX.Req();
                            sReq.transaction = String.valueOf(System.currentTimeMillis());
                            sReq.message = msg;
                            sReq.scene = SendMessageToWX.Req.WXSceneSession;
                            iwxapi.sendReq(sReq);
                        }
                    });

                }

            } else {
                ToastUtils.show("未安装微信");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * qq
     */
    private static void shareToQQ(String url, String title, String content, String picUrl) {
        try {

            Bundle params = new Bundle();
            // Type 1 is passed as the share type for both QQ and Qzone.
            params.putInt("req_type", 1);

            params.putString("title", title);//分享的标题
            params.putString("summary", content);//分享的内容
            params.putString("targetUrl", url);//点击跳转的链接
            // A null picUrl falls back to a fixed launcher image URL.
            params.putString("imageUrl", picUrl == null ? "http://cdn.example/img/ic_launcher.png" : picUrl);
            mTencent.shareToQQ(_mActivity, params, new QQUiListener());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * qq空间
     */
    private static void shareToQzone(String url, String title, String content, String picUrl) {
        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);//分享的标题
            params.putString("targetUrl", url);//点击跳转的链接
            params.putString("summary", content);//分享的文字摘要
            params.putString("imageUrl", picUrl);//分享的图片

            ArrayList<String> imgs = new ArrayList<>();
            if (picUrl == null)
                imgs.add("http://cdn.example/img/ic_launcher.png");
            else
                imgs.add(picUrl);
            // The list put under the same imageUrl key replaces the string stored above, so Qzone
            // receives the list, which holds the fallback image when picUrl is null.
            params.putStringArrayList("imageUrl", imgs);

            mTencent.shareToQzone(_mActivity, params, new QQUiListener());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isWeiXinAvailable() {
        // Delegates the WeChat-installed check to WeChatMethod, passing the stored activity.
        return WeChatMethod.getMethod().isWeixinAvilible(_mActivity);
    }


    public static void initNetWorkImage(Context context, String url, onLoadBitmap onLoadBitmap) {
        // Runs the download on a background thread because get blocks until Glide finishes;
        // onPostExecute then delivers the result on the main thread.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    // Requests a 400 by 400 bitmap; any loading error leaves the result null.
                    bitmap = Glide.with(context).asBitmap().load(url).submit(400, 400).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The callback receives null on failure, so callers check for it, as both WeChat
                // paths do.
                if (onLoadBitmap != null) onLoadBitmap.onLoad(bitmap);
            }
        }.execute();
    }

    public interface onLoadBitmap {
        void onLoad(Bitmap bitmap);
    }

    /**
     * Reports the QQ SDK result as a toast; errors and warnings show the same failure text.
     */
    public static class QQUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("分享失败");
        }

        //点击取消
        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }

        //警告
        @Override
        public void onWarning(int i) {
            ToastUtils.show("分享失败");
        }
    }
}
