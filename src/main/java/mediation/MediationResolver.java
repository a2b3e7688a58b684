package mediation;

/**
 * Marker interface that declares no methods.
 */
public interface MediationResolver
{
}
