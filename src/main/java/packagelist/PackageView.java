/*
 * What a package list screen must accept from its loader: the loaded groups with a first-page
 * flag, or a failure message.
 */
package packagelist;

import com.jalrolix.tv360.network.dto.PackageGroup;

import java.util.List;

/**
 * The package list screen as its loader sees it.
 */
public interface PackageView {
    void showPackages(List<PackageGroup> packages, boolean isFirstPage);

    void onLoadFailed(String errMsg);
}
