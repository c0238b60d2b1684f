// Stand-in for the stark framework's billing proxy: free uses pass, past them the answer is "unpaid" (no billing service in this build).
package stark.common.basic.event.usersys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Pay gates. A gate lets the action go on (callback.onPayOk) while free uses remain; past them
 * a real build would open the purchase screen. There is no billing service here, so past the
 * free uses the user counts as unpaid: onPayOk is not called and a short notice is shown.
 * Nothing in the program makes the user paid; only test code may set {@code paid}.
 */
public class UserSysEventProxy {

    private static final UserSysEventProxy INSTANCE = new UserSysEventProxy();
    private static final String PREFS = "stk_pay_event";

    private boolean paid;

    public static UserSysEventProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The caller counts its free uses: hasRemainFreeNum(freeNum) says whether this use is still
     * free. Free → onPayOk(true); not free → no call (unpaid).
     */
    public void payEventWithFreeNum(Activity activity, String eventKey, int freeNum,
                                    IUserSysEvent.IPayEventFreeNumCallback callback) {
        if (callback.hasRemainFreeNum(freeNum)) {
            callback.onPayOk(true);
        } else {
            needPay(activity, callback);
        }
    }

    /**
     * The proxy counts the uses of eventKey: the first freeTimes calls are free (each one is
     * counted and persisted), later ones need payment.
     */
    public void payEventWithFreeNumOfTimes(Activity activity, String eventKey, int freeTimes,
                                           IUserSysEvent.IPayEventCallback callback) {
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int used = sp.getInt(eventKey, 0);
        if (used < freeTimes) {
            sp.edit().putInt(eventKey, used + 1).apply();
            callback.onPayOk(true);
        } else {
            needPay(activity, callback);
        }
    }

    private void needPay(Activity activity, IUserSysEvent.IPayEventCallback callback) {
        if (paid) {
            callback.onPayOk(true);
        } else {
            ToastUtils.showShort("The free uses are used up; purchases are not available in this build.");
        }
    }
}
