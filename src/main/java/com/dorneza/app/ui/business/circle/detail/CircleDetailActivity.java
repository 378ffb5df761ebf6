/*
 * Shows one circle post with its author, text and media grid, plus a paged list of comments, and
 * lets the user post comments and like them. The circle id arrives as the circleId extra. bindView
 * hands that id to the presenter before asking for the post details and before setting up the
 * comment list, whose paging callback calls the presenter's getComment. The presenter answers
 * through setData, setComment and onCommentPost. Likes on comments are sent straight from the
 * adapter through Api, and only the tapped row is redrawn.
 */
package com.dorneza.app.ui.business.circle.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.adapter.PhotoAndVideoAdapter;
import com.dorneza.app.module.AuthorBean;
import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.CommentBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.GlideUtil;
import com.dorneza.app.utils.KeyBoardUtils;
import com.dorneza.app.utils.RecycleViewUtil;
import com.dorneza.app.view.dialog.ShareDialog;
import com.dorneza.app.view.dicoration.GridSpacingItemDecoration;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.common.lib.view.DividerDecoration;
import com.common.view.toolbar.TopBar;
import com.common.view.toolbar.TopBarCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailActivity extends BaseMvpActivity<CircleDetailPresenter> implements CircleDetailContract.View, PhotoAndVideoAdapter.DispatchMediaEvent {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.iv_circle_avatar)
    ImageView iv_circle_avatar;
    @BindView(R.id.tv_circle_userName)
    TextView tv_circle_userName;
    @BindView(R.id.tv_circle_user_manager_status)
    TextView tv_circle_user_manager_status;
    @BindView(R.id.tv_circle_content)
    TextView tv_circle_content;
    @BindView(R.id.tv_circle_time)
    TextView tv_circle_time;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Drives paging of rv_comment: it asks for pages through loadData, and the presenter's results
     * come back through setComment.
     */
    RecycleViewUtil<CommentBean> recycleViewUtil;

    @BindView(R.id.et_comment_content)
    EditText et_comment;
    PhotoAndVideoAdapter mAdapt;

    /**
     * The same instance is given to recycleViewUtil, and it is kept so that onCommentPost can
     * insert into it directly.
     */
    CommentAdapter commentAdapter;

    /**
     * The id is read back in bindView under the same key.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("circleId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initView() {
        // The right side of the top bar shows a share icon; tapping it opens a ShareDialog built
        // with 1 and four empty strings.
        topBar.setRightMode(1);
        topBar.setRightImage(R.mipmap.ic_share_black);
        topBar.setCallback(new TopBarCallback() {
            @Override
            public void onRightClicked(View view) {
                super.onRightClicked(view);
                ShareDialog.create(1, "", "", "", "").show(getContext());
            }
        });
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Hands the circleId extra to the presenter before any request is made, then asks for the
        // post details.
        mPresenter.initParam(getIntent().getStringExtra("circleId"));
        mPresenter.getCircleDetailInfo();
        rv_comment.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built inline and stored in commentAdapter, starting from an empty list.
        // Each page request from recycleViewUtil is forwarded to the presenter's getComment with
        // the same page and size.
        recycleViewUtil = new RecycleViewUtil<CommentBean>(null, rv_comment, commentAdapter = new CommentAdapter(getContext(), new ArrayList<>(), 0x000003E9), false, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int page, int size) {
                mPresenter.getComment(page, size);
            }
        });
        commentAdapter.setEmptyContent("暂无以评论");
        // Text sent through the keyboard action on the comment box is posted the same way as the
        // commit button.
        KeyBoardUtils.INSTANCE.handleKeyBoardDo(et_comment, charSequence -> {
            mPresenter.postComment(charSequence);
        });
        rv_comment.addItemDecoration(new DividerDecoration(getContext()));
        // Starts the first page load; its results arrive in setComment.
        recycleViewUtil.refreshData(false);
    }

    @Override
    public void setData(CircleArticleBean data) {
        // Author fields are filled only when an author is present; otherwise the avatar, name and
        // badge keep their layout state.
        AuthorBean author = data.getAuthor();
        if (data.getAuthor() != null) {
            GlideUtil.getInstance().loadAvatar(iv_circle_avatar, author.getHeadimg());
            tv_circle_userName.setText(author.getNickname());
            // The badge shows for any is_anchor_type above zero, so 1 shows it and 0 hides it.
            tv_circle_user_manager_status.setVisibility(author.getIs_anchor_type() > 0 ? View.VISIBLE : View.GONE);
        }
        tv_circle_time.setText(data.getCreate_time());
        tv_circle_content.setText(data.getContext());
        setPraise(data.isLike());
        // When media is present, a new adapter is created with this activity as its
        // DispatchMediaEvent, so media taps reach dispatchMediaEvent.
        if (data.getMedia() != null) {
            rvMedia.setVisibility(View.VISIBLE);
            mAdapt = new PhotoAndVideoAdapter(getContext(), data.getMedia(), true, null, this);
            rvMedia.setAdapter(mAdapt);
            rvMedia.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvMedia.addItemDecoration(new GridSpacingItemDecoration(getContext(), 3, 10, 10, false));
        } else {
            rvMedia.setVisibility(View.GONE);
        }
        // The share label appears only when the post carries a project.
        tv_share.setVisibility(data.getProject() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPraise(Boolean isPraise) {
    }

    @Override
    public void setComment(List<CommentBean> commentBeans) {
        // Paged comments go to recycleViewUtil, which places them in the adapter.
        recycleViewUtil.setData(commentBeans);
    }

    /**
     * A newly posted comment is put at the top, the list scrolls there so it is visible, and the
     * input box is cleared for the next comment.
     */
    @Override
    public void onCommentPost(CommentBean bean) {
        commentAdapter.addData(0, bean);
        rv_comment.getLayoutManager().scrollToPosition(0);
        et_comment.setText(null);
    }

    /**
     * tv_commit posts the current input text; tv_share does nothing here.
     */
    @OnClick({R.id.tv_commit, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                mPresenter.postComment(et_comment.getText());
                break;
            case R.id.tv_share:
                break;
        }
    }

    /**
     * Media taps are decided by the presenter, and the returned flag goes back to
     * PhotoAndVideoAdapter.
     */
    @Override
    public boolean dispatchMediaEvent() {
        return mPresenter.jumpToTaskInfo();
    }

    /**
     * Renders comment rows and handles the like toggle. A single listener is shared by every row
     * and learns which comment and position it serves from tags set in onBindDataViewHolder.
     */
    static class CommentAdapter extends BaseSimpleAdapt<CommentBean> {

        // Toggles the like state of the tapped comment and refreshes its row
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean and its position come from the tags written at bind time, so the shared
                // listener keeps no per-row state.
                CommentBean bean = (CommentBean) v.getTag();
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId() + "");
                map.put("type", "1");
                // Sends the opposite of the current state: a liked comment sends 0 and an unliked
                // one sends 1.
                map.put("is_like", bean.isIs_liked() ? "0" : "1");
                Api.request().likeArticle(map).compose(RxUtil.io2main()).subscribe(new NetSingleObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        // Only response code 1 counts as success. The returned flag becomes the
                        // new liked state and just that row is rebound. Any other code leaves the
                        // row as it was.
                        if (response.getCode() == 1) {
                            bean.setIs_liked(response.getData());
                            notifyItemChanged((int) v.getTag(R.id.position_recycleview), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });

            }
        };

        public CommentAdapter(Context context, List<CommentBean> list, int mode) {
            super(context, list, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_article_comment, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            CommentBean commentBean = getData().get(position);
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            GlideUtil.getInstance().loadAvatar(viewHolder.tv_comment_user_icon, commentBean.getAuthor().getHeadimg());
            viewHolder.tv_comment_user_name.setText(commentBean.getAuthor().getNickname());
            viewHolder.tv_comment_user_time.setText(commentBean.getCreate_time());
            viewHolder.tv_comment_content.setText(commentBean.getContent());
            // Liked comments tint the praise icon with the app's main color; null clears any tint
            // left on a recycled holder.
            viewHolder.iv_comment_praise.setImageTintList(commentBean.isIs_liked() ? ColorStateList.valueOf(ColorUtil.main()) : null);
            viewHolder.iv_comment_praise.setOnClickListener(onClickListener);
            // Both tags are reset on every bind because holders are reused: the keyed tag holds
            // the position and the plain tag holds the bean.
            viewHolder.iv_comment_praise.setTag(R.id.position_recycleview, position);
            viewHolder.iv_comment_praise.setTag(commentBean);
            viewHolder.tv_circle_user_manager_status.setVisibility(commentBean.getAuthor().getIs_anchor_type() > 0 ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Row holder for the rv_article_comment layout; its six fields are filled by ButterKnife.bind
     * in the constructor.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_user_icon)
        ImageView tv_comment_user_icon;
        @BindView(R.id.tv_comment_user_name)
        TextView tv_comment_user_name;
        @BindView(R.id.tv_comment_user_time)
        TextView tv_comment_user_time;
        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;
        @BindView(R.id.iv_comment_praise)
        ImageView iv_comment_praise;
        @BindView(R.id.tv_circle_user_manager_status)
        TextView tv_circle_user_manager_status;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
