/*
 * Drives the two server calls behind registration: requesting a verification code and creating the
 * account. Each call builds a JSON payload, wraps it as a UTF-8 JSON request body, and passes it
 * to mRxManage with an RxSubscriber that reports back to mView. A successful registration saves
 * the returned login info to shared preferences and then fetches member info through
 * DataRequestUtil. Only inside that callback does it write an encrypted account record to external
 * storage, post an UpdateEvent and call mView.registerSuccess().
 */
package com.cyberia.game.ui.user.presenter;

import com.cyberia.common.baseapp.BaseApplication;
import com.cyberia.common.basebean.BaseResponse;
import com.cyberia.common.commonutils.DisplayUtil;
import com.cyberia.common.commonutils.SPUtils;
import com.cyberia.common.commonutils.StringUtil;
import com.cyberia.common.commonutils.TimeUtil;
import com.cyberia.common.security.Md5Security;
import com.cyberia.game.BuildConfig;
import com.cyberia.game.api.Api;
import com.cyberia.game.api.RxSubscriber;
import com.cyberia.game.bean.LoginInfo;
import com.cyberia.game.bean.MemberInfo;
import com.cyberia.game.bean.VerifyCodeInfo;
import com.cyberia.game.interfaces.MemberInfoCallBack;
import com.cyberia.game.ui.user.contract.RegisterContract;
import com.cyberia.game.ui.user.event.UpdateEvent;
import com.cyberia.game.ui.user.provider.GameFileUtils;
import com.cyberia.game.ui.user.provider.GsonUtil;
import com.cyberia.game.ui.user.provider.KeyAes;
import com.cyberia.game.ui.user.provider.info.SaveAccountBean;
import com.cyberia.game.util.Constants;
import com.cyberia.game.util.DataRequestUtil;
import com.cyberia.game.util.DataUtil;
import com.cyberia.game.util.DeviceUtil;

import de.greenrobot.event.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void getVerifyCode(String phoneStr) {

        JSONObject jsonObject = new JSONObject();

        try {
            // The phone number is not sent as is: it passes through DeviceUtil.getBase64 and is
            // prefixed with the string from DisplayUtil.getRandomString(). The register payload is
            // wrapped the same way.
            jsonObject.put("mobile", DisplayUtil.getRandomString() + DeviceUtil.getBase64(phoneStr));
            // The code field is an MD5 of the raw phone number joined with the salt constant, not
            // of the prefixed value sent in mobile.
            jsonObject.put("code", Md5Security.getMD5(phoneStr + "API_SALT_PLACEHOLDER"));
            jsonObject.put("type", "01");
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());

        mRxManage.addSubscription(Api.getDefault().getVerifyCode(body), new RxSubscriber<BaseResponse<VerifyCodeInfo>>(mContext, true) {
            @Override
            protected void onSuccess(BaseResponse<VerifyCodeInfo> response) {
                mView.getVerifyCodeSuccess(response.data);
            }

            @Override
            protected void onFailure(String message) {
                // On failure the message is ignored and mView.getVerifyCode() is called instead of
                // a success method.
                mView.getVerifyCode();
            }
        });
    }

    @Override
    public void register(String phoneStr, String pwdStr, String accountStr, String code) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        // regtype comes from which identifiers are given. With a phone and no account, type is "2"
        // and username becomes the phone. With an account, type is "1" whether or not a phone is
        // given. With neither, type is "" and username is "".
        try {
            String type = "";
            if (StringUtil.isEmpty(phoneStr)) {
                phoneStr = "";
            } else {
                type = "2";
            }
            if (StringUtil.isEmpty(accountStr)) {
                accountStr = phoneStr;
            } else {
                type = "1";
            }
            jsonObject1.put("regtype", type);
            jsonObject1.put("password", pwdStr);
            jsonObject1.put("username", accountStr);
            // client_token is an MD5 of the password, type, username, the current date in
            // dateFormatYMD3 and the salt, in that order. Its value therefore depends on the
            // device clock's day when the request is built.
            jsonObject1.put("client_token", Md5Security.getMD5(pwdStr + type + accountStr + TimeUtil.formatData(TimeUtil.dateFormatYMD3, System.currentTimeMillis()) + "API_SALT_PLACEHOLDER"));
            // The code key is left out entirely when no SMS code is supplied.
            if (!StringUtil.isEmpty(code)) {
                jsonObject1.put("code", code);
            }

            // The whole inner object is serialized, encoded, prefixed, and sent under the single
            // data key.
            jsonObject.put("data", DisplayUtil.getRandomString() + DeviceUtil.getBase64(jsonObject1.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());

        mRxManage.addSubscription(Api.getDefault().register(body), new RxSubscriber<BaseResponse<LoginInfo>>(mContext, true) {
            @Override
            protected void onSuccess(BaseResponse<LoginInfo> response) {
                // The login info is stored under sp_key_login_info before the member-info request
                // is made.
                SPUtils.setSharedObjectData(mContext, "sp_key_login_info", response.data);
                DataRequestUtil.getInstance(mContext)
                        .getMemberInfo(new MemberInfoCallBack() {
                            @Override
                            public void getCallBack(MemberInfo memberInfo) {
                                SaveAccountBean saveAccountBean = new SaveAccountBean();
                                // memberInfo may be null. In that case phone and username stay
                                // unset on the saved record.
                                if (memberInfo != null && !StringUtil.isEmpty(memberInfo.getMobile())) {
                                    saveAccountBean.setPhone(memberInfo.getMobile());
                                }
                                if (memberInfo != null && memberInfo.getMember_name() != null) {
                                    saveAccountBean.setUsername(memberInfo.getMember_name());
                                }
                                // The auth flag reads the member info held by DataUtil, not the
                                // callback argument. It is 1 only when both the identity card and
                                // the real name are non-empty.
                                if (!StringUtil.isEmpty(DataUtil.getMemberInfo(mContext).getIdentity_card())
                                        && !StringUtil.isEmpty(DataUtil.getMemberInfo(mContext).getReal_name())) {
                                    saveAccountBean.setIsAuth(1);
                                } else {
                                    saveAccountBean.setIsAuth(0);
                                }
                                // The token comes from the registration response, not from the
                                // member info.
                                saveAccountBean.setToken(response.getData().getToken());
                                saveAccountBean.setPackage_name(BuildConfig.APPLICATION_ID);
                                saveAccountBean.setUpdateDate(System.currentTimeMillis());
                                String data = GsonUtil.get().toJson(saveAccountBean);
                                // The JSON record is encrypted with KeyAes under
                                // Constants.AES256KEY before GameFileUtils writes it.
                                String key = KeyAes.encode(Constants.AES256KEY, data);

                                //保存登录信息到外部
                                GameFileUtils.newInstance(BaseApplication.getAppContext()).saveServerInfo(key);

                                EventBus.getDefault().post(new UpdateEvent());
                                mView.registerSuccess();
                            }
                        });
            }

            @Override
            protected void onFailure(String message) {
                // The failure message is discarded; the view only learns that registration failed.
                mView.registerFail();
            }
        });
    }
}
