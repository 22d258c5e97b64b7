/*
 * load() queues one Retrofit request for the package groups and reports back to the PackageView
 * asynchronously. Retrofit delivers either onResponse or onFailure for the call, so each load
 * produces exactly one showPackages or onLoadFailed.
 */
package packagelist;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.PackageGroup;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import java.util.List;

import app.base.Presenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the package groups with their packages from the server and hands them to the view.
 */
public final class PackagePresenter implements Presenter, PackageLoader {
    public final PackageView view;

    public PackagePresenter(PackageView view) {
        this.view = view;
    }

    @Override
    public void load() {
        ServiceBuilder.getService().getListPackage(0).enqueue(new Callback<ResponseDTO<List<PackageGroup>>>() {
            @Override
            public void onResponse(Call<ResponseDTO<List<PackageGroup>>> call, Response<ResponseDTO<List<PackageGroup>>> response) {
                ResponseDTO<List<PackageGroup>> body = response.body();
                // Success needs a body whose error code is the string "200". A body carrying any
                // other code, or a response with no body (for example an HTTP error), counts as
                // failure.
                if (body != null && "200".equals(body.getErrorCode())) {
                    view.showPackages(body.getResult(), true);
                } else {
                    // Without a body the view receives a null message, so onLoadFailed has to
                    // accept null.
                    view.onLoadFailed(body == null ? null : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<List<PackageGroup>>> call, Throwable t) {
                // Network and parsing failures pass the throwable's message, which can itself be
                // null.
                view.onLoadFailed(t.getMessage());
            }
        });
    }
}
