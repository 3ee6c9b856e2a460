package ads.mediation.sdk.adapter.listener;

/**
 * Listener handed to the AdLoader loads; the loaders only test it against null.
 */
public abstract class AdListener {
}
