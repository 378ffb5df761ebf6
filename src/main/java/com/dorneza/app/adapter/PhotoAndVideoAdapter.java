/*
 * Shows photo and video entries in a grid of at most nine cells, either editable or read-only. In
 * editable mode the last entry of the data list is a blank MediaBean that acts as the add tile.
 * Tapping it opens the picker, and the picked media are inserted just before it; the delete icon
 * removes an entry and puts a blank tail back when one is needed. Binding chooses, per entry, a
 * thumbnail, a play icon, the add drawable or the empty text. The click handler, the binder and
 * the delete handler all read the same isReadOnly flag and the same mData list, so they must agree
 * on where the blank tile sits.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.other.ViewPagerActivity;
import com.dorneza.app.utils.ConvertUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.PictureSelectorUtil;
import com.common.lib.util.ToastInstance;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAndVideoAdapter extends BaseSimpleAdapt<MediaBean> implements View.OnClickListener {
    private boolean isReadOnly;
    private final OnChanged onChanged;
    private DispatchMediaEvent dispatchMediaEvent;


    /**
     * Read-only grids use a bare TextView as the empty view instead of the base class one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        if (isReadOnly) {
            return  new com.common.lib.recycleview.adapt.BaseSimpleAdapt.SimpleViewHolder(new TextView (parent.getContext()));
        }else {
            return super.onCreateEmptyViewHolder(parent);
        }
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped in read-only mode, so that TextView stays blank.
        if (!isReadOnly) {
            super.onBindEmptyViewHolder(holder, position);
        }
    }


    public interface DispatchMediaEvent{
        boolean dispatchMediaEvent();
    }

    public interface OnChanged {
        void onChange();
    }

    public PhotoAndVideoAdapter(Context context, List<MediaBean> data, boolean isReadOnly, OnChanged onChanged) {
        // No tap interceptor is set on this path, so every tap goes through the built-in handling.
        this(context, data, isReadOnly, onChanged,null);
    }

    public PhotoAndVideoAdapter(Context context, List<MediaBean> data, boolean isReadOnly, OnChanged onChanged,DispatchMediaEvent dispatchMediaEvent) {
        super(context, data);
        this.isReadOnly = isReadOnly;
        this.onChanged = onChanged;
        this.dispatchMediaEvent = dispatchMediaEvent;
        // A tap first goes to the interceptor, if one is set. An entry with a translation image
        // URL opens the viewer, a video entry says so, and a blank entry opens the picker when
        // the grid is editable.
        setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaBean mediaBean = getData().get(position);
                if (dispatchMediaEvent!=null){
                    // Returning true consumes the tap, and none of the branches below runs.
                    boolean isDispatchMediaEvent = dispatchMediaEvent.dispatchMediaEvent();
                    if (isDispatchMediaEvent)
                        return;
                }
                if (!TextUtils.isEmpty(mediaBean.getTranslationImgUrl())) {
                    // Editable lists drop their last entry, the blank tile, before opening the
                    // viewer. The position still matches because the tile is always last.
                    ViewPagerActivity.open(view.getContext(), isReadOnly ? mData : mData.subList(0, mData.size() -1), position);
                }else if (!TextUtils.isEmpty(mediaBean.getTranslationVideoUrl())){
                    //播放视频
                    ToastInstance.getInstance().show("视频播放");
                }else if (!isReadOnly) {
                    // The picker limit counts the blank tile as a free cell. For example, three
                    // media plus the tile give size 4, and 9 - 4 + 1 = 6, which brings the grid to
                    // nine media.
                    PictureSelectorUtil.showImageSelector(getContext() , getMaxCount()
                            - mData.size() + 1, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result != null) {
                                List<MediaBean> list = new ArrayList<>();
                                for (LocalMedia localMedia : result) {
                                    MediaBean newBean = new MediaBean();
                                    if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                        newBean.setImgUrl(localMedia.getRealPath());
                                    } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                                        newBean.setVideoUrl(localMedia.getRealPath());
                                    } else {
                                        // Entries whose MIME type is neither image nor video are
                                        // dropped.
                                        continue;
                                    }
                                    list.add(newBean);
                                }
                                // New entries go in at size - 1, just before the blank tile, so
                                // the tile stays last.
                                addDataAll(getData().size() - 1, list);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public PhotoAndVideoAdapter setReadOnly(boolean readOnly) {
        // Returns this for chaining but notifies nothing, so cells already on screen keep their
        // old state until they are rebound.
        isReadOnly = readOnly;
        return this;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Caps the base count at getMaxCount(). Nine media plus the blank tile give 10, which is
        // capped to 9, so the add tile is no longer shown once the grid is full.
        return Math.min(count, getMaxCount());
    }

    public int getMaxCount() {
        // Fixed at nine; it is also the basis of the picker limit above.
        return 9;
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_video, parent, false);
        return new PhotoAndVedioViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaBean photoAndVideoBean = mData.get(position);
        PhotoAndVedioViewHolder photoAndVedioViewHolder = (PhotoAndVedioViewHolder) holder;
        // The whole bean is kept on the cell view as its tag.
        photoAndVedioViewHolder.itemView.setTag(photoAndVideoBean);
        // The delete icon is hidden, and its listener removed, when the grid is read-only or the
        // entry forbids deletion.
        photoAndVedioViewHolder.vIvDelete.setVisibility((isReadOnly || !photoAndVideoBean.isCanDel()) ? View.GONE : View.VISIBLE);
        photoAndVedioViewHolder.vIvDelete.setOnClickListener((isReadOnly || !photoAndVideoBean.isCanDel()) ? null : this);
        // The position stored here is what onClick reads to know which entry to remove.
        photoAndVedioViewHolder.vIvDelete.setTag(position);

        // Recycled holders may carry state from another entry, so the empty text and scale type
        // are reset before the branches below.
        photoAndVedioViewHolder.vTvEmpty.setVisibility(View.GONE);
        photoAndVedioViewHolder.vIvGridItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //判断是否为视频
        if (!TextUtils.isEmpty(photoAndVideoBean.getVideoUrl())) {
            //如果是视频 如果是即将上传图片--》已上传图片 imgeUrl和videoUrl都有值 就显示图片
            if (isReadOnly && !TextUtils.isEmpty(photoAndVideoBean.getImgUrl())) {
                // A read-only video entry that also has an image URL shows that image instead of a
                // frame of the video.
                GlideUtil.getInstance().loadImage(photoAndVedioViewHolder.vIvGridItem, photoAndVideoBean.getTranslationImgUrl());
            } else {
                // The thumbnail source is the translated image URL when an image URL exists,
                // otherwise the video path when it is a file on the device. If neither applies,
                // nothing is loaded.
                String videoThumb = null;
                if ( !TextUtils.isEmpty(photoAndVideoBean.getImgUrl())){
                    videoThumb = photoAndVideoBean.getTranslationImgUrl();
                }else if  (new File(photoAndVideoBean.getVideoUrl()).exists()) {
                    videoThumb = photoAndVideoBean.getVideoUrl();
                }
                if (!TextUtils.isEmpty(videoThumb)) {
                    GlideUtil.getInstance().loadImage(photoAndVedioViewHolder.vIvGridItem, videoThumb);
                } else {
                    // No thumbnail source, so the image is cleared and the scale type changes here.
                    photoAndVedioViewHolder.vIvGridItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoAndVedioViewHolder.vIvGridItem.setImageDrawable(null);
                }
            }
            // The play icon is shown for every video entry, whether or not a thumbnail loaded.
            photoAndVedioViewHolder.vIvPlayVideo.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(photoAndVideoBean.getImgUrl())) {
            photoAndVedioViewHolder.vIvPlayVideo.setVisibility(View.GONE);
            // PDF entries are not loaded into the image view; it is cleared and the scale type changes.
            if (".pdf".equalsIgnoreCase(ConvertUtil.getSuffix(photoAndVideoBean.getImgUrl()))) {
                photoAndVedioViewHolder.vIvGridItem.setScaleType(ImageView.ScaleType.CENTER);
                photoAndVedioViewHolder.vIvGridItem.setImageDrawable(null);
            } else {
                GlideUtil.getInstance().loadImage(photoAndVedioViewHolder.vIvGridItem, photoAndVideoBean.getTranslationImgUrl());
            }
        } else if (isReadOnly) {
            // A read-only entry with neither video nor image shows the empty text instead of an
            // image.
            photoAndVedioViewHolder.vIvDelete.setVisibility(View.GONE);
            photoAndVedioViewHolder.vIvDelete.setOnClickListener(null);
            photoAndVedioViewHolder.vIvPlayVideo.setVisibility(View.GONE);
            photoAndVedioViewHolder.vIvGridItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoAndVedioViewHolder.vIvGridItem.setImageDrawable(null);

            photoAndVedioViewHolder.vTvEmpty.setVisibility(View.VISIBLE);

        } else {
            // In editable mode, an entry with neither URL is the add tile, so only the add
            // drawable is shown.
            photoAndVedioViewHolder.vIvDelete.setVisibility(View.GONE);
            photoAndVedioViewHolder.vIvDelete.setOnClickListener(null);
            photoAndVedioViewHolder.vIvPlayVideo.setVisibility(View.GONE);
            photoAndVedioViewHolder.vIvGridItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoAndVedioViewHolder.vIvGridItem.setImageResource(R.drawable.ic_media_add);
        }

    }

    static class PhotoAndVedioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_grid_item)
        ImageView vIvGridItem;
        @BindView(R.id.iv_grid_item_null)
        ImageView vIvGridItemNull;
        @BindView(R.id.iv_delete)
        ImageView vIvDelete;
        @BindView(R.id.iv_play_video)
        ImageView vIvPlayVideo;
        @BindView(R.id.tvEmptyText)
        TextView vTvEmpty;

        PhotoAndVedioViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored in onBindDataViewHolder.
        int position = (int) v.getTag();
        removeData(position);
        MediaBean lastUrlBean = null;
        // After the removal, the last remaining entry decides whether a blank tile must be added
        // back.
        if (mData.size()>0){
            lastUrlBean = getData().get(mData.size() - 1);
        }

        // A blank tile is appended when the list is now empty or its last entry holds media. When
        // the tile is still last, nothing is added, which prevents a second tile.
        if (lastUrlBean == null || !TextUtils.isEmpty(lastUrlBean.getImgUrl()) || !TextUtils.isEmpty(lastUrlBean.getVideoUrl())) {
            getData().add(new MediaBean());
        }
        // Rebinds from the removed position onward, so the later cells get their shifted positions
        // in the delete tags.
        notifyItemRangeChanged(position,getData().size(),false);
        // Only deletes report a change here; the picker path in the constructor does not call
        // onChanged.
        if (onChanged != null) {
            onChanged.onChange();
        }
    }
}
