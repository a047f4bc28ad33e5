/*
 * Runs a two-step start-up flow for an activity, privacy consent first and then Android runtime
 * permissions, and reports one combined status to a caller-supplied callback. handlePermission
 * stores the activity, its application context and the callback in static fields, then calls
 * showPrivacyDialog. That method goes straight to startRequestPermission when consent is already
 * saved or the policy assets are absent; otherwise it shows a PrivacyDialog whose agree path saves
 * consent and continues. The host activity must forward its permission result to
 * onRequestPermissionsResult to finish the flow.
 */
package com.prireza.util.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XAPermissionHandler {
    private static final String PREFS_NAME = "PermissionActivityPrefsFile";
    static Context context;
    static Activity activity;
    static PermissionHandlerInterface permissionHandlerInterface;
    /**
     * Nothing here resets it to 0, so a refusal or an unchecked agree earlier in the process is
     * still reported by later flows.
     */
    static int privacy_status = 0;	// 0 == none,  1 == no_check， 2 == refuse
    
    /**
     * status carries the permission step in its upper bits and privacy_status in its low four
     * bits.
     */
    public interface PermissionHandlerInterface {
        void handleCallback(int status, String[] permission, int[] grantResults);
    }
    
    @TargetApi(android.os.Build.VERSION_CODES.M)
    private static void checkAndRequestPermission() {
        String permissions = "";
        try {
            // The resource is a comma-separated list of codes 1 to 4, and wrapping it in commas
            // lets contains match whole codes only: "1,4" becomes ",1,4," and matches both ,1, and
            // ,4, but "1, 4" leaves 4 unmatched.
            int permission_codes_id = context.getResources().getIdentifier("request_permission_codes", "string", context.getPackageName());
            String permission_codes = context.getString(permission_codes_id);
            permissions = "," + permission_codes + ",";
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> needRequestPermission = new ArrayList<String>();
        if (permissions.contains(",1,"))
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                needRequestPermission.add(Manifest.permission.READ_PHONE_STATE);
        if (permissions.contains(",2,"))
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                needRequestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissions.contains(",3,"))
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                needRequestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissions.contains(",4,"))
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                needRequestPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // While the stored request flag is set, the system prompt is skipped and status 3 is
        // reported even if permissions are still denied.
        if (needRequestPermission.size() == 0 || isPermissionActivityRequest(context)) {
            handleCallback(3, null, null);
            return;
        }
        String[] needRequestPermissionArray = new String[needRequestPermission.size()];
        needRequestPermission.toArray(needRequestPermissionArray);
        // Request code 1 is the only code onRequestPermissionsResult acts on.
        activity.requestPermissions(needRequestPermissionArray, 1);
    }
    
    public static boolean getBoolForKey(Context context, String key, boolean defaultValue) {
        boolean result = defaultValue;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // getBoolean throws ClassCastException when the key was stored as another type; the
            // fallback converts String, Integer and Float values, and any other type keeps
            // defaultValue.
            result = settings.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, ?> allValues = settings.getAll();
            Object obj = allValues.get(key);
            if (obj instanceof String)
                result = Boolean.parseBoolean(obj.toString());
            else if (obj instanceof Integer)
                result = ((Integer)obj).intValue() != 0;
            else if (obj instanceof Float)
                result = ((Float)obj).floatValue() != 0;
        }
        return result;
    }

    // The reported value is (permission_status << 4) | privacy_status
    private static void handleCallback(int permission_status, String[] permission, int[] grantResults) {
        // Clearing activity and the callback makes each handlePermission call report at most once;
        // a later report finds no callback.
        activity = null;
        if (permissionHandlerInterface != null) {
            // Example: status 1 with privacy_status 2 gives 16 | 2 = 18, and status 3 with
            // privacy_status 0 gives 48.
            permissionHandlerInterface.handleCallback((permission_status << 4) | privacy_status, permission, grantResults);
            permissionHandlerInterface = null;
        }
    }
    
    public static void handlePermission(Activity installingActivity, PermissionHandlerInterface permissionHandler) {
        context = installingActivity.getApplicationContext();
        activity = installingActivity;
        permissionHandlerInterface = permissionHandler;
        showPrivacyDialog();
    }
    
    public static boolean isAccessSensitiveInformationEnable(Context context) {
        // Returns false only on Android M or later while consent is unsaved and both policy assets
        // exist, meaning consent is still pending; if either asset is missing, access is allowed.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || isPermissionActivityAgree(context))
            return true;
        InputStream user_protocol = null;
        InputStream privacy_policy = null;
        try {
            // Each asset is opened and closed at once only to test that it exists.
            user_protocol = context.getAssets().open("user_protocol.html");
            user_protocol.close();
            privacy_policy = context.getAssets().open("privacy_policy.html");
            privacy_policy.close();
            return false;
        } catch (IOException e) {
            Log.e("PermissionActivity", e.toString());
            return true;
        }
    }
    
    public static boolean isPermissionActivityAgree(Context context) {
        return getBoolForKey(context, "isPermissionActivityAgree", false);
    }
    
    public static boolean isPermissionActivityRequest(Context context) {
        return getBoolForKey(context, "isPermissionActivityRequest", false);
    }

    public static void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Other request codes are ignored, and the stored callback is not called.
        if (requestCode == 1) {
            setBoolForKey(context, "isPermissionActivityRequest", true);
            handleCallback(1, permissions, grantResults);
        }
    }
    
    public static void setBoolForKey(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    private static void showPrivacyDialog() {
        // Resource ids are looked up by name at run time; getIdentifier returns 0 when a name is
        // not found.
        int string_check_tips_refuse = context.getResources().getIdentifier("check_tips_refuse", "string", context.getPackageName());
        final int string_check_tips_no_check = context.getResources().getIdentifier("check_tips_no_check", "string", context.getPackageName());
        final int string_opt_protocol = context.getResources().getIdentifier("opt_protocol", "string", context.getPackageName());
        final int string_opt_privacy = context.getResources().getIdentifier("opt_privacy", "string", context.getPackageName());
        if (isPermissionActivityAgree(context)) {
            startRequestPermission();
        } else {
            InputStream user_protocol = null;
            InputStream privacy_policy = null;
            try {
                user_protocol = context.getAssets().open("user_protocol.html");
                user_protocol.close();
                privacy_policy = context.getAssets().open("privacy_policy.html");
                privacy_policy.close();
                final PrivacyDialog privacyDialog = new PrivacyDialog(activity);
                privacyDialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
                    public void onAgree(boolean checked) {
                        // Agreeing without ticking the checkbox records privacy_status 1, shows a
                        // hint and leaves the dialog open.
                        if (!checked) {
                            activity.runOnUiThread(new Runnable()
                            {
                                public void run() {
                                    privacy_status = 1;
                                    Toast.makeText(context, context.getString(string_check_tips_no_check),
                                                    Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        privacyDialog.dismiss();
                        setBoolForKey(context, "isPermissionActivityAgree", true);
                        startRequestPermission();
                    }

                    public void onBackPressed() {
                        // Going back from the dialog ends the whole process, not just the
                        // activity.
                        activity.finish();
                        System.exit(0);
                    }

                    public void onPrivacy() {
                        Intent privacyPolicyIntent = new Intent(context, PrivacyPolicyActivity.class);
                        // The extra is the integer resource id of the title string, not the text
                        // itself.
                        privacyPolicyIntent.putExtra("title", string_opt_privacy);
                        activity.startActivity(privacyPolicyIntent);
                    }

                    public void onProtocol() {
                        Intent userProtocolIntent = new Intent(context, PrivacyPolicyActivity.class);
                        userProtocolIntent.putExtra("title", string_opt_protocol);
                        activity.startActivity(userProtocolIntent);
                    }

                    public void onRefuse() {
                        // Refusing records privacy_status 2 and shows a hint, but keeps the dialog
                        // open and reports nothing.
                        activity.runOnUiThread(new Runnable()
                        {
                            public void run() {
                                privacy_status = 2;
                                Toast.makeText(context,
                                        context.getString(string_check_tips_refuse), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                });
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
                // The dialog width is 90 percent of the display width, e.g. 1080 px gives 972.
                params.width = (int) (display.getWidth() * 0.9D);
                privacyDialog.getWindow().setAttributes(params);
                privacyDialog.show();
            } catch(IOException e) {
                // Without both policy assets, the consent step is skipped entirely and
                // privacy_status stays as it was.
                startRequestPermission();
            }
        }
    }

    private static void startRequestPermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // Before Android M, permissions are granted at install, so status 2 is reported
            // without any check.
            handleCallback(2, null, null);
        } else {
            checkAndRequestPermission();
        }
    }
}
