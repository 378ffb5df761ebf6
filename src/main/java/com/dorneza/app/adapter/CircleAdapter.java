/*
 * Drives the circle home list, where each data row is one of seven row kinds chosen by the item's
 * getCircleTaskType(). getItemViewType maps data rows to that value, onCreateDataViewHolder
 * inflates a layout per kind, and onBindDataViewHolder fills only the course-grid and article
 * kinds; the theme, chapter, interactive, submit and title rows keep their static layout content.
 * Article rows share one click listener that reads the CircleArticleBean from each view's tag.
 * That listener opens the share or more popups, or sends a like request and redraws the row when
 * it answers.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.module.AuthorBean;
import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.ProductParamBean;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.other.WebViewActivity;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.view.dicoration.GridSpacingItemDecoration;
import com.dorneza.app.view.pop.ControlPop;
import com.dorneza.app.view.pop.SharePop;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.util.viewutil.DisplayUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 圈子主页adapter
 */
public class CircleAdapter extends BaseSimpleAdapt<ICircleProduct> {

    /**
     * These values are what getItemViewType returns for data rows, taken from getCircleTaskType().
     * Both create and bind branch on them, so they must stay distinct from each other and from the
     * parent's data-row marker MODE_DATA.
     */
    private final int type_task_classes = 1;         // 任务类型
    private final int type_task_theme = 2;          // 任务主题
    private final int type_task_intro = 3;          // 任务章节
    private final int type_task_interactive = 4;    // 任务互动
    private final int type_do_task = 5;             // 做任务提交
    /**
     * An item whose getCircleTaskType() returns 6 must be a CircleArticleBean, because the bind
     * step casts it.
     */
    private final int type_circle = 6;              // 圈子
    private final int type_circle_title = 7;        // 圈子标题


    public CircleAdapter(Context context, List<ICircleProduct> data, int mode) {
        super(context, data, mode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout; only the course-grid and article kinds need holders
        // with bound fields, and the rest use SimpleViewHolder.
        if (viewType == type_task_classes) {       //列表
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_task_classes, parent, false);
            return new CircleTaskClassesViewHolder(view);
        } else if (viewType == type_task_theme) {  //主题
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_task_theme, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == type_task_intro) {  //章节
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_task_intro, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == type_task_interactive) {  //互动内容
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_task_list, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == type_do_task) {   //做任务的地方
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_do_task, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == type_circle) {    //圈子item
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_item, parent, false);
            return new CircleItemViewHolder(view);
        } else if (viewType == type_circle_title) {   //圈子标题
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_title, parent, false);
            return new SimpleViewHolder(view);
        }
        // Any view type outside 1 to 7 that reaches here gets null.
        return null;
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder, which was created for getItemViewType at this position,
        // so it matches the branch taken in the create step.
        int type = holder.getItemViewType();
        ICircleProduct product = getData().get(position);
        if (type == type_task_classes) {          //列表
            CircleTaskClassesViewHolder tempHolder = (CircleTaskClassesViewHolder) holder;
            // Keeping this holder out of the recycled pool means its nested grid and child adapter
            // are never handed to another row.
            tempHolder.setIsRecyclable(false);
            // The child adapter replaces its list with this product's intro items, which the
            // four-column grid then shows.
            tempHolder.baseSimpleAdapt.setData(product.getProductIntroItems());
        } else if (type == type_task_theme) {    //主题
        } else if (type == type_task_intro) {    //章节
        } else if (type == type_task_interactive) {  //互动
        } else if (type == type_do_task) {       //任务提交
        } else if (type == type_circle) {
            // Rows of type 6 must hold a CircleArticleBean; any other ICircleProduct here throws
            // ClassCastException.
            CircleArticleBean data = (CircleArticleBean) mData.get(position);
            CircleItemViewHolder tempHolder = (CircleItemViewHolder) holder;

            AuthorBean authorBean = data.getAuthor();
            // Avatar, name and manager badge are set only when the article has an author; otherwise
            // they are cleared.
            if (data.getAuthor() != null) {
                GlideUtil.getInstance().loadAvatar(tempHolder.ivCircleAvatar, authorBean.getHeadimg());
                tempHolder.tvCircleUserName.setText(authorBean.getNickname());
                // The badge shows for any positive getIs_anchor_type(), e.g. 1 or 2; 0 or a
                // negative value hides it.
                tempHolder.tvCircleUserManagerStatus.setVisibility(authorBean.getIs_anchor_type() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // Resetting the avatar, name and badge matters because a holder reused from an
                // authored article would otherwise keep that author's details.
                GlideUtil.getInstance().loadAvatar(tempHolder.ivCircleAvatar, null);
                tempHolder.tvCircleUserName.setText("");
                tempHolder.tvCircleUserManagerStatus.setVisibility(View.GONE);
            }

            tempHolder.tvCircleTime.setText(data.getCreate_time());

            tempHolder.tvCircleContent.setText(data.getContext());

            // Only a null media list hides the grid; an empty non-null list keeps it visible with
            // no cells.
            if (data.getMedia() != null) {
                tempHolder.rvMedia.setVisibility(View.VISIBLE);
                tempHolder.mAdapt.setData(data.getMedia());
            } else {
                tempHolder.rvMedia.setVisibility(View.GONE);
            }
            // Appending "" makes the count a String, so setText shows the number instead of
            // looking it up as a resource id when the count is an int.
            tempHolder.ivPraise.setText(data.getLikes() + "");
            // A liked article's praise icon takes the main colour, as a liked comment's does.
            TextViewCompat.setCompoundDrawableTintList(tempHolder.ivPraise, data.isLike() ? ColorStateList.valueOf(ColorUtil.main()) : null);
            tempHolder.ivPraise.setTag(data);
            // The position is stored under its own key so the like handler can redraw this row; it
            // is the index at bind time.
            tempHolder.ivPraise.setTag(R.id.position_recycleview, position);
            tempHolder.ivPraise.setOnClickListener(onClickListener);
            tempHolder.ivShare.setTag(data);
            tempHolder.ivShare.setOnClickListener(onClickListener);

            // The share label shows only for articles with a project.
            tempHolder.tvShare.setVisibility(data.getProject() != null ? View.VISIBLE : View.GONE);
            tempHolder.tvCircleMore.setVisibility(View.VISIBLE);
            tempHolder.tvCircleMore.setTag(data);
            tempHolder.tvCircleMore.setOnClickListener(onClickListener);
            // Same String conversion as the like count.
            tempHolder.ivComment.setText(data.getComment_count() + "");
        }
    }


    /**
     * @param position 获取Item的布局类型
     * @return 数据项返回其圈子任务类型，其余返回父类的类型
     */
    @Override
    public int getItemViewType(int position) {
        // The parent returns MODE_DATA for data rows. For those rows the article's own type is
        // used, and it must be one of the seven values above.
        int type = super.getItemViewType(position);
        if (type == ModeType.MODE_DATA) {  //数据项
            ICircleProduct data = mData.get(position);
            // For example, an article returning 6 gets an article row and one returning 1 gets the
            // course grid; values outside 1 to 7 reach onCreateDataViewHolder and yield null.
            return data.getCircleTaskType();
        }
        // Rows the parent marks as anything other than MODE_DATA keep the parent's type.
        return type;
    }


    /**
     * 课程任务
     */
    static class CircleTaskClassesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_circle_task_classes)
        RecyclerView rvCircleTaskClasses;

        /**
         * Each grid row owns its child adapter, created once per holder and refilled on every
         * bind.
         */
        BaseSimpleAdapt<ProductParamBean> baseSimpleAdapt;

        CircleTaskClassesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Four columns per row, so eight intro items fill two rows.
            rvCircleTaskClasses.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            // Built with an empty list so the grid is valid before the first bind supplies the
            // intro items.
            baseSimpleAdapt = new BaseSimpleAdapt<ProductParamBean>(itemView.getContext(), new ArrayList()) {
                @Override
                public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_intro_item, parent, false);

                    return new CircleTaskClassesItemViewHolder(view);
                }

                @Override
                public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ProductParamBean item = getData().get(position);
                    CircleTaskClassesItemViewHolder tempHolder = (CircleTaskClassesItemViewHolder) holder;
                    tempHolder.rv_circle_task_classes_name.setText(item.getItem_title());
                    GlideUtil.getInstance().loadImage(tempHolder.rv_circle_task_classes_icon, item.getItem_img());
                }
            };
            rvCircleTaskClasses.setAdapter(baseSimpleAdapt);

            baseSimpleAdapt.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // pos indexes the child adapter's list, so the item is the clicked grid cell;
                    // its title and id go to the product page.
                    ProductParamBean item = baseSimpleAdapt.getData().get(pos);
                    //跳转相应的产品界面
                    WebViewActivity.openProductItem(view.getContext(), item.getItem_title(), item.getId());
                }
            });
        }
    }

    static class CircleTaskClassesItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_circle_task_classes_icon)
        ImageView rv_circle_task_classes_icon;

        @BindView(R.id.rv_circle_task_classes_name)
        TextView rv_circle_task_classes_name;

        CircleTaskClassesItemViewHolder(View view) {
            super(view);
            // itemView is the field set by super(view), so this binds the same view that was
            // passed in.
            ButterKnife.bind(this, itemView);
        }
    }

    static class CircleItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_circle_avatar)
        ImageView ivCircleAvatar;

        @BindView(R.id.tv_circle_userName)
        TextView tvCircleUserName;

        @BindView(R.id.tv_circle_user_manager_status)
        TextView tvCircleUserManagerStatus;

        @BindView(R.id.tv_circle_more)
        TextView tvCircleMore;

        @BindView(R.id.tv_circle_time)
        TextView tvCircleTime;

        @BindView(R.id.tv_circle_content)
        TextView tvCircleContent;

        @BindView(R.id.rv_media)
        RecyclerView rvMedia;

        @BindView(R.id.tv_share)
        TextView tvShare;

        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.iv_praise)
        TextView ivPraise;
        @BindView(R.id.iv_comment)
        TextView ivComment;

        /**
         * Created once per holder and refilled by onBindDataViewHolder with each article's media.
         */
        PhotoAndVideoAdapter mAdapt;

        CircleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mAdapt = new PhotoAndVideoAdapter(itemView.getContext(), new ArrayList(), true, null);
            rvMedia.setAdapter(mAdapt);
            rvMedia.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            int middleMargin = 10;
            int edgeMaring = 10;
            // The decoration is added only here in the constructor; adding it on every bind would
            // stack one more spacing decoration each time.
            rvMedia.addItemDecoration(new GridSpacingItemDecoration(itemView.getContext(), 3, middleMargin, edgeMaring, false));
        }
    }


    /**
     * One listener serves the praise, share and more views of every article row; each of them
     * carries its CircleArticleBean as the plain tag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read before the switch, so every view given this listener needs an
            // article tag.
            final CircleArticleBean data = (CircleArticleBean) v.getTag();
            switch (v.getId()) {
                case R.id.iv_share: { //转发
                    SharePop sharePop = new SharePop(v.getContext(), data);
                    sharePop.showAsDropDown(v);
                    break;
                }
                case R.id.iv_praise: {  //点赞
                    // Only the praise view holds this keyed tag; the Integer stored at bind time
                    // is unboxed here.
                    final int position = (int) v.getTag(R.id.position_recycleview);
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("id", data.getId());
                    requestMap.put("type", "0");
                    // The request asks for the opposite of the current state: a liked article
                    // sends "0", an unliked one sends "1".
                    requestMap.put("is_like", !data.isLike() ? "1" : "0");

                    // zip pairs the article and position with the single response, so apply runs
                    // once, when the like request answers.
                    Observable.zip(Observable.just(data), Observable.just(position),
                            Api.request().likeArticle(requestMap).compose(RxUtil.io2main()),
                            new Function3<CircleArticleBean, Integer, BaseResponse<Boolean>, Integer>() {
                                @Override
                                public Integer apply(CircleArticleBean circleArticleBean, Integer integer, BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                                    // The response's data becomes the article's is_liked value;
                                    // the like count is not changed here.
                                    circleArticleBean.setIs_liked(booleanBaseResponse.getData());
                                    return integer;
                                }
                            }).subscribe(new NetSingleObserver<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            // Notifying with a payload rebinds the row at the stored position, so
                            // it is redrawn from the updated bean.
                            notifyItemChanged(result, false);
                        }
                    });
                    break;
                }
                case R.id.tv_circle_more: { //更多
                    ControlPop controlPop = new ControlPop(v.getContext(), data);
                    // The popup is anchored to the more view and shifted by -50 and -10, each
                    // converted with DisplayUtil.dip2px.
                    controlPop.showAsDropDown(v, DisplayUtil.dip2px(getContext(), -50), DisplayUtil.dip2px(getContext(), -10));
                    break;
                }
            }
        }
    };
}
