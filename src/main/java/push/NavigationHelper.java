package push;

/**
 * Marker for the push notifications' navigation helper.
 */
public interface NavigationHelper {
}
