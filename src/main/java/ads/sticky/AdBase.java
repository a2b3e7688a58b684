/*
 * Base for an ad: a listener, title and message text, a shown flag, and abstract load, isReady,
 * show and destroy steps.
 */
package ads.sticky;

public abstract class AdBase {
    public AdListener listener;
    public String message;
    public boolean shown;
    public String title;

    public abstract void destroy();

    public abstract boolean isReady();

    public abstract void load();

    public abstract void show();
}
