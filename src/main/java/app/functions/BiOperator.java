package app.functions;

/** Marks an operation over a pair of values of types T and U. */
public interface BiOperator<T, U> {
}
