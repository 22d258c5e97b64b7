/*
 * Each read opens the private ads_preferences file through the application instance rather than
 * caching it.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.jalrolix.tv360.App

/**
 * Preferences of the ads module (device id and ad token). Null until the application exists.
 */
object PreferenceHolder {

	@JvmStatic
	val preferences: SharedPreferences?
		get() = App.instance?.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE)

}
