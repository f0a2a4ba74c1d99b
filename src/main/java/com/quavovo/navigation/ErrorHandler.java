/*
 * Maps a finished task's return code to recovery steps. Network or unexpected failures fall back
 * to the saved account or to the login screen. Code -4 resets the account's rows and sends the
 * user to login with a configured URL. Codes 0 and 100 log the current account in again, choosing
 * the method by its stored rows value. Activity switches and finish calls in these branches happen
 * only when flag is 7001, while toasts, account saves and re-login requests do not depend on it.
 */
package com.quavovo.navigation;

import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.manager.task.core.TaskData;

public class ErrorHandler {
    /**
     * Returns true when data is null or its code is one of the cases below, and false for any
     * other code.
     */
    public static boolean handleTaskError(BaseActivity activity, int flag, TaskData data) {
        boolean tipError = false;
        if (null == data) {
            tipError = true;
            return tipError;
        } else {
            switch(data.getReturnCode()) {
                // These four codes are the ones JsonRequestTask returns for no network (-80003),
                // protocol errors (-80002), I/O errors (-80001) and other exceptions (-90000).
                case -90000:
                case -80003:
                case -80002:
                case -80001: {
                    CardStyle account = DataHelper.getCurrentAccount();
                    // With rows equal to 1, the database named by getFontFamily is switched in
                    // and, for 7001, the main screen is shown; otherwise the user goes to login
                    // and gets a no-network toast.
                    if (account.getRows() == 1) {
                        QuavovoApplication.switchDatabase(account.getFontFamily());
                        if (flag == 7001) {
                            activity.goMainActivity();
                        }
                    } else {
                        if (flag == 7001) {
                            activity.goLoginActivity();
                        }

                        activity.toast(R.string.no_network);
                    }

                    return true;
                }
                case -4: {
                    CardStyle account = DataHelper.getCurrentAccount();
                    // Rows is set to 0 and saved before the URL lookup, so later 0 or 100 codes
                    // for this account skip both re-login paths.
                    account.setRows(0);
                    QuavovoApplication.getDataHelper().saveAccount(account);
                    String url = QuavovoApplication.prefs.toConfiguredServer(DataHelper.getIdByType(13));
                    // With no URL the user gets an update-error toast and, for 7001, the activity
                    // closes; otherwise LoginActivity receives the URL and tip -4.
                    if (TextUtils.isEmpty(url)) {
                        activity.toastLong(R.string.app_update_err);
                        if (flag == 7001) {
                            activity.finish();
                        }
                    } else if (flag == 7001) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("tip", -4);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    return true;
                }
                case 0:
                case 100: {
                    // Only 100 sets the foreground flag; 0 goes straight to the account checks.
                    if (100 == data.getReturnCode()) {
                        QuavovoApplication.setForeground(true);
                    }

                    CardStyle account = DataHelper.getCurrentAccount();
                    // Rows picks how to log in again: 1 uses font name and subtitle, 2 the
                    // third-party fields, and both run whatever the flag is.
                    if (account.getRows() == 1) {
                        TaskDispatcher.loginWithAccount(activity, account.getFontName(), account.getSubtitle(), true);
                        return true;
                    }

                    if (account.getRows() == 2) {
                        TaskDispatcher.loginWithThirdParty(activity, account.getFontName(), account.getBgImage(), account.getShareText(), account.getQrUrl(), account.getShareLink());
                        return true;
                    }

                    // Any other rows value opens login only for 7001, yet this case reports true
                    // on every path.
                    if (flag == 7001) {
                        activity.goLoginActivity();
                        return true;
                    }

                    return true;
                }
                default:
                    return tipError;
            }
        }
    }
}
