package video;

/**
 * Stateless RequestFactory with one shared INSTANCE.
 */
public final class DefaultAdRequestFactory implements RequestFactory
{
	public static final DefaultAdRequestFactory INSTANCE = new DefaultAdRequestFactory();

	public DefaultAdRequestFactory()
	{
		//empty
	}
}
