package app.ui.common;

import base.BaseListener;

/** Listener whose state is a {@link CallbackState}. */
public class CallbackListener extends BaseListener {
}
