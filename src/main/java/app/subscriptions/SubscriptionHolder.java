/*
 * Lets an implementer own a list of subscriptions: addSubscription stores each non-null
 * subscription that is not EMPTY, and closeAllSubscription, which release also calls, closes each
 * one in list order and then empties the list.
 */
package app.subscriptions;

import com.yandex.div.core.view2.G_2;

import disposable.Subscription;

import java.util.List;

public interface SubscriptionHolder extends G_2 {

  /**
   * Must return the same mutable list on each call, since entries are added to it and it is
   * cleared in place.
   */
  List<Subscription> getSubscriptions();

  default void addSubscription(Subscription closeable) {
    if (closeable != null && closeable != Subscription.EMPTY) {
      getSubscriptions().add(closeable);
    }
  }

  default void closeAllSubscription() {
    try {
      List<Subscription> subscriptions = getSubscriptions();
      for (Subscription subscription : subscriptions) {
        subscription.close();
      }
      getSubscriptions().clear();
    } catch (Throwable thrown) {
      // A throwable from any close stops the loop before clear, which leaves the list intact, and
      // is rethrown unchecked through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  default void release() {
    closeAllSubscription();
  }

  /** Rethrows any throwable without declaring it. */
  static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
