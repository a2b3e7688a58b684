/*
 * Click handler whose behavior is picked by the kind fixed at construction, and every kind first
 * dismisses the presenter dialog. Kind 0 then opens the billing manager held in target.secondary,
 * while kinds 1 and 2 do nothing more. Any other value asks the passport presenter in
 * target.quaternary to show a login dialog for the billing source.
 */
package ui.billing.purchase;

import android.view.View;

import app.videoplayer.ViewComponentHolder;
import app.di.ModuleDispatcher;
import app.billing.BillingManager;
import dialog.ActionDialog;
import app.billing2.PurchaseManager;
import app.session.LoginSource;
import app.session.PassportManager;
import app.session.PassportPresenter;

public final class BillingActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionDialog presenter;
    public final ViewComponentHolder target;

    public BillingActionClickListener(ActionDialog presenter, ViewComponentHolder target, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Dismissal comes first in each branch, so the dialog is closed before anything
                // else runs.
                this.presenter.dismiss();
                ViewComponentHolder target = this.target;
                ModuleDispatcher dispatcher = new ModuleDispatcher(24);
                // target.secondary is cast to BillingManager through PurchaseManager, so a value
                // of another type fails with ClassCastException; the flow string is plain and the
                // third argument is null.
                BillingManager.open((BillingManager) (PurchaseManager) target.secondary, "plain", null, dispatcher, 30);
                return;
            case 1:
                this.presenter.dismiss();
                // The getClass result is unused; the call only throws if target is null.
                this.target.getClass();
                return;
            case 2:
                this.presenter.dismiss();
                this.target.getClass();
                return;
            default:
                this.presenter.dismiss();
                ViewComponentHolder target2 = this.target;
                target2.getClass();
                // The login request is tagged with the BILLING source before the dialog is shown.
                LoginSource source = LoginSource.BILLING;
                ((PassportPresenter) (PassportManager) target2.quaternary).showLoginDialog(source);
                return;
        }
    }
}
