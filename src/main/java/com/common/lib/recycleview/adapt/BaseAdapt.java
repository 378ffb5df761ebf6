/*
 * Adapts a list of items for a RecyclerView by laying out adapter positions as header objects,
 * then data items, then footer objects. Outside data mode, the positions are instead one full-size
 * placeholder row (loading, error or empty), optionally preceded by the headers. mMode picks the
 * layout: getItemCount and getItemViewType read it to size and classify positions. The final
 * onCreateViewHolder dispatches on the returned type to creation hooks, and onBindViewHolder maps
 * each position back to a header, data or footer index for the bind hooks. Mutators edit the three
 * lists and then send matching change notifications, so list edits made elsewhere need their own
 * notify call.
 */
package com.common.lib.recycleview.adapt;

import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_DATA;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_EMPTY;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_ERROR;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_FOOTER_VIEW;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_HEADER_VIEW;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_LOADING;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_REFRESH_FOOTER_VIEW;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.R;
import com.common.lib.recycleview.entity.Footer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapt<T> extends RecyclerView.Adapter {

    /**
     * Data items in adapter order; a data index i sits at adapter position mHeaders.size() + i. A
     * non-null list passed in is kept as is, not copied.
     */
    protected List<T> mData;
    /**
     * Headers occupy adapter positions 0 to size-1; contains and indexOf, so equals, decide
     * duplicates and removal.
     */
    protected List<Object> mHeaders;
    /**
     * Footers follow the data; an entry that is a Footer instance becomes a load-more row, and any
     * other object becomes a plain footer row.
     */
    protected List<Object> mFooters;

    private Context mContext;
    /**
     * Read once in the constructor; when true, headers stay visible above a placeholder row.
     */
    private boolean isShowHead;
    /**
     * Sentinel for no height set; placeholder rows then match the parent's height.
     */
    private final int INVALIDVALUE = -10;
    private int mHeadHeight = INVALIDVALUE;

    RecycleViewClickInterface.OnItemClickListener mOnItemClickListener;
    RecycleViewClickInterface.OnItemLongClickListener mOnItemLongClickListener;
    /**
     * One of MODE_DATA, MODE_LOADING, MODE_ERROR or MODE_EMPTY in normal use; writing the field
     * directly sends no notification.
     */
    public int mMode;
    RecycleViewClickInterface.OnErrorNetListener mErrorNetListener;

    public BaseAdapt(Context context, List<T> data) {
        this(context, data, MODE_DATA);
    }

    public BaseAdapt(Context context, List<T> data, int mode) {
        this(context, data, null, null, mode);
    }

    /**
     * Null lists become empty lists. For example, an empty list with MODE_DATA starts in
     * MODE_EMPTY, while a three-item list with MODE_ERROR stays in MODE_ERROR.
     */
    public BaseAdapt(Context context, List<T> data, List<Object> headers, List<Object> footers, int mode) {

        this.mData = data == null ? new ArrayList<>() : data;
        this.mHeaders = headers == null ? new ArrayList<>() : headers;
        this.mFooters = footers == null ? new ArrayList<>() : footers;
        // 加载模式保持不变，其余模式在数据为空时切换为空数据模式
        this.mMode = mode == MODE_LOADING ? MODE_LOADING : (mData.isEmpty() ? MODE_EMPTY : mode);
        this.mContext = context;
        // This runs inside the constructor, before subclass field initializers, so an override
        // must not rely on subclass instance fields; its answer is never asked again.
        isShowHead = isShowHeadWhenEmpy();
    }

    protected boolean isShowHeadWhenEmpy() {
        return false;
    }

    /**
     * The height is in pixels and only reaches placeholder holders created after this call, since
     * it is applied in onCreateViewHolder.
     */
    public void setmHeadHeight(int mHeadHeight) {
        this.mHeadHeight = mHeadHeight;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemLongClickListener(RecycleViewClickInterface.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnItemClickListener(RecycleViewClickInterface.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnErrorNetClickListener(RecycleViewClickInterface.OnErrorNetListener listener) {
        mErrorNetListener = listener;
    }

    /**
     * Shows data mode, or empty mode when data is null or empty.
     */
    public void setData(List<T> data) {
        setData(data, MODE_DATA);
    }

    /**
     * Uses the same mode rule as the constructor, then redraws every row.
     */
    public void setData(List<T> data, int mode) {
        this.mData = data == null ? new ArrayList<>() : data;
        mMode = mode == MODE_LOADING ? MODE_LOADING : (this.mData.isEmpty() ? MODE_EMPTY : mode);
        notifyDataSetChanged();
    }

    /**
     * With isModeAuto false the mode is taken as given even for empty data; for example,
     * setData(empty, MODE_DATA, false) shows only headers and footers.
     */
    public void setData(List<T> data, int mode, boolean isModeAuto) {
        if (null == data) {
            data = new ArrayList<T>();
        }
        mData = data;
        if (!isModeAuto) {
            mMode = mode;
        } else {
            mMode = mode == MODE_LOADING ? MODE_LOADING : (mData.isEmpty() ? MODE_EMPTY : mode);
        }
        // This passes the value chosen just above through changeMode, which keeps it when it is
        // a valid mode.
        changeMode(mMode);
        notifyDataSetChanged();
    }

    /**
     * When the list was empty, the call goes through setData so the mode is recomputed and the
     * placeholder layout is replaced by a full redraw. Otherwise the new rows are announced as an
     * insertion after the existing items: with 2 headers and 5 items, adding 3 inserts adapter
     * positions 7 to 9.
     */
    public void addData(List<T> data) {
        if (null == data || data.isEmpty()) {
            return;
        }
        if (mData.size() == 0) {
            mData.addAll(data);
            setData(mData);
            return;
        }
        int startPosition = (mData.size() + mHeaders.size());
        mData.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
        notifyItemRangeChanged(startPosition, mHeaders.size() + mData.size());
    }

    /**
     * position is a data index from 0 to size; the rows land at adapter position headers +
     * position. An empty list takes the setData path and ignores position.
     */
    public void addDataAll(int position, List<T> data) {
        if (null == data || data.isEmpty()) {
            return;
        }

        if (mData.size() == 0) {
            mData.addAll(data);
            setData(mData);
            return;
        }
        int startPosition = (mHeaders.size() + position);
        mData.addAll(position, data);
        notifyItemRangeInserted(startPosition, data.size());
        notifyItemRangeChanged(startPosition, mHeaders.size() + mData.size());

    }

    /**
     * An empty list takes the setData path, so position is ignored; otherwise one row is inserted
     * at adapter position headers + position.
     */
    public void addData(int position, T data) {
        if (mData.size() == 0) {
            mData.add(data);
            setData(mData);
            return;
        }
        mData.add(position, data);
        notifyItemRangeInserted(mHeaders.size() + position, 1);
        notifyItemRangeChanged(mHeaders.size() + position, mHeaders.size() + mData.size());
    }

    /**
     * mData.size() is the end index, which List.add accepts for appending.
     */
    public void addData(T data) {
        addData(mData.size(), data);
    }

    /**
     * The removal is announced at adapter position headers + position. The range change with
     * payload false rebinds the rows after it, so their stored data indices shift down by one.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(mHeaders.size() + position);
        notifyItemRangeChanged(mHeaders.size() + position, mData.size() + mFooters.size() - position, false);
    }

    /**
     * The size stays the same, so one change notification at headers + position is enough.
     */
    public void replaceData(int position, T data) {
        mData.remove(position);
        mData.add(position, data);
        notifyItemChanged(mHeaders.size() + position);
    }

    /**
     * The mode is left unchanged, so in data mode only headers and footers remain.
     */
    public void removeAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Outside data mode every position gets the placeholder type, except header positions when
     * isShowHead is set. In data mode with 2 headers, 5 items and 1 footer: positions 0 and 1 are
     * headers, 2 to 6 are MODE_DATA, and 7 is a footer type chosen by whether mFooters.get(0) is a
     * Footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mMode == MODE_LOADING) {
            if (position < mHeaders.size() && isShowHead)
                return MODE_HEADER_VIEW;
            return MODE_LOADING;
        } else if (mMode == MODE_ERROR) {
            if (position < mHeaders.size() && isShowHead)
                return MODE_HEADER_VIEW;
            return MODE_ERROR;
        } else if (mMode == MODE_EMPTY) {
            if (position < mHeaders.size() && isShowHead)
                return MODE_HEADER_VIEW;
            return MODE_EMPTY;
        }

        if (position < mHeaders.size()) {
            return MODE_HEADER_VIEW;
        } else if (position < mHeaders.size() + mData.size()) {
            return MODE_DATA;
        }

        if (mFooters.get(position - mHeaders.size() - mData.size()) instanceof Footer) {
            return MODE_REFRESH_FOOTER_VIEW;
        }
        return MODE_FOOTER_VIEW;
    }

    /**
     * Placeholder modes count the headers, when shown, plus one row; for example, 2 headers with
     * isShowHead give 3, and without it the count is 1.
     */
    @Override
    public int getItemCount() {
        if (mMode == MODE_DATA) {
            return mHeaders.size() + mData.size() + mFooters.size();
        } else {
            return isShowHead ? mHeaders.size() + 1 : 1;
        }

    }

    /**
     * Every row type passes through this dispatch because it is final. The three placeholder types
     * get full-width params with the parent's height unless setmHeadHeight gave one. The header,
     * footer and load-more hooks return null by default, so a subclass that adds such rows must
     * override them. With this class's getItemViewType, data rows arrive with viewType MODE_DATA.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MODE_LOADING) {
            holder = onCreateLoadingViewHolder(parent);
            holder.itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mHeadHeight == INVALIDVALUE ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
        } else if (viewType == MODE_ERROR) {
            holder = onCreateErrorViewHolder(parent);
            holder.itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mHeadHeight == INVALIDVALUE ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
        } else if (viewType == MODE_EMPTY) {
            holder = onCreateEmptyViewHolder(parent);
            holder.itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mHeadHeight == INVALIDVALUE ? ViewGroup.LayoutParams.MATCH_PARENT : mHeadHeight));
        } else if (viewType == MODE_HEADER_VIEW) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == MODE_FOOTER_VIEW) {
            holder = onCreateFooterViewHolder(parent);
        } else if (viewType == MODE_REFRESH_FOOTER_VIEW) {
            holder = onCreateLoadMoreViewHolder(parent);
        } else {
            holder = onCreateDataViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Positions are converted before any hook is called: header hooks get the adapter position,
     * which equals the header index; footer hooks get the index into mFooters; data hooks get the
     * index into mData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mMode == MODE_LOADING) {
            if (position < mHeaders.size() && isShowHead && mHeaders.size() > 0) {
                //缺省页时在其上方显示头部
                onBindHeaderViewHolder(holder, position);
                return;
            }
            onBindLoadingViewHolder(holder, position);
        } else if (mMode == MODE_ERROR) {
            if (position < mHeaders.size() && isShowHead && mHeaders.size() > 0) {
                //缺省页时在其上方显示头部
                onBindHeaderViewHolder(holder, position);
                return;
            }
            onBindErrorViewHolder(holder, position);
        } else if (mMode == MODE_EMPTY) {
            if (position < mHeaders.size() && isShowHead && mHeaders.size() > 0) {
                //缺省页时在其上方显示头部
                onBindHeaderViewHolder(holder, position);
                return;
            }
            onBindEmptyViewHolder(holder, position);
        } else if (position < mHeaders.size()) {//不是缺省页情况下加载头
            if (mHeaders.size() > 0) {
                onBindHeaderViewHolder(holder, position);
            }
        } else if (position >= mHeaders.size() + mData.size()) {//尾部
            if (mFooters.size() > 0)
                onBindFooterViewHolder(holder, position - mHeaders.size() - mData.size());
        } else {
            // The data index is stored on the row so the shared click listeners can report it;
            // rebinding after inserts and removes keeps it current.
            holder.itemView.setTag(R.id.position_recycleview, position - mHeaders.size());
            if (mOnItemClickListener != null) {
                getItemClickView(holder).setOnClickListener(onClickListener);
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(onLongClickListener);
            }
            onBindDataViewHolder(holder, position - mHeaders.size());
        }

    }

    /**
     * Returns the view that receives the item click listener; by default this is the whole row.
     */
    protected View getItemClickView(RecyclerView.ViewHolder holder) {
        return holder.itemView;
    }

    /**
     * One instance is shared by every data row; it reports the data index from the view tag and
     * consumes the long click only when a listener is set.
     */
    protected View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemClick(v, (Integer) v.getTag(R.id.position_recycleview));
                return true;
            }
            return false;
        }
    };

    /**
     * One instance is shared by every data row; it reports the data index stored in the view tag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag(R.id.position_recycleview));
            }
        }
    };

    public RecycleViewClickInterface.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent) {
        return null;
    }

    public abstract RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent);

    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void onBindErrorViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * These values serve both as modes in mMode and as view types from getItemViewType; the three
     * placeholder modes are also their own view types.
     */
    public class ModeType {
        public static final int MODE_DATA = 1000;// 正常数据
        public static final int MODE_LOADING = 1001;// 加载
        public static final int MODE_HEADER_VIEW = 1004;// 头部分
        public static final int MODE_FOOTER_VIEW = 1005;// 尾部分
        public static final int MODE_REFRESH_FOOTER_VIEW = 1006;// 尾部分 list mode
        public static final int MODE_ERROR = 1002;// 错误网络数据
        public static final int MODE_EMPTY = 1003;// 空数据
    }

    /**
     * A header already present by equals is ignored. The insertion is announced only when headers
     * are on screen, that is, in data mode or when isShowHead is set.
     */
    public void addHeader(Object header) {
        if (!mHeaders.contains(header)) {
            mHeaders.add(header);
            if (mMode == MODE_DATA || isShowHead) {
                notifyItemInserted(mHeaders.size() - 1);
            }
        }
    }

    public void setHeader(Object header) {
        mHeaders.clear();
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal header; its list index is also its adapter position.
     */
    public void removeHeader(Object header) {
        if (mHeaders.contains(header)) {
            int position = mHeaders.indexOf(header);
            mHeaders.remove(position);
            if (mMode == MODE_DATA || isShowHead) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeHeader(int position) {
        if (mHeaders.size() > 0) {
            if (position < mHeaders.size()) {
                mHeaders.remove(position);
                if (mMode == MODE_DATA || isShowHead) {
                    notifyItemRemoved(position);
                }
            }
        }

    }

    public void removeAllHeader() {
        if (mHeaders.size() > 0) {
            notifyItemRangeRemoved(0, mHeaders.size());
            mHeaders.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * New footers go last; in data mode the new adapter position is headers + data + footers - 1,
     * for example 2 + 5 + 1 - 1 = 7 for the first footer. Adding a footer already present only
     * redraws the last row.
     */
    public void addFooter(Object footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
            if (mMode == MODE_DATA) {
                notifyItemInserted(mHeaders.size() + mData.size() + mFooters.size() - 1);
            }
        } else {
            notifyItemChanged(mHeaders.size() + mData.size() + mFooters.size() - 1);
        }

    }

    public void setFooter(Object footer) {
        // All footers are replaced by this one, and the whole list is redrawn.
        mFooters.clear();
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Redraws the last row, which in data mode is the last footer, so a changed Footer state is
     * shown.
     */
    public void updateFoot(int code) {
        notifyItemChanged(mHeaders.size() + mData.size() + mFooters.size() - 1);
    }

    /**
     * The adapter position is headers + data + footer index, and it is notified only in data mode
     * because footers are not shown otherwise.
     */
    public void removeFooter(Object footer) {
        if (mFooters.contains(footer)) {
            int position = mFooters.indexOf(footer);
            mFooters.remove(position);
            if (mMode == MODE_DATA) {
                notifyItemRemoved(mHeaders.size() + mData.size() + position);
            }
        }
    }

    /**
     * Values below 0 or above MODE_EMPTY become 0; for example, changeMode(MODE_FOOTER_VIEW) sets
     * 0, which getItemCount counts as a placeholder mode.
     */
    public void changeMode(int mode) {
        mMode = mode < 0 || mode > MODE_EMPTY ? 0 : mode;
        notifyDataSetChanged();
    }

    /**
     * Same as removing by object, but out-of-range indices at or above the size are ignored.
     */
    public void removeFooter(int position) {

        if (mFooters.size() > 0) {
            if (position < mFooters.size()) {
                mFooters.remove(position);
                if (mMode == MODE_DATA) {
                    notifyItemRemoved(mHeaders.size() + mData.size() + position);
                }
            }
        }

    }

    public void removeAllFooters() {
        if (mFooters.size() > 0) {
            notifyItemRangeChanged(0, mFooters.size());
            mFooters.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so editing it directly sends no notification.
     */
    public List<T> getData() {
        return mData;
    }

    public List<Object> getFooters() {
        return mFooters;
    }

    public List<Object> getHeaders() {
        return mHeaders;
    }
}
