/*
 * Builds one shared ModuleOptions when the class first loads: it is created with false, configured
 * by dispatcher 25's invoke, then published as settings.
 */
package ui.billing.purchase;

import config.ModuleOptions;
import app.di.ModuleDispatcher;

public abstract class BillingSettingsHolder {
    public static final ModuleOptions settings;
    static {
        ModuleDispatcher dispatcher = new ModuleDispatcher(25);
        ModuleOptions moduleOptions = new ModuleOptions(false);
        dispatcher.invoke(moduleOptions);
        settings = moduleOptions;
    }
}
