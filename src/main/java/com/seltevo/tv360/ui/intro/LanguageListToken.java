/*
 * Captures the generic List<LanguageInfo> type so Gson can deserialize language lists.
 */
package com.seltevo.tv360.ui.intro;

import com.seltevo.tv360.network.dto.LanguageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LanguageListToken extends TypeToken<List<LanguageInfo>> {
}
