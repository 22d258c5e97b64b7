package com.jalrolix.tv360.ui.intro;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.tv360.network.dto.LanguageInfo;

import java.util.List;

/* Json language list type token */
public final class LanguageListTypeToken extends TypeToken<List<LanguageInfo>> {
}
