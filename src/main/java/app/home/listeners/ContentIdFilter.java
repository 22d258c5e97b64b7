/*
 * A predicate over LanguageInfo that passes an entry exactly when its code is in codes.
 */
package app.home.listeners;

import com.jalrolix.tv360.network.dto.LanguageInfo;

import java.util.List;
import java.util.function.Predicate;

/**
 * Stream filter that keeps the languages whose code is in the target list of supported codes.
 */
public final class ContentIdFilter implements Predicate<LanguageInfo> {
    public final List<String> codes;
    public final int kind;

    public ContentIdFilter(List<String> codes, int kind) {
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public final boolean test(LanguageInfo language) {
        // List.contains compares with equals, so matching is case-sensitive: "en" in codes does
        // not pass a language whose code is "EN".
        return this.codes.contains(language.getCode());
    }
}
