/*
 * Supplies banner pages to a ViewPager from a Box's content list. Each page inflates item_banner,
 * loads the content's cover image, and gets a ContentClickListener that receives both the content
 * and its box. Before that listener is attached, the content is tagged with action codes and a
 * JSON payload chosen by its type, so the click handler sees those values. The page view itself is
 * the key returned to the pager, which is why isViewFromObject compares by identity and
 * destroyItem removes that object.
 */
package app.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import app.helper.ImageUtils;
import app.home.ContentClickListener;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Content> contents;
    public Box box;


    public BannerPagerAdapter(Context context, Box box) {
        this.box = box;
        this.context = context;
        this.contents = box.getContents();
    }

    @Override
    public int getCount() {
        // A null content list is treated as empty, so the pager shows no pages.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        JsonObject ap = new JsonObject();
        Content content = contents.get(position);
        // A null entry produces no view and returns null as the page key, and nothing is added to
        // the container.
        if (content == null) {
            return null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_banner, container, false);

        LinearLayout layout = view.findViewById(R.id.item_layout_ripple);
        ImageView bannerImage = view.findViewById(R.id.item_banner_image_view);
        FontTextView bannerTitle = view.findViewById(R.id.item_banner_title);
        bannerTitle.setText(content.getName());
        bannerTitle.setVisibility(View.GONE);
        FrameLayout frameLayout = view.findViewById(R.id.rootLayout);

        ImageUtils.loadTypedImage(context, content.getCoverImage(), bannerImage, Box.Type.BANNER);

        container.addView(view);
        // Each case sets its own codes; for example, a FILM gets ai 1008 and a payload holding
        // movie_name and movie_id. Types other than FILM, VOD and LIVE keep whatever tags they
        // already carry.
        if (content.getType() != null) {
            switch (content.getType()) {
                case FILM:
                    content.setAi("1008");
                    content.setAt("page_link");
                    content.setPt("page_movie_detail");
                    ap.addProperty("movie_name", content.getName());
                    ap.addProperty("movie_id", content.getId());
                    content.setAp(ap);
                    break;
                case VOD:
                    content.setAi("1009");
                    content.setAt("page_link");
                    content.setPt("page_video_detail");
                    ap.addProperty("video_id", content.getId());
                    content.setAp(ap);
                    break;
                case LIVE:
                    content.setAi("1007");
                    content.setAt("page_link");
                    content.setPt("page_channel_detail");
                    ap.addProperty("channel_name", content.getName());
                    ap.addProperty("channel_id", content.getId());
                    content.setAp(ap);
                    break;
            }

        }
        layout.setOnClickListener(new ContentClickListener(context, content, Box.Type.BANNER, box));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast means the root of item_banner must be a FrameLayout, or removal fails with a
        // ClassCastException.
        container.removeView((FrameLayout) object);
    }
}
