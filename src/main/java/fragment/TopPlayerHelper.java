package fragment;

/**
 * Helper object the top player keeps beside its state.
 */
public final class TopPlayerHelper {
}
