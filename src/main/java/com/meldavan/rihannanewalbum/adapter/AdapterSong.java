/*
 * Binds three parallel string lists, lyric ids, song titles and artists, to RecyclerView rows,
 * drawing them in a custom font loaded once in the constructor. updateList replaces all three
 * lists and redraws. A tap sends only the row's id to the OnTapListener.
 */
package com.meldavan.rihannanewalbum.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavan.rihannanewalbum.R;
import com.meldavan.rihannanewalbum.listeners.OnTapListener;

import java.util.ArrayList;

public class AdapterSong extends RecyclerView.Adapter<AdapterSong.ViewHolder>{

    private static final String TAG = AdapterSong.class.getSimpleName();
    private Context mContext;
    /**
     * Nothing in this class changes this value, so only the row at position 0 is marked selected.
     */
    private int focusedItem = 0;
    /**
     * All three lists are read at the same position. getItemCount follows mLyrics_id, so mSong and
     * mBy need at least as many entries, or binding throws IndexOutOfBoundsException.
     */
    private final ArrayList<String> mLyrics_id  = new ArrayList<String>();
    private final ArrayList<String> mSong  = new ArrayList<String>();
    private final ArrayList<String> mBy  = new ArrayList<String>();
    private OnTapListener onTapListener;
    private Typeface mCustomFont;
    private Typeface tf;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView sLyrics_id;
        private TextView sSong;
        private TextView sBy;
        public RelativeLayout recLayout;

        public ViewHolder(View v){
            super(v);
            sLyrics_id = (TextView) v.findViewById(R.id.lyrics_id);
            sSong = (TextView) v.findViewById(R.id.song);
            sBy = (TextView) v.findViewById(R.id.by);
        }
    }

    public AdapterSong(Context mContext){
        this.mContext = mContext;
        mCustomFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/KGLikeASkyscraperBold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_song, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The handler keeps the position from bind time. With no listener set, a tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onTapListener != null) {
                    // The second argument is always an empty string here, whereas AdapterAlbum
                    // sends the album name.
                    onTapListener.onTapView(mLyrics_id.get(position), "");
                }
            }
        });

        holder.itemView.setSelected(focusedItem == position);
        holder.getLayoutPosition();

        holder.sLyrics_id.setText(mLyrics_id.get(position));
        holder.sSong.setText(mSong.get(position));
        holder.sBy.setText(mBy.get(position));

        holder.sLyrics_id.setTypeface(mCustomFont);
        holder.sSong.setTypeface(mCustomFont);
        holder.sBy.setTypeface(mCustomFont);
    }

    @Override
    public int getItemCount() {
        return mLyrics_id.size();
    }

    /**
     * The three arguments map in order to ids, titles and artists. Their elements are copied into
     * the adapter's own lists before every row is redrawn.
     */
    public void updateList(ArrayList<String> array_id, ArrayList<String> array, ArrayList<String> array_by) {
        this.mLyrics_id.clear();
        mLyrics_id.addAll(array_id);

        this.mSong.clear();
        mSong.addAll(array);

        this.mBy.clear();
        mBy.addAll(array_by);

        notifyDataSetChanged();
    }

    public void setOnTapListener(OnTapListener onTapListener){
        this.onTapListener = onTapListener;
    }
}
