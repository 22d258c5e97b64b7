package base;

/**
 * Common type of the row holders of the list adapters; T is the type of the row's item.
 */
public class BaseItemHolder<T> {
}
