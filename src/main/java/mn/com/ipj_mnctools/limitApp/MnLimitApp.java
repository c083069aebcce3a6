/*
 * Enforces a trial period on an activity. setLimitApp_day compares today with a yyyyMMdd start
 * date and then closes the activity, shows a blocking expiry dialog, or shows a toast with the
 * days left. The constructor keeps the activity for dialogs and finishing, and its application
 * context for toasts.
 */
package mn.com.ipj_mnctools.limitApp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MnLimitApp {

    // context setting.
    private Activity mActivity;
    /**
     * Application context used for toasts, so a toast can still be shown right after the activity
     * has been finished.
     */
    private Context mContext;


    // ========================================================================
//	Constructor method
    public MnLimitApp(Activity activity) {

        // context setting.
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
    }


    // ========================================================================
//	method area
    public void setLimitApp_day(String startday, final int daycnt) {

        boolean isLimit = false;
        // The start date is parsed as local midnight of that day; a string that does not match
        // this pattern throws, the exception is caught below, and nothing is shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        try {

            long tempTime = System.currentTimeMillis();
            Date nowDate = new Date(tempTime);
            Date startDate = simpleDateFormat.parse(startday);
            Log.d("MnLimitApp", "startDate : " + startDate);

            String tempMsg = "사용기간이 만료되었습니다.";
            String tempOk = "확인";
            String tempTimeLeft00 = "사용기간이";
            String tempTimeLeft01 = "일 남았습니다.";
            String tempTodayTimeOver = "사용기간이 오늘 만료됩니다.";
            String tempTimeSettingErr = "시간설정이 잘못되었습니다.";

            // A start date later than now means the device clock is behind it, so the activity is
            // closed with a time-setting error.
            if (startDate.after(nowDate)) {
                mActivity.finish();
                Toast.makeText(mContext, tempTimeSettingErr, Toast.LENGTH_SHORT).show();
            } else {

                long diff = nowDate.getTime() - startDate.getTime();
                // Whole days elapsed, truncated: 23 hours after the start gives 0, and 49 hours
                // gives 2.
                long diffDays = diff / (24 * 60 * 60 * 1000);
                Log.d("MnLimitApp", "diffDays : " + diffDays);

                // With daycnt 30, 31 or more days gives the expiry dialog, 27 days gives a toast
                // saying 3 days remain, and exactly 30 says the period ends today.
                if (diffDays > daycnt) {

                    // The dialog is not cancelable, so the button, which finishes the activity, is
                    // the only way out.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(tempMsg)
                            .setCancelable(false)
                            .setPositiveButton(tempOk, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mActivity.finish();
                                }
                            })
                            .show();
                } else if (diffDays < daycnt) {
                    int temp = (int) (daycnt - diffDays);
                    Toast.makeText(mContext, tempTimeLeft00 + " " + temp + tempTimeLeft01, Toast.LENGTH_SHORT).show();
                } else if (diffDays == daycnt) {
                    Toast.makeText(mContext, tempTodayTimeOver, Toast.LENGTH_SHORT).show();
                } else if (diffDays < 0) {
                    mActivity.finish();
                    Toast.makeText(mContext, tempTimeSettingErr, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
