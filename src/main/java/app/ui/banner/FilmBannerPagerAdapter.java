/*
 * Builds banner pages for a ViewPager from a Box's contents, like the general banner adapter, but
 * inflates item_banner_film and tags only films and videos before the click listener is attached.
 * Each page loads the content's cover image, hides its title, and hands the content and box to
 * ContentClickListener. The page view is returned as its own key, so isViewFromObject checks
 * identity and destroyItem removes that same object.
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

public final class FilmBannerPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Content> contents;
    public Box box;

    public FilmBannerPagerAdapter(Context context, Box box) {
        this.box = box;
        this.context = context;
        this.contents = box.getContents();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Content content = contents.get(position);
        // A null entry gets no view and a null key.
        if(content==null){
            return null;
        }


        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_banner_film, container, false);
        ImageView bannerImage = view.findViewById(R.id.item_banner_image_view);
        FontTextView bannerTitle = view.findViewById(R.id.item_banner_title);
        LinearLayout layout = view.findViewById(R.id.item_layout_ripple);

        bannerTitle.setText(contents.get(position).getName());
        bannerTitle.setVisibility(View.GONE);
        FrameLayout frameLayout = view.findViewById(R.id.rootLayout);

        ImageUtils.loadTypedImage(context, content.getCoverImage(), bannerImage, Box.Type.BANNER);

        container.addView(view);

        // FILM and VOD each get a payload from AdapterOutlines.tagContentAndNewPayload, called
        // with the content, an action code and two page strings. The ids are then added and the
        // payload is set on the content. LIVE and other types are left as they are.
        if(content.getType()== Content.Type.FILM){
            JsonObject ap = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "3005", "page_link", "page_movie");
            ap.addProperty("movie_name", content.getName());
            ap.addProperty("movie_id", content.getId());
            content.setAp(ap);
        }else if(content.getType()== Content.Type.VOD){
            JsonObject ap = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "4005", "page_link", "page_video");
            ap.addProperty("video_id", content.getId());
            content.setAp(ap);
        }

        layout.setOnClickListener(new ContentClickListener(context, content, Box.Type.BANNER, box));


        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of item_banner_film to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }
}
