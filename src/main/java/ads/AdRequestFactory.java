package ads;

import adconfig.AdMobSettings;

import bundles.BundleUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Builds AdMob ad requests.
 */
public final class AdRequestFactory
{
	public AdMobSettings config;

	/**
	 * Build AdRequest instance with provided Ad Markup
	 * @return an instance of AdRequest
	 * @param adString - Ad Markup as a String
	 */
	public AdRequest buildRequest(String adString)
	{
		// The ad markup is applied on top of the preconfigured builder.
		return createBuilder().setAdString(adString).build();
	}

	/**
	 * Create preconfigured builder.
	 * @return builder of AdRequest
	 */
	public AdRequest.Builder createBuilder()
	{
		// config must be set before the first call. Every request carries its request agent and
		// the same fixed AdMob network extras bundle.
		return new AdRequest.Builder().setRequestAgent(config.requestAgent).addNetworkExtrasBundle(AdMobAdapter.class, BundleUtils.bundleOf("query_info_type", "requester_type_5"));
	}
}
