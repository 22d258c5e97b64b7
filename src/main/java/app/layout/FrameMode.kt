/*
 * Lists the two frame modes, NONE and BODY, as a closed set.
 */
package app.layout

enum class FrameMode {
    NONE, BODY
}
