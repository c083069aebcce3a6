/*
 * Requests Android runtime permissions and reacts to the outcome. setPermission stores the wanted
 * permissions in a static field shared by all callers, and it must run before
 * checkRequestPermission, which asks the platform only for the permissions not yet granted. The
 * platform answers asynchronously to the activity under request code CHECK_PERMISSION, and the
 * permissions and grantResults arrays of that answer go to one of the requestPermissionsResult
 * overloads. Both overloads report whether every permission was granted, and if any was denied
 * they show a dialog offering the app's settings screen. The second overload also finishes a given
 * set of activities whichever button is pressed.
 */
package mn.com.ipj_mnctools.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import mn.com.ipj_mnctools.log.MnLog;
import mn.com.ipj_mnctools.resource.MnResource;

public class MnPermission {

    // ========================================================================
    // define value
    public static final String TAG = "MnPermission";

    /**
     * Request code sent with the permission request, used to match the answer that the platform
     * delivers to the activity.
     */
    public static final int CHECK_PERMISSION = 0;
    /**
     * Set by setPermission and read by every later checkRequestPermission call until it is
     * replaced.
     */
    private static String[] mPermissionArr;


    // ========================================================================
//	permission method

    /**
     * 권한 체크, 요청할 권한 셋팅.
     */
    public static void setPermission(String... permissions) {

        mPermissionArr = permissions;
    }

    /**
     * 권한체크후, 권한요청 함수.
     *
     * @param activity
     * @return 모든 권한이 이미 허용되어 있으면 true
     */
    public static boolean checkRequestPermission(Activity activity) {

        boolean isSuccess = false;

        // Before Android 6.0 permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(TAG, "pass_grant_permission");
            isSuccess = true;
        } else {

            Log.d(TAG, "start_grant_permission");

            ArrayList<String> reqPermissionLst = new ArrayList<>();
            for (String permission : mPermissionArr) {

                int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    reqPermissionLst.add(permission);
                }
            }

            if (reqPermissionLst.isEmpty()) {
                Log.d(TAG, "permission_is_Empty");
                isSuccess = true;
            } else {

                isSuccess = false;
                String[] permissionArr = reqPermissionLst.toArray(new String[reqPermissionLst.size()]);

                Log.d(TAG, "permission_count : " + permissionArr.length);
                // The request is asynchronous, so a false return here means an answer is pending,
                // not that anything was denied.
                ActivityCompat.requestPermissions(activity, permissionArr, CHECK_PERMISSION);
            }
        }

        return isSuccess;
    }

    /**
     * 권한요청 결과를 확인하고, 거부된 권한이 있으면 설정 화면 안내 다이얼로그를 띄움.
     *
     * @param activity
     * @param permissions
     * @param grantResults
     */
    public static boolean requestPermissionsResult(final Activity activity, String[] permissions, int[] grantResults) {

        Log.d(TAG, "requestPermissionsResult");

        boolean isSuccess = false;
        ArrayList<String> deniedPermissionsLst = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // grantResults matches permissions by index.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissionsLst.add(permission);
            }
        }

        // A single denial is enough to show the dialog, and the method returns false whichever
        // button the user then picks.
        if (!deniedPermissionsLst.isEmpty()) {

            isSuccess = false;

            String tempMsg = "권한을 허용하지 않으면 이 서비스를 이용할 수 없습니다.\n\n [설정] > [권한] 에서 재설정 할 수 있습니다.";
            String tempOk = "확인";
            String tempCancel = "취소";

            // Dialog.Builder 선언
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Dialog OK 버튼 설정
            builder.setMessage(tempMsg)
                    .setPositiveButton(tempOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Opens the system details screen for this app's own package, where
                            // the user can grant the permission by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }
                    });

            // Dialog Cancel 버튼 설정
            builder.setNegativeButton(tempCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();

        } else if (grantResults.length > 0) {
            Log.d(TAG, "permission all granted");
            isSuccess = true;
        }

        // When both arrays are empty, as the platform delivers for an interrupted request, no
        // dialog is shown and false is returned.
        return isSuccess;
    }

    /**
     * 권한요청 결과를 확인하고, 거부된 권한이 있으면 다이얼로그를 띄운 뒤 actset의 액티비티를 모두 종료함.
     *
     * @param activity
     * @param actset
     * @param permissions
     * @param grantResults
     */
    public static boolean requestPermissionsResult(final Activity activity, final HashSet<Activity> actset, String[] permissions, int[] grantResults) {

        Log.d(TAG, "requestPermissionsResult");

        boolean isSuccess = false;
        ArrayList<String> deniedPermissionsLst = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissionsLst.add(permission);
            }
        }

        if (!deniedPermissionsLst.isEmpty()) {

            isSuccess = false;

            // The dialog texts come from the resource names dialog_permission, dialog_ok and
            // dialog_cancel, which MnResource resolves to ids for getString.
            String tempMsg = activity.getString(MnResource.getString(activity, "dialog_permission"));
            String tempOk = activity.getString(MnResource.getString(activity, "dialog_ok"));
            String tempCancel = activity.getString(MnResource.getString(activity, "dialog_cancel"));

            // Dialog.Builder 선언
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Dialog OK 버튼 설정
            builder.setMessage(tempMsg)
                    .setPositiveButton(tempOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);

                            // Every activity in actset is finished after the settings screen is
                            // launched, and the caller's set is emptied so it no longer holds
                            // those activities.
                            for (Activity act : actset) {

                                act.finish();
                            }

                            actset.removeAll(actset);
                            actset.clear();

                            MnLog.d(TAG, "actSet_size : " + actset.size());
                        }
                    });

            // Dialog Cancel 버튼 설정
            builder.setNegativeButton(tempCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Cancel finishes and removes the same activities as OK does, but does not
                    // open settings.
                    for (Activity act : actset) {

                        act.finish();
                    }

                    actset.removeAll(actset);
                    actset.clear();

                    MnLog.d(TAG, "actSet_size : " + actset.size());
                }
            })
                    .show();

        } else if (grantResults.length > 0) {
            Log.d(TAG, "permission all granted");
            isSuccess = true;
        }

        return isSuccess;
    }

}
