/*
 * Deprecated interface with no members; CallbackRunnable casts its target through it.
 */
package app.text;

@Deprecated
public interface ResponseCallback {
}
