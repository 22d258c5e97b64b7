/*
 * state is untyped and starts null, so readers must cast it.
 */
package base;

/** A listener that carries the state object its callbacks report to. */
public class BaseListener {

    public Object state;
}
