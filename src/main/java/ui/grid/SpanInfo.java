/*
 * Span lookups by adapter position, so the spacing decoration can run on grid and non-grid
 * layouts.
 */
package ui.grid;

public interface SpanInfo {
    int getSpanCount();
    int getSpanIndex2(int i);
    int getSpanSize2(int i);
}
