/*
 * Each test runs the branch its kind picks, so an instance acts as one fixed predicate. Any kind
 * other than 3 takes the removal check, which scans the whole target list for every item tested,
 * so n items against m removed cost n times m id comparisons.
 */
package app.database;

import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.LanguageInfo;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stream filter whose test depends on kind. Kind 3: the tested language has the same code as the
 * target language (ignoring case). Kind 4: the tested download is not in the target list of
 * removed downloads (compared by id).
 */
public final class DownloadListFilter implements Predicate<Object> {
    public final Object target;
    public final int kind;

    public DownloadListFilter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        switch (this.kind) {
            case 3:
                // The tested item's code is read first, so a null code there throws, while a null
                // target code just gives false.
                return ((LanguageInfo) item).getCode().equalsIgnoreCase(((LanguageInfo) this.target).getCode());
            default:
                String id = ((ContentDownload) item).getId();
                for (Object removed : (List) this.target) {
                    // Objects.equals makes two null ids match, so a download with no id is dropped
                    // when any removed download also lacks one.
                    if (Objects.equals(((ContentDownload) removed).getId(), id)) {
                        return false;
                    }
                }
                return true;
        }
    }
}
