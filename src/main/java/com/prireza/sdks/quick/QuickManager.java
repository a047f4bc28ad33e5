/*
 * Adapts the QuickSDK library to the XAMain channel interfaces through a lazily created singleton
 * bound to one activity. onCreate forwards to Sdk, registers the SDK listeners and then
 * initialises Sdk with a product code and key read from string resources. The listeners turn
 * login, account switch, logout and payment results into JSON messages passed to
 * XAMain.dybCallback. init only sets the enabled flag that login, lifeCycle and upload check. A
 * payment needs three steps in order: upload with a role event fills roleInfo, workParams builds
 * orderInfo, and work hands both to Payment.
 */
package com.prireza.sdks.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XAConstants;
import com.prireza.util.XALog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickManager implements XAGameInterf, XAWorkInterf, XAStatInterf, XACallFuncInterf, XALifeCycleInterf
{

    /*
     * 单例
     */
    private static QuickManager _QuickManager = null;

    /**
     * Set only by init and never cleared; login, lifeCycle and upload do nothing while it is
     * false, and inited reports it.
     */
    private boolean _enabled = false;

    /**
     * Bound by sharedManager from XAMain.activity at creation or later by setActivity; every Sdk,
     * User and Payment call and the exit dialog use it, so it must be non-null before onCreate
     * runs.
     */
    private Activity activity;

    /**
     * Last role stored by upload for a role event; workParams patches it and work needs it, so no
     * payment can start before such an upload.
     */
    GameRoleInfo roleInfo = null;
    /**
     * Built fresh by each workParams call and read by work; it is not cleared after paying, so a
     * second work call reuses the same order.
     */
    OrderInfo orderInfo = null;
    /**
     * Sets one listener per SDK event; onCreate calls this before Sdk.init, so the init listener
     * is already in place when init reports.
     */
    private void initQkNotifiers(){
        //初始化监听器
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                XALog.I("初始化成功");

            }

            @Override
            public void onFailed(String code,String msg) {
                // Init failure is only logged; the enabled flag comes from init, not from this
                // listener, so nothing else changes.
                XALog.I("初始化失败:" + code);

            }
        });
        //登陆监听器
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                XALog.I("取消登陆");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user is dropped without a callback, as are cancel and failure, which are
                // only logged.
                if (userInfo != null) {
                    XALog.I("登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());

                    try {
                        JSONObject eventMes = new JSONObject();
                        // Code "0" marks success; an account switch sends the same shape with
                        // isSwitchAccount set to true.
                        eventMes.put("callbackType", "login");
                        eventMes.put("isSwitchAccount", false);
                        eventMes.put("code", "0");
                        eventMes.put("userID", userInfo.getUID());
                        eventMes.put("userName", userInfo.getUserName());
                        eventMes.put("token", userInfo.getToken());

                        // isOversea is "1" only when the extras config value is exactly "1"; null
                        // or any other value, such as "0" or "true", gives "0".
                        String extras = Extend.getInstance().getExtrasConfig("isOversea");
                        if(extras != null && "1".equals(extras)) {
                            eventMes.put("isOversea", "1");
                        } else {
                            eventMes.put("isOversea", "0");
                        }

                        XAMain.dybCallback(eventMes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String code,String msg) {
                XALog.I("登陆失败:" + code);

            }
        });
        //注销登陆 监听器
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                XALog.I("注销成功");
                try {
                    JSONObject eventMes = new JSONObject();
                    // Logout sends only the callbackType; a failed logout sends nothing.
                    eventMes.put("callbackType", "logout");


                    XAMain.dybCallback(eventMes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code,String msg) {
                XALog.I("注销失败:" + code);

            }
        });

        //切换账号监听器
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                XALog.I("取消切换账号");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Reuses the login message shape, so the receiver tells the two apart only by
                // isSwitchAccount.
                if (userInfo != null) {
                    XALog.I("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());

                    try {
                        JSONObject eventMes = new JSONObject();
                        eventMes.put("callbackType", "login");
                        eventMes.put("isSwitchAccount", true);
                        eventMes.put("code", "0");
                        eventMes.put("userID", userInfo.getUID());
                        eventMes.put("userName", userInfo.getUserName());
                        eventMes.put("token", userInfo.getToken());

                        String extras = Extend.getInstance().getExtrasConfig("isOversea");
                        if(extras != null && "1".equals(extras)) {
                            eventMes.put("isOversea", "1");
                        } else {
                            eventMes.put("isOversea", "0");
                        }

                        XAMain.dybCallback(eventMes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String code,String msg) {
                XALog.I("切换账号失败:" + code);

            }
        });

        //支付监听器
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String cpOrderID) {
                XALog.I("支付取消，cpOrderID:" + cpOrderID);
                try {
                    JSONObject eventMes = new JSONObject();
                    // Payment results share callbackType "work" and differ only by code: "0"
                    // success, "1" failure, "2" cancel; order IDs and messages go only to the log.
                    eventMes.put("callbackType", "work");
                    eventMes.put("code", "2");

                    XAMain.dybCallback(eventMes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String extra) {
                XALog.I("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + msg);

                try {
                    JSONObject eventMes = new JSONObject();
                    eventMes.put("callbackType", "work");
                    eventMes.put("code", "1");

                    XAMain.dybCallback(eventMes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extra) {
                XALog.I("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);

                try {
                    JSONObject eventMes = new JSONObject();
                    eventMes.put("callbackType", "work");
                    eventMes.put("code", "0");

                    XAMain.dybCallback(eventMes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Once the SDK confirms exit, the activity is finished and the process ends with
                // status 0, so nothing after this call runs.
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String code,String msg) {
                XALog.I("退出失败：" + code);

            }
        });

    }

    /**
     * Copies each map entry into a JSON object as a string value and passes it to
     * XAMain.dybCallback; an empty map sends an empty object.
     */
    private void sendMessageToJS(Map<String, String> messageMap){
        try {
            JSONObject eventMes = new JSONObject();
            for(String key : messageMap.keySet()) {
                eventMes.put(key, messageMap.get(key));
            }

            XAMain.dybCallback(eventMes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and binds XAMain.activity as it is at that moment;
     * later calls return the same instance without rebinding, so a new activity must be set
     * through setActivity.
     */
    public static QuickManager sharedManager()
    {
        if (null == _QuickManager)
        {
            _QuickManager = new QuickManager();
            _QuickManager.setActivity(XAMain.activity);
        }

        return _QuickManager;
    }

    @Override
    public String callFunc(JSONObject params) {
        // A missing funcName or an unknown name does nothing, and the result is always an empty
        // string.
        if (params.has("funcName")) {
            try {
                String funcName = params.getString("funcName");
                if (funcName.equals("logout")) {
                    logout();
                } else if (funcName.equals("callHuanDongParams")) {
                    // Both callback names must be present; otherwise getString throws, the
                    // exception is only printed and no reply is sent.
                    callHuanDongParams(params.getString("callbackObjName"), params.getString("callbackFuncName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Replies to the caller-named object and function rather than the default callback, with the
     * channel type and device ID read through Extend.
     */
    public void callHuanDongParams(String callbackObjName, String callbackFuncName) {
        try {
            JSONObject eventMes = new JSONObject();
            eventMes.put("quickChannelId", Extend.getInstance().getChannelType());
            eventMes.put("quickDeviceId", Extend.getInstance().getDeviceID(this.activity));

            XAMain.dybCallback(callbackObjName, callbackFuncName, eventMes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void exit()
    {
        // When the SDK is set to show its own exit dialog, exit goes straight to Sdk.exit;
        // otherwise the game asks first, only the confirm button calls Sdk.exit, and cancel just
        // closes the dialog.
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(this.activity);
        }else{//如果配置为false，有游戏退出界面，需要调用SDK游戏退出接口
            new AlertDialog.Builder(this.activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //调用SDK退出
                                    Sdk.getInstance().exit(QuickManager.this.activity);
                                }
                            })
                    .setNegativeButton("取消", null).show();
        }
    }

    public Activity getActivity() {
        return this.activity;
    }


    @Override
    public int getChannelFlag()
    {
        // Same constant ManagerRegister uses as this manager's registration key.
        return XAConstants.CHANNEL_QUICK;
    }

    @SuppressWarnings("unused")
    @Override
    public void init(JSONObject extras)
    {
        // Only sets the flag; the extras are not read, and SDK initialisation happens in onCreate
        // instead.
        _enabled = true;

    }

    @Override
    public boolean initParams(JSONObject params)
    {
        // Accepts any params without reading them.
        return true;
    }

    /**
     * @return 返回渠道初始化状态 , 已经初始化过了,需要返回true ; 没有初始化过, 需要返回false
     */
    @Override
    public boolean inited()
    {
        // Reflects whether init has been called, not whether Sdk.init succeeded.
        return _enabled;
    }

    @SuppressWarnings("unused")
    @Override
    public void lifeCycle(int state)
    {

        if (!_enabled){

            XALog.E("渠道未初始化!");
            return;
        }

        // Past the enabled check the state is only logged; forwarding to Sdk happens in the on*
        // hooks below.
        XALog.I("QuickManager lifeCycle, Status : " + state);
    }

    @SuppressWarnings("unused")
    @Override
    public void login(JSONObject extras)
    {
        if (!_enabled){

            return;
        }

        // Starts the SDK login flow; the result arrives later through the LoginNotifier, not as a
        // return value.
        User.getInstance().login(this.activity);

    }

    @SuppressWarnings("unused")
    @Override
    public void logout()
    {
        // Unlike login, no enabled check is made; callFunc also reaches this through funcName
        // "logout", and the result comes through the LogoutNotifier.
        XALog.I("QuickManager logout");

        User.getInstance().logout(this.activity);

    }

    /**
     * The hooks below forward to Sdk with the bound activity; the back-press, configuration and
     * saved-state hooks are left empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sdk.onCreate runs first, then the listeners are set, then init is posted to the UI
        // thread, so init results reach the listeners registered here.
        Sdk.getInstance().onCreate(this.activity);
        //初始化监听器
        initQkNotifiers();

        this.activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // 从字符串资源读取产品参数
                int prodCodeId = QuickManager.this.activity.getResources().getIdentifier("quickProductCode", "string", QuickManager.this.activity.getPackageName());
                int prodKeyId = QuickManager.this.activity.getResources().getIdentifier("quickProductKey", "string", QuickManager.this.activity.getPackageName());


                // If either resource name is missing, getIdentifier gives 0 and getString throws
                // Resources.NotFoundException, so Sdk.init is never reached.
                Sdk.getInstance().init(QuickManager.this.activity, QuickManager.this.activity.getString(prodCodeId), QuickManager.this.activity.getString(prodKeyId));


            }
        });
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(this.activity);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // Unlike the other hooks, only the intent is passed, not the activity.
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    public void onPause()
    {
        Sdk.getInstance().onPause(this.activity);
    }
    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(this.activity);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
    @Override
    public void onResume()
    {
        Sdk.getInstance().onResume(this.activity);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    @Override
    public void onStart() {
        Sdk.getInstance().onStart(this.activity);
    }
    @Override
    public void onStop() {
        Sdk.getInstance().onStop(this.activity);
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    @Override
    public void upUserInfo(JSONObject params) {
        // Do nothing
    }

    @SuppressWarnings("unused")
    @Override
    public void upload(JSONObject params) {
        // Without init having been called, only an error is logged and nothing is reported.
        if (!_enabled){

            XALog.E("渠道未初始化!");
            return;
        }

        XALog.I("QuickManager upload: " + params);
        try {
            // eventType is required; if it is absent, getString throws, the exception is printed
            // and nothing is reported. Only create_role, setLevel and role_login_success build
            // role info, and other event types are ignored.
            String kind = params.getString("eventType");
            if(kind.equals("create_role") || kind.equals("setLevel") || kind.equals("role_login_success")) {

                // Any field missing from params is sent as "0".
                String serverId = "0";
                String serverName = "0";
                String roleId = "0";
                String roleName = "0";
                String roleLevel = "0";
                String vipLevel = "0";
                String balance = "0";
                String roleCTime = "0";
                if (params.has("serverId")) {
                    serverId = params.getString("serverId");
                }
                if (params.has("serverName")) {
                    serverName = params.getString("serverName");
                }
                if (params.has("roleId")) {
                    roleId = params.getString("roleId");
                }
                if (params.has("roleName")) {
                    roleName = params.getString("roleName");
                }
                if (params.has("roleLevel")) {
                    roleLevel = params.getString("roleLevel");
                }
                if (params.has("roleVipLevel")) {
                    vipLevel = params.getString("roleVipLevel");
                }
                if (params.has("remainder")) {
                    balance = params.getString("remainder");
                }
                if (params.has("roleCreateTime")) {
                    roleCTime = params.getString("roleCreateTime");
                }

                // Without a usable role ID (missing, empty or "0") the event is dropped, and the
                // previously stored roleInfo, if any, is kept.
                if (roleId == null || "".equals(roleId) || "0".equals(roleId)) {
                    return;
                }

                // Keeps at most the first 10 characters, so "1700000000123" becomes "1700000000";
                // shorter values pass unchanged.
                if (roleCTime != null && roleCTime.length() > 10) {
                    roleCTime = roleCTime.substring(0, 10);
                }

                // Replaces the stored role that workParams and work then read.
                roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setGameUserLevel(roleLevel);
                roleInfo.setVipLevel(vipLevel);
                roleInfo.setGameBalance(balance);
                roleInfo.setRoleCreateTime(roleCTime); // 创建角色时间，最多取前10位

                // Fields not taken from params get fixed placeholder values.
                roleInfo.setPartyName("无");
                roleInfo.setPartyId("0");
                roleInfo.setGameRoleGender("无");
                roleInfo.setGameRolePower("0");
                roleInfo.setPartyRoleId("0");
                roleInfo.setPartyRoleName("无");
                roleInfo.setProfessionId("0");
                roleInfo.setProfession("无");
                roleInfo.setFriendlist("无");
                // The flag passed to setGameRoleInfo is true only for create_role.
                if(kind.equals("create_role")){
                    User.getInstance().setGameRoleInfo(this.activity, roleInfo, true);

                }else{
                    User.getInstance().setGameRoleInfo(this.activity, roleInfo, false);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void work() {
        // Needs a role from upload and an order from workParams; if either is missing, the call
        // returns without any callback, so the caller gets no payment result.
        if (roleInfo == null || orderInfo == null) {
            return;
        }

        // The outcome arrives later through the PayNotifier as a "work" callback.
        Payment.getInstance().pay(this.activity, orderInfo, roleInfo);
    }

    /**
     * Builds the order that work pays for and patches the stored role with any role fields the
     * order carries; returns true once parsing succeeds, even when no role has been uploaded yet.
     */
    @SuppressWarnings("unused")
    @Override
    public boolean workParams(JSONObject params)
    {
        try {
            // Missing keys fall back to zero or "". A present but non-numeric count or amount
            // throws, and false is returned.
            int count = 0;
            if (params.has("count")) {
                count = params.getInt("count");
            }
            double amount = 0;
            if (params.has("amount")) {
                amount = params.getDouble("amount");
            }
            String productId = "";
            if (params.has("goodsID")) {
                productId = params.getString("goodsID");
            }
            String productName = "";
            if (params.has("goodsName")) {
                productName = params.getString("goodsName");
            }
            String orderId = "";
            if (params.has("cpOrderID")) {
                orderId = params.getString("cpOrderID");
            }
            String productDesc = "";
            if (params.has("goodsdesc")) {
                productDesc = params.getString("goodsdesc");
            }
            String extras = "";
            if (params.has("extras")) {
                extras = params.getString("extras");
            }
                /*
                 * 购买道具的信息
                 */
            orderInfo = new OrderInfo();
            orderInfo.setCount(count);
            orderInfo.setAmount(amount);
            orderInfo.setCpOrderID(orderId); // 商户订单号
            orderInfo.setGoodsName(productName); // 商品名称
            orderInfo.setGoodsID(productId); // 商品ID
            orderInfo.setGoodsDesc(productDesc); // 商品描述
            orderInfo.setExtrasParams(extras); // 支付透传字段


                /*
                 * 游戏角色属性
                 */
            String serverId = "0";
            // These "0" defaults never reach roleInfo, since each setter below runs only when its
            // key is present.
            String serverName = "0";
            String roleId = "0";
            String roleName = "0";
            String roleLevel = "0";
            String vipLevel = "0";
            String balance = "0";
            if (params.has("serverId")) {
                serverId = params.getString("serverId");
            }
            if (params.has("serverName")) {
                serverName = params.getString("serverName");
            }
            if (params.has("roleId")) {
                roleId = params.getString("roleId");
            }
            if (params.has("roleName")) {
                roleName = params.getString("roleName");
            }
            if (params.has("roleLevel")) {
                roleLevel = params.getString("roleLevel");
            }
            if (params.has("roleVipLevel")) {
                vipLevel = params.getString("roleVipLevel");
            }
            if (params.has("remainder")) {
                balance = params.getString("remainder");
            }

            // 角色信息尚未上报时跳过
            // Only the role fields the order carries replace the uploaded ones.
            if (roleInfo != null) {
                if (params.has("serverId")) roleInfo.setServerID(serverId);
                if (params.has("serverName")) roleInfo.setServerName(serverName);
                if (params.has("roleName")) roleInfo.setGameRoleName(roleName);
                if (params.has("roleId")) roleInfo.setGameRoleID(roleId);
                if (params.has("roleLevel")) roleInfo.setGameUserLevel(roleLevel);
                if (params.has("roleVipLevel")) roleInfo.setVipLevel(vipLevel);
                if (params.has("remainder")) roleInfo.setGameBalance(balance);

                // Runs whenever a role is stored, replacing the placeholder set by upload with an
                // empty string.
                roleInfo.setPartyName("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Nothing is paid for an order that did not parse.
            return false;
        }

        return true;
    }
}
