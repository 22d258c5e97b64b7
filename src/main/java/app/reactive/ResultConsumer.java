package app.reactive;

import io.reactivex.functions.Consumer;

/**
 * Callback that receives one result (or error) of a reactive call.
 */
public interface ResultConsumer extends Consumer<Object> {
}
