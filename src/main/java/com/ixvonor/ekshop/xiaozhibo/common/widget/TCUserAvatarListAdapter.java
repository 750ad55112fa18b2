/*
 * Keeps the viewer list in mUsers, which addItem keeps free of duplicates and of the anchor's id.
 * It tells the RecyclerView exactly which row was inserted or removed, so only that row animates.
 * Each row is a bare square ImageView sized in code and filled with the avatar by the image
 * loader.
 */
package com.ixvonor.ekshop.xiaozhibo.common.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.xiaozhibo.common.msg.TCSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

/** 观众头像列表: the viewers in the room, newest first, without the anchor. */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final String mPusherId;
    private final List<TCSimpleUserInfo> mUsers = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** Adds the viewer; false when it is the anchor or already listed. */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // Matching is by userid only, so a second join with a new name or avatar keeps the first
        // entry.
        if (userInfo.userid.equals(mPusherId) || indexOf(userInfo.userid) >= 0) {
            return false;
        }
        // Inserted at 0 so the newest comes first; notifyItemInserted(0) shifts the other rows
        // down by one.
        mUsers.add(0, userInfo);
        notifyItemInserted(0);
        return true;
    }

    public void removeItem(String userId) {
        // An exit for an id that is not listed changes nothing.
        int index = indexOf(userId);
        if (index >= 0) {
            mUsers.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int indexOf(String userId) {
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).userid.equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 36 dp in pixels, e.g. 72 px at density 2.0 and 94 px at 2.625, since the cast drops the
        // .5.
        int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext).load(mUsers.get(position).avatar).error(R.mipmap.eklogo).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
