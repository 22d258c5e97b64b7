/*
 * Consumer for a reactive error result that takes the value as a Throwable.
 */
package app.miniplay.callbacks;

import app.reactive.ResultConsumer;

public final class ErrorConsumer implements ResultConsumer{

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
    }
}
