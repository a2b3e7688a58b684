package push;

/**
 * Adds no members beyond a no-argument constructor.
 */
public final class NavigationHelperImpl implements NavigationHelper {
	public NavigationHelperImpl() {
		super();
	}
}
