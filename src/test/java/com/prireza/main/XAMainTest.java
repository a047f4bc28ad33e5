/*
 * Boots AppActivity under Robolectric before each test, so XAMain selects the Quick manager, then
 * initialises it with Game.onSdk as callback target and a default pay answer. Tests drive XAMain's
 * static entry points and read results back from logs: the SDK stub's tag, XALog's tag, and the
 * engine bridge's tag, under which each evaluated script appears. lastCallback takes the newest
 * script and strips the target to recover the JSON the manager sent. XAMain's state is static, so
 * each test relies on this setup to set the activity, manager and callback target afresh.
 */
package com.prireza.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.melnoto.sanguogj.AppActivity;
import com.prireza.interf.XAGameInterf;
import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.quick.QuickManager;
import com.prireza.util.XAConstants;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XAMainTest {
    /**
     * Role upload template: the first placeholder is the eventType, the second the roleId.
     */
    private static final String ROLE = "{\"eventType\":\"%s\",\"roleId\":\"%s\",\"roleName\":\"Liu Bei\",\"serverId\":\"3\"}";
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void startGame() {
        // setup runs create, start and resume, so XAMain.onCreate registers the managers and reads
        // the channel before any test call.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        // the manager keeps the first game activity it saw
        QuickManager.sharedManager().setActivity(game);
        // Sets the callback target that lastCallback expects.
        XAMain.init("{\"callbackObjName\":\"Game\",\"callbackFuncName\":\"onSdk\"}");
        // Every pay attempt answers UNPAID unless a test sets another answer.
        Payment.getInstance().answerForTest(Payment.UNPAID);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the scripts got back through the engine bridge, each as obj.func(json). */
    private static List<String> scripts() {
        // Idling the main looper first lets queued callbacks be evaluated before the log is read.
        shadowOf(getMainLooper()).idle();
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private static JSONObject lastCallback() throws Exception {
        List<String> scripts = scripts();
        String script = scripts.get(scripts.size() - 1);
        assertTrue(script, script.startsWith("Game.onSdk("));
        // Strips Game.onSdk( and the closing parenthesis, so Game.onSdk({"a":1}) leaves {"a":1}.
        return new JSONObject(script.substring("Game.onSdk(".length(), script.length() - 1));
    }

    @Test
    public void startRegistersAndInitialisesTheQuickChannel() {
        assertEquals(XAConstants.CHANNEL_QUICK, XAMain.getChannelFlag());
        // Quick's init hands the SDK the product code from the app's resources.
        assertTrue(logs(Sdk.TAG).contains("init " + game.getString(com.mj.mj.r.R.string.quickProductCode)));
        assertTrue(logs("XALog").contains("初始化成功"));
    }

    @Test
    public void initKeepsTheCallbackTarget() throws Exception {
        XAMain.init("{\"callbackObjName\":\"Other\",\"callbackFuncName\":\"cb\"}");
        assertTrue(XAMain.inited());
        XAMain.dybCallback(new JSONObject().put("k", 1));
        // The target from this second init replaces Game.onSdk, and its script is the first one
        // this test sees.
        assertEquals("Other.cb({\"k\":1})", scripts().get(0));
    }

    @Test
    public void loginThenSwitchAccountComeBackAsLoginCallbacks() throws Exception {
        // Logging out first makes the next login a fresh one; a second login without a logout
        // reports isSwitchAccount true.
        XAMain.logout();
        XAMain.login("{}");
        JSONObject login = lastCallback();
        assertEquals("login", login.getString("callbackType"));
        assertFalse(login.getBoolean("isSwitchAccount"));
        assertFalse(login.getString("userID").isEmpty());
        XAMain.login("{}");
        assertTrue(lastCallback().getBoolean("isSwitchAccount"));
    }

    @Test
    public void logoutFromBothEntriesComesBack() throws Exception {
        XAMain.logout();
        assertEquals("logout", lastCallback().getString("callbackType"));
        // The logout funcName answers with an empty string and sends a second logout callback, so
        // two scripts exist.
        assertEquals("", XAMain.callFunc("{\"funcName\":\"logout\"}"));
        assertEquals(2, scripts().size());
        assertEquals("logout", lastCallback().getString("callbackType"));
    }

    @Test
    public void uploadHandsTheRoleToTheSdk_zeroIdAndBeforeInitAreDropped() throws Exception {
        // Only the first two uploads reach the SDK: create_role gives create=true and setLevel
        // create=false. A roleId of 0 or none is dropped, and a manager never initialised drops
        // everything.
        XAMain.upload(String.format(ROLE, "create_role", "42"));
        XAMain.upload(String.format(ROLE, "setLevel", "42"));
        XAMain.upload(String.format(ROLE, "role_login_success", "0"));
        XAMain.upload("{\"eventType\":\"setLevel\"}");
        new QuickManager().upload(new JSONObject(String.format(ROLE, "create_role", "43")));
        List<String> roles = new ArrayList<String>(logs(Sdk.TAG));
        roles.removeIf(message -> !message.startsWith("role "));
        assertEquals(List.of("role 42 create=true", "role 42 create=false"), roles);
    }

    @Test
    public void payAnswersComeBackAsWorkCallbacks_noRoleOrOrderPaysNothing() throws Exception {
        XAMain.upload(String.format(ROLE, "role_login_success", "42"));
        String order = "{\"cpOrderID\":\"o-1\",\"goodsID\":\"g\",\"amount\":6,\"count\":1}";
        // Each pair is the SDK answer and the code the work callback must carry: UNPAID 1, PAID 0,
        // CANCELLED 2.
        int[][] answers = {{Payment.UNPAID, 1}, {Payment.PAID, 0}, {Payment.CANCELLED, 2}};
        for (int[] answer : answers) {
            Payment.getInstance().answerForTest(answer[0]);
            XAMain.work(order);
            JSONObject work = lastCallback();
            assertEquals("work", work.getString("callbackType"));
            assertEquals(String.valueOf(answer[1]), work.getString("code"));
        }
        // the order names no role, so the uploaded one pays
        assertTrue(logs(Sdk.TAG).contains("pay o-1 role 42"));
        // an order that does not parse pays nothing, not the last one again
        XAMain.work("{\"cpOrderID\":\"o-2\",\"amount\":\"six\"}");

        // A new manager, first with no order and then with an order but no uploaded role, sends no
        // callback, so only the loop's three scripts appear.
        QuickManager fresh = new QuickManager();
        fresh.work();
        fresh.workParams(new JSONObject(order));
        fresh.work();
        assertEquals(3, scripts().size());
    }

    @Test
    public void channelParamsGoToTheNamedTarget_missingNamesSendNothing() throws Exception {
        // Without callbackFuncName nothing is sent.
        XAMain.callFunc("{\"funcName\":\"callHuanDongParams\",\"callbackObjName\":\"Hd\"}");
        assertTrue(scripts().isEmpty());
        // The reported device id comes from ANDROID_ID, set here so it can be compared.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        XAMain.callFunc("{\"funcName\":\"callHuanDongParams\",\"callbackObjName\":\"Hd\",\"callbackFuncName\":\"onParams\"}");
        String script = scripts().get(0);
        assertTrue(script, script.startsWith("Hd.onParams("));
        JSONObject params = new JSONObject(script.substring("Hd.onParams(".length(), script.length() - 1));
        assertEquals(0, params.getInt("quickChannelId"));
        assertEquals("a1b2c3", params.getString("quickDeviceId"));
    }

    @Test
    public void exitAsksFirst_cancelStays_confirmEndsTheProcess() {
        // exit only shows a confirmation; the negative button leaves the activity running.
        XAMain.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(game.isFinishing());

        XAMain.exit();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button ends the process through System.exit; the trap stops it there so the
        // test can check that the activity was finished as well.
        assertTrue(ExitTrap.exits(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }));
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleReachesTheManager() {
        // Pausing reaches the SDK through the optional lifecycle interface and the manager through
        // its lifeCycle code.
        controller.pause();
        assertTrue(logs(Sdk.TAG).contains("onPause"));
        assertTrue(logs("XALog").contains("QuickManager lifeCycle, Status : " + XAConstants.onPause));
        // newIntent reaches only the lifecycle interface.
        controller.newIntent(new Intent());
        assertTrue(logs(Sdk.TAG).contains("onNewIntent"));
    }

    @Test
    public void noChannelAnswersTheSameCalls() {
        // Called directly, bypassing XAMain; exit still finishes the activity XAMain stored during
        // setup.
        XAGameInterf none = NoneManager.sharedManager();
        none.init(new JSONObject());
        assertTrue(none.inited());
        assertEquals(XAConstants.CHANNEL_NONE, none.getChannelFlag());
        none.login(new JSONObject());
        none.logout();
        assertTrue(logs("XALog").containsAll(List.of("NoneManager login", "NoneManager logout")));
        none.exit();
        assertTrue(game.isFinishing());
    }
}
