/*
 * Binds two parallel string lists, album ids and album names, to RecyclerView rows, drawing both
 * in a custom font that is loaded once from assets. updateList replaces the contents of both lists
 * and refreshes the view. Tapping a row passes that row's id and name to the OnTapListener given
 * to setOnTapListener, if one is set.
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

public class AdapterAlbum extends RecyclerView.Adapter<AdapterAlbum.ViewHolder>{

    private static final String TAG = AdapterAlbum.class.getSimpleName();
    private Context mContext;
    /**
     * Nothing in this class changes this value, so only the row at position 0 is marked selected.
     */
    private int focusedItem = 0;
    /**
     * Both lists are read at the same position, so they must be the same length. getItemCount
     * follows the id list, and a shorter name list makes binding throw IndexOutOfBoundsException.
     */
    private final ArrayList<String> mAlbum_id  = new ArrayList<String>();
    private final ArrayList<String> mAlbum  = new ArrayList<String>();
    private OnTapListener onTapListener;
    private Typeface mCustomFont;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView sAlbum_id;
        private TextView sAlbum;
        public RelativeLayout recLayout;

        public ViewHolder(View v){
            super(v);
            sAlbum_id = (TextView) v.findViewById(R.id.album_id);
            sAlbum = (TextView) v.findViewById(R.id.album);
        }
    }

    public AdapterAlbum(Context mContext){
        this.mContext = mContext;
        mCustomFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/KGLikeASkyscraperBold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is captured when the row is bound, so a tap reports the entry the row
        // showed at that time. With no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onTapListener != null) {
                    onTapListener.onTapView(mAlbum_id.get(position), mAlbum.get(position));
                }
            }
        });

        holder.itemView.setSelected(focusedItem == position);
        holder.getLayoutPosition();

        holder.sAlbum_id.setText(mAlbum_id.get(position));
        holder.sAlbum.setText(mAlbum.get(position));

        holder.sAlbum_id.setTypeface(mCustomFont);
        holder.sAlbum.setTypeface(mCustomFont);
    }

    @Override
    public int getItemCount() {
        return mAlbum_id.size();
    }

    /**
     * Copies the elements into the adapter's own final lists rather than keeping the caller's
     * lists, then redraws every row.
     */
    public void updateList(ArrayList<String> array_id, ArrayList<String> array) {
        this.mAlbum_id.clear();
        mAlbum_id.addAll(array_id);

        this.mAlbum.clear();
        mAlbum.addAll(array);

        notifyDataSetChanged();
    }

    public void setOnTapListener(OnTapListener onTapListener){
        this.onTapListener = onTapListener;
    }
}
