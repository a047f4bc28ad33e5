/*
 * Robolectric tests for the XAPermissionHandler consent flow. They drive it two ways: through the
 * PermissionActivity splash from a launcher intent, and directly on a bare Activity through
 * handle(). After the dialog, buttons or spans are clicked, each test reads Robolectric shadows:
 * the latest dialog, the last permission request, the next started activity and the latest toast.
 * The callback's privacyStatus goes into the status field. Stored consent flags are read back
 * through the handler's own helpers.
 */
package com.prireza.util.permission;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnoto.sanguogj.AppActivity;
import com.melnoto.sanguogj.PermissionActivity;
import com.mj.mj.r.R;
import com.prireza.main.ExitTrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Robolectric runner gives each test a fresh application and fresh shadows, so stored flags,
 * dialogs and toasts start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class XAPermissionHandlerTest {
    /**
     * The order matters: assertArrayEquals compares it position by position with the request, and
     * the grant arrays below line up with it.
     */
    private static final String[] ALL = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The value -1 means the callback never ran; the refuse and back tests assert it stays -1.
     */
    private int status = -1;

    @Before
    public void resetHandler() {
        // privacy_status is static and keeps its bits between calls, as the second half of the
        // agree test relies on, so each test starts it at 0.
        XAPermissionHandler.privacy_status = 0;
    }

    @After
    public void quietLog() {
        // Only the first test routes logs to System.out; this puts logging back to silent for the
        // rest.
        ShadowLog.stream = null;
    }

    /**
     * Returns the controller before setup so a caller can change the shadow first (the task-root
     * flag must be set before onCreate runs).
     */
    private ActivityController<PermissionActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PermissionActivity.class, launcher);
    }

    /** Starts the consent flow on a plain host, recording the callback's status. */
    private Activity handle() {
        // setup() takes the host through create, start and resume before the handler shows its
        // dialog on it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only privacyStatus is kept; the permission and grant arrays passed to the callback are
        // ignored.
        XAPermissionHandler.handlePermission(host, (privacyStatus, permissions, grantResults) -> status = privacyStatus);
        return host;
    }

    /**
     * The box must be ticked first; an untick agree only shows a toast and leaves the dialog up.
     */
    private static void tickAndAgree(Dialog dialog) {
        ((CheckBox) dialog.findViewById(R.id.cb_protocol)).setChecked(true);
        dialog.findViewById(R.id.btn_agree).performClick();
    }

    @Test
    public void firstStartAsksConsentAndPermissionsThenOpensTheGame() {
        ShadowLog.stream = System.out;
        PermissionActivity splash = launch().setup().get();
        // Advances the paused main looper by two seconds so the delayed posts of the splash run
        // before the dialog is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        System.out.println("Privacy dialog: " + ((TextView) dialog.findViewById(R.id.tv_protocol_main)).getText());

        tickAndAgree(dialog);
        assertFalse(dialog.isShowing());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        // Robolectric does not answer permission requests itself, so the result is fed back by
        // hand; 0 is granted and -1 denied, here giving phone state and location but no storage,
        // and the game still starts.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, -1, -1, 0});
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheGameAndASecondSplashGoesNowhere() {
        // Setting both flags makes this look like a later start: agreed before and already asked,
        // so neither a dialog nor a request is expected.
        XAPermissionHandler.setBoolForKey(app, "isPermissionActivityAgree", true);
        XAPermissionHandler.setBoolForKey(app, "isPermissionActivityRequest", true);
        PermissionActivity splash = launch().setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ActivityController<PermissionActivity> second = launch();
        // A splash that is not the task root stands for a second launch on top of the running
        // game; it is expected to finish without starting anything.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(second.get().isFinishing());
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }

    @Test
    public void agreeWithoutTheBoxWarnsAndReportsLowBitOne_agreementIsRemembered() {
        Activity host = handle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agree with the box unticked: the test expects the no-check toast, the dialog still
        // showing and no callback yet.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(app.getString(R.string.check_tips_no_check), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        tickAndAgree(dialog);
        PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The host is a plain Activity that does not forward results, so the handler's static
        // result method is called directly.
        XAPermissionHandler.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0, 0});
        // Expected 17: high part 1 after a fresh request, low bit 1 left by the earlier untick
        // warning.
        assertEquals((1 << 4) | 1, status);

        // agreed and asked once: no dialog and no request again, status 3
        status = -1;
        Activity again = handle();
        // Still the same dialog object, which shows that no new dialog was created.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(again).getLastRequestedPermission());
        // Expected 49: high part 3 when no request is made, and low bit 1 still set because
        // privacy_status was not reset within the test.
        assertEquals((3 << 4) | 1, status);
    }

    @Test
    public void refuseWarnsAndReportsLowBitTwo_grantedPermissionsAskNothing() {
        // Granting all four beforehand means agreeing needs no request, so the callback comes
        // straight from the dialog.
        shadowOf(app).grantPermissions(ALL);
        Activity host = handle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_refuse).performClick();
        assertEquals(app.getString(R.string.check_tips_refuse), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Refuse only warns: the dialog stays and the callback has not run.
        assertEquals(-1, status);

        tickAndAgree(dialog);
        assertNull(shadowOf(host).getLastRequestedPermission());
        // Expected 50: high part 3 since nothing was requested, low bit 2 from the refuse warning.
        assertEquals((3 << 4) | 2, status);
    }

    @Test
    public void backEndsTheProcessWithNoCallback() {
        Activity host = handle();
        // Back on the dialog is expected to end the process; the test asserts that ExitTrap.exits
        // reports an exit for the lambda, that the host finishes and that no callback arrives.
        assertTrue(ExitTrap.exits(() -> ShadowDialog.getLatestDialog().onBackPressed()));
        assertTrue(host.isFinishing());
        assertEquals(-1, status);
    }

    @Test
    public void keyPhrasesOpenTheirPolicyPages() {
        Activity host = handle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_main);
        Spanned spanned = (Spanned) text.getText();
        // Each row holds the key phrase inside the dialog text, the asset page it should open and
        // the title that page should show.
        String[][] pages = {
                {app.getString(R.string.privacy_tips_key1), "user_protocol.html", app.getString(R.string.opt_protocol)},
                {app.getString(R.string.privacy_tips_key2), "privacy_policy.html", app.getString(R.string.opt_privacy)}};
        for (String[] page : pages) {
            // Clicks the ClickableSpan over the first character of the phrase's first occurrence
            // in the dialog text.
            int at = spanned.toString().indexOf(page[0]);
            spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
            Intent opened = shadowOf(host).getNextStartedActivity();
            // Builds the policy activity from the intent the span started, to check what that
            // intent carries.
            PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened).setup().get();
            assertEquals(page[2], ((TextView) policy.findViewById(R.id.text_privacy_title)).getText().toString());
            // The WebView is taken as the first child of the container, so the activity is
            // expected to add it there at runtime.
            WebView web = (WebView) ((ViewGroup) policy.findViewById(R.id.web_view_container)).getChildAt(0);
            assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
            // The back button is expected to finish the policy page.
            policy.findViewById(R.id.btn_back).performClick();
            assertTrue(policy.isFinishing());
        }
    }

    @Test
    public void consentHelpers() {
        // On fresh preferences both flags and the sensitive-access check are false.
        assertFalse(XAPermissionHandler.isPermissionActivityAgree(app));
        assertFalse(XAPermissionHandler.isPermissionActivityRequest(app));
        assertFalse(XAPermissionHandler.isAccessSensitiveInformationEnable(app));
        XAPermissionHandler.setBoolForKey(app, "isPermissionActivityAgree", true);
        assertTrue(XAPermissionHandler.isPermissionActivityAgree(app));
        // Sensitive access follows the agree flag alone; the request flag is still false here.
        assertTrue(XAPermissionHandler.isAccessSensitiveInformationEnable(app));

        // Writes values of other types (mode 0 is private) so getBoolForKey's conversions can be
        // checked: the string "true" gives true, int 0 false, int 7 true, float 0.5 true, and a
        // missing key gives the default. commit() writes synchronously, so the reads below see
        // these values.
        app.getSharedPreferences("PermissionActivityPrefsFile", 0).edit()
                .putString("s", "true").putInt("i0", 0).putInt("i1", 7).putFloat("f", 0.5f).commit();
        assertTrue(XAPermissionHandler.getBoolForKey(app, "s", false));
        assertFalse(XAPermissionHandler.getBoolForKey(app, "i0", true));
        assertTrue(XAPermissionHandler.getBoolForKey(app, "i1", false));
        assertTrue(XAPermissionHandler.getBoolForKey(app, "f", false));
        assertTrue(XAPermissionHandler.getBoolForKey(app, "missing", true));
    }
}
