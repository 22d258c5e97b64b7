package com.jalrolix.tv360.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Full-screen controller for the media being cast. CastOptionsProvider names it as the activity
 * that the cast notification and the expanded controller open; the framework class draws it.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
