/*
 * Implements SimpleListener with no members of its own, adding no behavior.
 */
package com.seltevo.tv360.ui.home;

import listeners.SimpleListener;

public final class EmptyListener implements SimpleListener {
}
