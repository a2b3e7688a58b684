/*
 * Serves many unrelated click handlers through one View.OnClickListener. The type picks a branch,
 * and target and argument are cast to whatever that branch expects, so the creator must pass
 * objects of matching classes or the click fails with ClassCastException. Several branches first
 * act on the target, then dismiss a dialog held in argument.
 */
package app.dispatch;

import app.R;
import app.analytics.AppMetricaReporter;

import dialogs.TagHolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.callbacks.ActionRunner;
import app.collections.MapUtils;
import app.videoplayer.ViewComponentHolder;
import lazy.Pair2;
import popups.ClickablePopup;
import popups.Popup;
import rateus.FeedbackLogger;
import rateus.RateUsController;
import rateus.RateUsDependencies;

import com.inmobi.media.W6_2;
import com.inmobi.media.x7_2;
import com.my.target.common.menu.MenuAction;
import com.my.target.pa;
import com.my.target.s7_2;
import com.my.target.v7_2;

import forms.LoginFormState;

import billing.BillingRouteFactory;

import screens.ActivityHolder;

import ru.yandex.games.libs.core.app.KoinActivity;

public final class SwitchClickListener implements View.OnClickListener {

	public final int type;
	public final Object target;
	public final Object argument;

	public SwitchClickListener(int type, Object target, Object argument) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void onClick(View v) {
        switch (this.type) {
            // Forwards the clicked view with both casted objects to x7_2.a.
            case 0:
                x7_2.a((x7_2) this.target, (W6_2) this.argument, v);
                break;
            case 1:
                // Calling getClass on a null popup throws NullPointerException, so a null target
                // fails before the wrapped listener runs.
                Popup popup = (ClickablePopup) this.target;
                popup.getClass();
                ((View.OnClickListener) this.argument).onClick(v);
                // Closing only after the wrapped listener returns means that listener still sees
                // an open popup.
                popup.close(1);
                break;
            // Hands navigation-icon clicks to NavigationUI with the controller and app bar
            // configuration.
            case 2:
                NavigationUI.a((NavController) this.target, (AppBarConfiguration) this.argument, v);
                break;
            // Cases 3 to 5 call an instance method on the target, passing the casted argument and
            // the view.
            case 3:
                ((com.my.target.g_2) this.target).a((MenuAction) this.argument, v);
                break;
            case 4:
                ((pa) this.target).a((s7_2) this.argument, v);
                break;
            case 5:
                ((v7_2) this.target).a((s7_2) this.argument, v);
                break;
            // Logs that feedback was closed through the cancel button, then dismisses the dialog
            // held in argument.
            case 6:
                ((RateUsDependencies) target).feedbackLogger.logFeedbackClosed("cancel button");
                ((TagHolder) this.argument).dismiss();
                break;
            // Reports a "rate us closed" event with method "later button" through the analytics
            // reporter, then dismisses the dialog.
            case 7:
                FeedbackLogger feedbackLogger = ((RateUsController) target).feedbackLogger;
                AppMetricaReporter.reportEventWithParams("rate us closed", MapUtils.mapOf(new Pair2("method", "later button")));
                ((TagHolder) this.argument).dismiss();
                break;
            // Argument is an order id, passed twice with route code 1 to build a billing route in
            // the nav_host_fragment graph.
            case 8:
                NavController findNavController = ActivityKt.findNavController(((ActivityHolder) target).activity, R.id.nav_host_fragment);
                String orderId = (String) this.argument;
                findNavController.navigate(BillingRouteFactory.createRoute(1, null, orderId, orderId));
                break;
            // Copies the promo code in argument to the clipboard under the localized promo title,
            // then shows a short toast, since 0 equals Toast.LENGTH_SHORT.
            case 9:
                ViewComponentHolder viewComponentHolder = (ViewComponentHolder) this.target;
                ClipboardManager clipboardManager = (ClipboardManager) viewComponentHolder.tertiary;
                KoinActivity koinActivity = (KoinActivity) viewComponentHolder.primary;
                clipboardManager.setPrimaryClip(ClipData.newPlainText(koinActivity.getString(R.string.ps_title_promo_code), (String) this.argument));
                Toast.makeText(koinActivity, koinActivity.getString(R.string.ps_dialog_message_promo_code_copied), 0).show();
                break;
            // Any other type runs the login form's stored action before dismissing the dialog, so
            // the action starts while the dialog is still shown.
            default:
                ((ActionRunner) ((LoginFormState) this.target).action).invoke();
                ((TagHolder) this.argument).dismiss();
                break;
        }
	}
}
