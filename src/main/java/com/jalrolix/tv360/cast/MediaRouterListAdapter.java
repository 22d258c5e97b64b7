/*
 * RecyclerView adapter that lists media routes by name and selects the one tapped. It displays the
 * list reference the caller passed in, so getRouteInfos returns the very list being shown. A tap
 * first selects the route on the process-wide MediaRouter and then tells the registered listener
 * to close its popup.
 */
package com.jalrolix.tv360.cast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.ArrayList;

public class MediaRouterListAdapter extends RecyclerView.Adapter<MediaRouterListAdapter.ViewHolder> {
    private ArrayList<MediaRouter.RouteInfo> routeInfos;
    private OnItemClickListener onItemClickListener;

    public Context context;

    public MediaRouterListAdapter(ArrayList<MediaRouter.RouteInfo> routeInfos, Context context) {
        this.routeInfos = routeInfos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return routeInfos.size();
    }

    public ArrayList<MediaRouter.RouteInfo> getRouteInfos() {
        return routeInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is inflated against the parent so it gets proper layout params, with
        // attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mediarouter, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaRouter.RouteInfo routeInfo = routeInfos.get(position);
        holder.tvNameRoute.setText(routeInfo.getName());

        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any row is tapped, because the
                // listener is invoked directly once the route is selected.
                MediaRouter.getInstance(context).selectRoute(routeInfo);
                onItemClickListener.onClosePopUp();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mRoot;
        @BindView(R.id.tvNameRoute)
        public TextView tvNameRoute;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mRoot holds the whole item view, so the click listener covers the entire row and not
            // just the name text.
            mRoot = itemView;
        }
    }

    /**
     * The host dialog implements this to dismiss itself after a route is picked.
     */
    public interface OnItemClickListener {
        void onClosePopUp();
    }
}
