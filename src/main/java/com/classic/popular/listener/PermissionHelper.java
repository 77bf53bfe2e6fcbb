/*
 * Runs runtime permission requests for a fragment and reports grants through PermissionCallback.
 * requestPermission reports at once when the permission is already held. It routes the
 * write-settings action through a rationale dialog and asks the system directly for anything else.
 * The fragment must pass its permission results to handlePermissionResult and call resumeRequest
 * after returning from a settings screen. A denial leads to showRationaleDialog, whose OK button
 * either asks again or opens a settings page.
 */
package com.classic.popular.listener;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.classic.popular.R;

/**
 * <p>运行时权限处理辅助类.
 */
public class PermissionHelper {

    /**
     * WRITE_SETTINGS_ACTION serves both as an intent action and as a permission name; the code
     * detects it by string equality.
     */
    public static String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String WRITE_SETTINGS_ACTION = "android.settings.action.MANAGE_WRITE_SETTINGS";
    public static String CONTACTS_PERMISSION = Manifest.permission.WRITE_CONTACTS;

    /**
     * This field is static, so it holds the last permission requested by any instance;
     * resumeRequest rechecks that value.
     */
    static String currentPermission = null;
    PermissionCallback callback = null;

    Fragment fragment;
    /**
     * Set just before the user is sent to a settings screen. resumeRequest acts only while it is
     * true and then clears it.
     */
    boolean pendingRationale = false;
    AlertDialog.Builder dialogBuilder;

    public PermissionHelper(Fragment fragment) {

        this.fragment = fragment;
    }

    /**
     * <p>权限请求.
     *
     * @param code             custom code.
     * @param permission       who permission you are request.
     * @param permissionCallBack request permission result.
     */
    public void requestPermission(final int code, final String permission, PermissionCallback permissionCallBack) {

        // The callback is kept for the later results that handlePermissionResult and resumeRequest
        // deliver.
        this.callback = permissionCallBack;
        currentPermission = permission;
        if (hasPermission(currentPermission)) {
            // When the permission is already held, the callback fires synchronously with the
            // caller's code.
            permissionCallBack.onPermissionsGranted(new String[]{currentPermission}, code);
        } else {
            // Write settings cannot go through requestPermissions, so the user is led by the
            // dialog to the system screen instead.
            if (currentPermission.equals(WRITE_SETTINGS_ACTION)) {
                showRationaleDialog(currentPermission, code, true);
            } else {
                requestPermissionDirect(currentPermission, code);
            }
        }
    }

    /**
     * <p>是否有指定权限.
     *
     * @param who which permission you want check.
     * @return true is has permission.
     */
    public boolean hasPermission(String who) {

        // Below Android M every permission counts as granted. Above that, the ternary uses
        // Settings.System.canWrite for the write-settings action and checkSelfPermission for
        // everything else. A null name fails both branches and returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (who != null && who.equals(WRITE_SETTINGS_ACTION) ?
                android.provider.Settings.System.canWrite(fragment.getContext()) : who != null && ContextCompat.
                checkSelfPermission(fragment.getContext(), who) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * <p>直接权限请求.
     *
     * @param permission permission will by requested.
     * @param code its request key.
     */
    public void requestPermissionDirect(String permission, int code) {

        // The system reports the result to the fragment's permission callback, which must forward
        // it to handlePermissionResult.
        fragment.requestPermissions(new String[]{permission}, code);
    }

    /**
     * 重新申请权限或者跳转到应用设置页.
     * @param permission requested permission.
     * @param code its request key.
     * @param showPermissionDialog show permission dialog
     */
    public void requestOrExplain(String permission, int code, boolean showPermissionDialog) {

        // showPermissionDialog is the shouldShowRequestPermissionRationale answer from
        // handlePermissionResult, or false from resumeRequest. When true, the system is asked
        // again. When false, the app settings page opens and a recheck is flagged.
        if (showPermissionDialog) {
            requestPermissionDirect(permission, code);
        } else {
            pendingRationale = true;
            openAppSettings(code, permission);
        }
    }

    /**
     * 跳转到系统级设置页.
     * @param code custom code.
     */
    public void openWriteSettings(int code) {

        // The package URI ties the screen to this app. Nothing happens if no activity handles the
        // action.
        Intent intent = new Intent(WRITE_SETTINGS_ACTION);
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, code);
        }
    }

    /**
     * 回调权限申请结果.
     * @param code custom code.
     * @param permissions requested permission.
     * @param grantResults requested results.
     */
    public void handlePermissionResult(int code, String[] permissions, int[] grantResults) {

        // Only the first result is examined. A single grant triggers the callback, and a
        // first-entry denial triggers the rationale dialog. An empty array does nothing, and so do
        // two results with the first granted.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionsGranted(permissions, code);
            }
        } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            boolean dialog = ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[0]);
            showRationaleDialog(permissions[0], code, dialog);
        }
    }

    /**
     * 设备resume后确认刚才所申请的权限是否已被允许，允许则调用回调方法，否则再次弹出提示.
     * @param code custom code.
     */
    public void resumeRequest(int code) {

        // Trace: the user leaves for app settings, grants the permission and returns. The flag is
        // true and hasPermission is true, so the callback fires. If the permission is still
        // denied, the dialog shows again with false, so OK reopens settings. The flag is cleared
        // either way.
        if (pendingRationale) {
            if (hasPermission(currentPermission)) {
                callback.onPermissionsGranted(new String[]{currentPermission}, code);
            } else {
                showRationaleDialog(currentPermission, code, false);
            }
            pendingRationale = false;
        }
    }

    public void showRationaleDialog(final String permission, final int code,
                                    final boolean showDialog) {

        // The builder is reused, so every call resets the icon, buttons, title and message before
        // creating a new dialog.
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(fragment.getContext());
        }
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        // Choosing no does nothing, and no callback reports the denial.
        dialogBuilder.setNegativeButton(R.string.per_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.setPositiveButton(R.string.per_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Write settings always open the system write-settings screen and set the flag so
                // resumeRequest rechecks; other permissions go through requestOrExplain.
                if (permission.equals(WRITE_SETTINGS_ACTION)) {
                    pendingRationale = true;
                    openWriteSettings(code);
                } else {
                    requestOrExplain(permission, code, showDialog);
                }
            }
        });

        dialogBuilder.setTitle(R.string.per_title);
        // The message ends with the raw permission string after the localized text.
        dialogBuilder.setMessage(fragment.getString(R.string.per_content) + " " + permission);
        dialogBuilder.create().show();
    }

    void openAppSettings(int code, String who) {

        // Opens this app's details page in system settings, where denied permissions can be
        // enabled by hand. It is skipped if nothing resolves the intent.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, code);
        }
    }

    /**
     * Only grants are reported; no method reports a denial.
     */
    public interface PermissionCallback {

        void onPermissionsGranted(String[] permissions, int requestCode);
    }
}
